/*
 * Holds one gallery entry as serializable plain data: a thumbnail image string, a large image
 * string, a status label and an integer status. The two status fields are stored independently,
 * and nothing here keeps the text label and the number in agreement.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class UserGalleryModel implements Serializable {

    public UserGalleryModel() {
    }
    /**
     * Arguments are positional, and the first three are all Strings, so swapping thumbnail and
     * large image values compiles silently and stores them in the wrong fields.
     */
    public UserGalleryModel(String galleryThumbImage, String galleryBigImage, String statusType, int status) {
        this.galleryThumbImage = galleryThumbImage;
        this.galleryBigImage = galleryBigImage;
        this.statusType = statusType;
        this.status = status;
    }

    public void setgalleryThumbImage(String galleryThumbImage)
    {
        this.galleryThumbImage = galleryThumbImage;
    }
    public String getgalleryThumbImage()
    {
        return galleryThumbImage;
    }
    public void setgalleryBigImage(String galleryBigImage)
    {
        this.galleryBigImage = galleryBigImage;
    }
    public String getgalleryBigImage()
    {
        return galleryBigImage;
    }
    public void setstatusType(String statusType)
    {
        this.statusType = statusType;
    }
    public String getstatusType()
    {
        return statusType;
    }
    public void setstatus(int status)
    {
        this.status = status;
    }
    public int getstatus()
    {
        return status;
    }
       /**
        * One declaration creates both image fields, and both are private Strings that start as
        * null.
        */
       private String galleryThumbImage,galleryBigImage;
        private String statusType;
        private int status;

}
