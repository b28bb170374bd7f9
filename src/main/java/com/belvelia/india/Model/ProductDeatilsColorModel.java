package com.belvelia.india.Model;

import java.io.Serializable;

/**
 * Holds the image strings for one colour variant: small, swatch and large, in that order in the
 * constructor. All three are Strings, so swapping them still compiles.
 */
public class ProductDeatilsColorModel implements Serializable {

    private String imageSmall;
    private String imageSwatch;
    private String imageLarge;

    public ProductDeatilsColorModel() {
    }

    public ProductDeatilsColorModel(String imageSmall, String imageSwatch, String imageLarge) {
        this.imageSmall = imageSmall;
        this.imageSwatch = imageSwatch;
        this.imageLarge = imageLarge;
    }

    public void setimageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getimageSmall() {
        return this.imageSmall;
    }

    public void setimageSwatch(String imageSwatch) {
        this.imageSwatch = imageSwatch;
    }

    public String getimageSwatch() {
        return this.imageSwatch;
    }

    public void setimageLarge(String imageLarge) {
        this.imageLarge = imageLarge;
    }

    public String getimageLarge() {
        return this.imageLarge;
    }

}
