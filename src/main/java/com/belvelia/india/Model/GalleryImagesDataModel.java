/*
 * Holds one gallery image entry: two int ids, five Strings for title, thumbnail, big image,
 * gallery name and category type, and an int mentorId. Values go in through the constructor or the
 * setters and come back unchanged; nothing here validates, trims or relates the two image strings
 * to each other. Like the sibling models it is Serializable without a declared serialVersionUID,
 * so changing its fields changes the derived identifier.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class GalleryImagesDataModel implements Serializable {

    private int galleryUserId;
    private int galleryImagesId;
    private String galleryTitle;
    private String galleryThumbImage;
    private String galleryBigImage;
    private String galleryName;
    private String catType;
    private int mentorId;

    /**
     * Leaves the three ints at 0 and the five Strings null.
     */
    public GalleryImagesDataModel() {
    }

    /**
     * The first two parameters are galleryUserId then galleryImagesId, both int, so reversing them
     * compiles. Likewise the five Strings in the middle must follow title, thumb, big, name,
     * catType order, since a misordered call is not caught by the compiler.
     */
    public GalleryImagesDataModel(int galleryUserId, int galleryImagesId, String galleryTitle, String galleryThumbImage, String galleryBigImage, String galleryName, String catType, int mentorId) {
        this.galleryUserId = galleryUserId;
        this.galleryImagesId = galleryImagesId;
        this.galleryTitle = galleryTitle;
        this.galleryThumbImage = galleryThumbImage;
        this.galleryBigImage = galleryBigImage;
        this.galleryName = galleryName;
        this.catType = catType;
        this.mentorId = mentorId;
    }

    public void setgalleryUserId(int galleryUserId) {
        this.galleryUserId = galleryUserId;
    }

    public int getgalleryUserId() {
        return this.galleryUserId;
    }

    public void setgalleryImagesId(int galleryImagesId) {
        this.galleryImagesId = galleryImagesId;
    }

    public int getgalleryImagesId() {
        return this.galleryImagesId;
    }

    public void setgalleryTitle(String galleryTitle) {
        this.galleryTitle = galleryTitle;
    }

    public String getgalleryTitle() {
        return this.galleryTitle;
    }

    public void setgalleryThumbImage(String galleryThumbImage) {
        this.galleryThumbImage = galleryThumbImage;
    }

    public String getgalleryThumbImage() {
        return this.galleryThumbImage;
    }

    public void setgalleryBigImage(String galleryBigImage) {
        this.galleryBigImage = galleryBigImage;
    }

    public String getgalleryBigImage() {
        return this.galleryBigImage;
    }

    public void setgalleryName(String galleryName) {
        this.galleryName = galleryName;
    }

    public String getgalleryName() {
        return this.galleryName;
    }

    public void setcatType(String catType) {
        this.catType = catType;
    }

    public String getcatType() {
        return this.catType;
    }

    public void setmentorId(int mentorId) {
        this.mentorId = mentorId;
    }

    public int getmentorId() {
        return this.mentorId;
    }


}
