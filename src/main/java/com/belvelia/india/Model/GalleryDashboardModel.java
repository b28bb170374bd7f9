/*
 * Holds one gallery type entry, an int id plus a name String and an image String, set through the
 * constructor or the setters and returned as stored.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class GalleryDashboardModel implements Serializable {


    private int gallerytypeId;
    private String gallerytype;
    private String gallerytypeImage;


    /**
     * Leaves the id at 0 and both Strings null.
     */
    public GalleryDashboardModel() {
    }

    /**
     * The argument order is id, type name, image; the two Strings can be swapped without a compile
     * error.
     */
    public GalleryDashboardModel(int gallerytypeId, String gallerytype, String gallerytypeImage) {
        this.gallerytypeId = gallerytypeId;
        this.gallerytype = gallerytype;
        this.gallerytypeImage = gallerytypeImage;
    }

    public void setgallerytypeId(int gallerytypeId) {
        this.gallerytypeId = gallerytypeId;
    }

    public int getgallerytypeId() {
        return this.gallerytypeId;
    }

    public void setgallerytype(String gallerytype) {
        this.gallerytype = gallerytype;
    }

    public String getgallerytype() {
        return this.gallerytype;
    }

    public void setgallerytypeImage(String gallerytypeImage) {
        this.gallerytypeImage = gallerytypeImage;
    }

    public String getgallerytypeImage() {
        return this.gallerytypeImage;
    }


}
