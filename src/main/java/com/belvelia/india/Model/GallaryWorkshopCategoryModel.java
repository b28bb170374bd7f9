/*
 * Serializable record of a gallery album: an integer id, an album id string, a name, an image
 * count, an album image, a category type and a mentor id. Values come from the seven-argument
 * constructor or the setters, and the getters return them unchanged. Nothing is validated, so
 * empty, negative or null values are stored as given.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class GallaryWorkshopCategoryModel implements Serializable {

    /**
     * Default to 0 when the no-argument constructor is used and no setter runs.
     */
    private int galleryWorkshopid, galleryWorkshopImageCount, mentorId;
    /**
     * The album id is kept as a String, unlike galleryWorkshopid, so callers must not treat the
     * two ids as the same type.
     */
    private String galleryWorkshopAlbumid, catType, galleryWorkshopAlbumName, galleryWorkshopAlbumImage;

    public GallaryWorkshopCategoryModel() {
    }

    /**
     * Parameter order differs from field order: id, album id, name, count, album image, category
     * type, mentor id. Adjacent String slots such as album image and category type can be swapped
     * without a compile error.
     */
    public GallaryWorkshopCategoryModel(int galleryWorkshopid, String galleryWorkshopAlbumid,
                                        String galleryWorkshopAlbumName, int galleryWorkshopImageCount,
                                        String galleryWorkshopAlbumImage, String catType,
                                        int mentorId) {
        // Each assignment maps one parameter to its field by name, so reordering the parameter
        // list needs no change here.
        this.galleryWorkshopid = galleryWorkshopid;
        this.galleryWorkshopAlbumid = galleryWorkshopAlbumid;
        this.galleryWorkshopAlbumName = galleryWorkshopAlbumName;
        this.galleryWorkshopImageCount = galleryWorkshopImageCount;
        this.galleryWorkshopAlbumImage = galleryWorkshopAlbumImage;
        this.catType = catType;
        this.mentorId = mentorId;
    }

    /**
     * @param galleryWorkshopid the galleryWorkshopid to set
     */
    public void setgalleryWorkshopid(int galleryWorkshopid) {
        this.galleryWorkshopid = galleryWorkshopid;
    }

    /**
     * @return the galleryWorkshopid
     */
    public int getgalleryWorkshopid() {
        return galleryWorkshopid;
    }

    /**
     * @param galleryWorkshopAlbumid the galleryWorkshopAlbumid to set
     */
    public void setgalleryWorkshopAlbumid(String galleryWorkshopAlbumid) {
        this.galleryWorkshopAlbumid = galleryWorkshopAlbumid;
    }

    /**
     * @return the galleryWorkshopAlbumid
     */
    public String getgalleryWorkshopAlbumid() {
        return galleryWorkshopAlbumid;
    }

    /**
     * @param galleryWorkshopAlbumName the galleryWorkshopAlbumName to set
     */
    public void setgalleryWorkshopAlbumName(String galleryWorkshopAlbumName) {
        this.galleryWorkshopAlbumName = galleryWorkshopAlbumName;
    }

    /**
     * @return the galleryWorkshopAlbumName
     */
    public String getgalleryWorkshopAlbumName() {
        return galleryWorkshopAlbumName;
    }

    /**
     * @param galleryWorkshopImageCount the galleryWorkshopImageCount to set
     */
    public void setgalleryWorkshopImageCount(int galleryWorkshopImageCount) {
        // Stored as given; a negative count is not rejected, and nothing checks it against the
        // album's images.
        this.galleryWorkshopImageCount = galleryWorkshopImageCount;
    }

    /**
     * @return the galleryWorkshopImageCount
     */
    public int getgalleryWorkshopImageCount() {
        // Returns 0 if neither the constructor nor the setter supplied a count.
        return galleryWorkshopImageCount;
    }

    /**
     * @param galleryWorkshopAlbumImage the galleryWorkshopAlbumImage to set
     */
    public void setgalleryWorkshopAlbumImage(String galleryWorkshopAlbumImage) {
        this.galleryWorkshopAlbumImage = galleryWorkshopAlbumImage;
    }

    /**
     * @return the galleryWorkshopAlbumImage
     */
    public String getgalleryWorkshopAlbumImage() {
        return galleryWorkshopAlbumImage;
    }

    /**
     * @param catType the catType to set
     */
    public void setcatType(String catType) {
        // Any string is accepted; no set of category values is enforced.
        this.catType = catType;
    }

    /**
     * @return the catType
     */
    public String getcatType() {
        return catType;
    }

    /**
     * @param mentorId the mentorId to set
     */
    public void setmentorId(int mentorId) {
        this.mentorId = mentorId;
    }

    /**
     * @return the mentorId
     */
    public int getmentorId() {
        // Returns 0 when no mentor id was given.
        return mentorId;
    }
}
