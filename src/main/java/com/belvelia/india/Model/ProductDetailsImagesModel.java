/*
 * Stores a product picture's two image Strings as given, with no checks, through the constructor
 * or setters; it is Serializable without a declared serialVersionUID.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

/**
 * Holds the small and big image strings for one product picture.
 */
public class ProductDetailsImagesModel implements Serializable {


    private String  productImageSmallImage;
    private String productImageBigImage;

    public ProductDetailsImagesModel() {
    }

    /**
     * The small image comes first and the big one second. Both are Strings, so swapping them
     * compiles and the getters then return each under the other's name.
     */
    public ProductDetailsImagesModel(String productImageSmallImage, String productImageBigImage) {
        this.productImageSmallImage = productImageSmallImage;
        this.productImageBigImage = productImageBigImage;
    }

    public void setproductImageSmallImage(String productImageSmallImage) {
        this.productImageSmallImage = productImageSmallImage;
    }

    public String getproductImageSmallImage() {
        return this.productImageSmallImage;
    }

    public void setproductImageBigImage(String productImageBigImage) {
        this.productImageBigImage = productImageBigImage;
    }

    public String getproductImageBigImage() {
        return this.productImageBigImage;
    }


}
