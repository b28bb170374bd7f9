package com.belvelia.india.Model;

import java.io.Serializable;

/**
 * Holds the image strings for one colour variant: small, switch and large, in that order in the
 * constructor. All three are Strings, so swapping them still compiles.
 */
public class ProductDeatilsColorModel implements Serializable {

    private String imageSmall;
    private String imageSwitch;
    private String imageLarge;

    public ProductDeatilsColorModel() {
    }

    public ProductDeatilsColorModel(String imageSmall, String imageSwitch, String imageLarge) {
        this.imageSmall = imageSmall;
        this.imageSwitch = imageSwitch;
        this.imageLarge = imageLarge;
    }

    public void setimageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getimageSmall() {
        return this.imageSmall;
    }

    public void setimageSwitch(String imageSwitch) {
        this.imageSwitch = imageSwitch;
    }

    public String getimageSwitch() {
        return this.imageSwitch;
    }

    public void setimageLarge(String imageLarge) {
        this.imageLarge = imageLarge;
    }

    public String getimageLarge() {
        return this.imageLarge;
    }

}
