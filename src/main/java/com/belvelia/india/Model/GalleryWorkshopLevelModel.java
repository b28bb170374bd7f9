/*
 * Holds one workshop level: an int levelId, four Strings for name, description, image and category
 * type, and an int mentorId. All values are written via the constructor or setters and read back
 * unchanged.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class GalleryWorkshopLevelModel implements Serializable {


    private int levelId;
    private String levelname;
    private String levelDes;
    private String levelImage;
    private String catType;
    private int mentorId;


    /**
     * Leaves levelId and mentorId at 0 and the four Strings null.
     */
    public GalleryWorkshopLevelModel() {
    }

    /**
     * The four Strings between the two ints follow name, description, image, catType order.
     * Because they share a type, a misordered call compiles and mixes up the fields.
     */
    public GalleryWorkshopLevelModel(int levelId, String levelname, String levelDes, String levelImage, String catType, int mentorId) {
        this.levelId = levelId;
        this.levelname = levelname;
        this.levelDes = levelDes;
        this.levelImage = levelImage;
        this.catType = catType;
        this.mentorId = mentorId;
    }

    public void setlevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getlevelId() {
        return this.levelId;
    }

    public void setlevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getlevelname() {
        return this.levelname;
    }

    public void setlevelDes(String levelDes) {
        this.levelDes = levelDes;
    }

    public String getlevelDes() {
        return this.levelDes;
    }

    public void setlevelImage(String levelImage) {
        this.levelImage = levelImage;
    }

    public String getlevelImage() {
        return this.levelImage;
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
