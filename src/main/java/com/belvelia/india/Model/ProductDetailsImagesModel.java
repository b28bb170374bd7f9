package com.belvelia.india.Model;

import java.io.Serializable;

/**
 * Holds the small and big image strings for one product picture. The field, the constructor
 * argument and the accessors all use the spelling roductImageBigImage, so renaming one means
 * renaming all.
 */
public class ProductDetailsImagesModel implements Serializable {


    private String  productImageSmallImage;
    private String roductImageBigImage;

    public ProductDetailsImagesModel() {
    }

    public ProductDetailsImagesModel(String productImageSmallImage, String roductImageBigImage) {
        this.productImageSmallImage = productImageSmallImage;
        this.roductImageBigImage = roductImageBigImage;
    }

    public void setproductImageSmallImage(String productImageSmallImage) {
        this.productImageSmallImage = productImageSmallImage;
    }

    public String getproductImageSmallImage() {
        return this.productImageSmallImage;
    }

    public void setroductImageBigImage(String roductImageBigImage) {
        this.roductImageBigImage = roductImageBigImage;
    }

    public String getroductImageBigImage() {
        return this.roductImageBigImage;
    }


}
