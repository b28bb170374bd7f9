/*
 * Serializable record of five strings: a user name and email, a full image, a thumbnail image and
 * a description. Each one has a plain getter and setter, with no checks or conversions.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class ContestChallengeGalleryModel implements Serializable{
    private String username;
    private String useremail;
    private String image;
    private String img_thumb;
    private String desc;

    /**
     * All five fields stay null until the setters are called.
     */
    public ContestChallengeGalleryModel(){};

    /**
     * All five parameters are String, so swapping two arguments, such as image and img_thumb,
     * still compiles but stores each value in the wrong field.
     */
    public ContestChallengeGalleryModel(String username, String useremail, String image, String img_thumb, String desc){
        this.username = username;
        this.useremail = useremail;
        this.image = image;
        this.img_thumb = img_thumb;
        this.desc = desc;
    }

    public void setusername(String username){
        this.username = username;
    }
    public String getusername(){
        return this.username;
    }

    public void setuseremail(String useremail){
        this.useremail = useremail;
    }
    public String getuseremail(){
        return this.useremail;
    }

    public void setimage(String image){
        this.image = image;
    }
    public String getimage(){
        return this.image;
    }

    public void setimg_thumb(String img_thumb){
        this.img_thumb = img_thumb;
    }
    public String getimg_thumb(){
        return this.img_thumb;
    }

    public void setdesc(String desc){
        this.desc = desc;
    }
    public String getdesc(){
        return this.desc;
    }


}
