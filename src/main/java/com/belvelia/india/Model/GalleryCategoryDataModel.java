/*
 * Carries one gallery category record as plain mutable state. It is filled either all at once
 * through the eight-argument constructor or field by field through the lowercase-named set
 * methods, and read back through the matching get methods. No method checks or transforms a value,
 * so whatever is passed in, including null Strings, comes back unchanged. It implements
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or retyping a field therefore makes instances serialized earlier unreadable.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class GalleryCategoryDataModel implements Serializable {

    private int galleryCatId;
    private String galleryCatPicUrl;
    private String galleryCatFirstName;
    private String galleryCatLastName;
    private String galleryCatNoPic;
    private String galleryCatName;
    private int galleryTypeid;
    private int mentorId;

    /**
     * Leaves both ints at 0 and all five Strings null until the setters run.
     */
    public GalleryCategoryDataModel() {
    }

    /**
     * The last two parameters are mentorId then galleryTypeid, the reverse of the field order.
     * Both are int, so swapping the arguments still compiles and silently stores each value in the
     * other field.
     */
    public GalleryCategoryDataModel(int galleryCatId, String galleryCatPicUrl, String galleryCatFirstName, String galleryCatLastName, String galleryCatNoPic, String galleryCatName, int mentorId, int galleryTypeid) {
        this.galleryCatId = galleryCatId;
        this.galleryCatPicUrl = galleryCatPicUrl;
        this.galleryCatFirstName = galleryCatFirstName;
        this.galleryCatLastName = galleryCatLastName;
        this.galleryCatNoPic = galleryCatNoPic;
        this.galleryCatName = galleryCatName;
        this.galleryTypeid = galleryTypeid;
        this.mentorId = mentorId;
    }

    public void setgalleryCatId(int galleryCatId) {
        this.galleryCatId = galleryCatId;
    }

    public int getgalleryCatId() {
        return this.galleryCatId;
    }

    public void setgalleryCatPicUrl(String galleryCatPicUrl) {
        this.galleryCatPicUrl = galleryCatPicUrl;
    }

    public String getgalleryCatPicUrl() {
        return this.galleryCatPicUrl;
    }

    public void setgalleryCatFirstName(String galleryCatFirstName) {
        this.galleryCatFirstName = galleryCatFirstName;
    }

    public String getgalleryCatFirstName() {
        return this.galleryCatFirstName;
    }

    public void setgalleryCatLastName(String galleryCatLastName) {
        this.galleryCatLastName = galleryCatLastName;
    }

    public String getgalleryCatLastName() {
        return this.galleryCatLastName;
    }

    public void setgalleryCatNoPic(String galleryCatNoPic) {
        this.galleryCatNoPic = galleryCatNoPic;
    }

    public String getgalleryCatNoPic() {
        return this.galleryCatNoPic;
    }

    public void setgalleryCatName(String galleryCatName) {
        this.galleryCatName = galleryCatName;
    }

    public String getgalleryCatName() {
        return this.galleryCatName;
    }

    public void setmentorId(int mentorId) {
        this.mentorId = mentorId;
    }

    public int getmentorId() {
        return this.mentorId;
    }
    public void setgalleryTypeid(int galleryTypeid) {
        this.galleryTypeid = galleryTypeid;
    }

    public int getgalleryTypeid() {
        return this.galleryTypeid;
    }


}
