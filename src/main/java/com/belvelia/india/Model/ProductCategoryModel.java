/*
 * Holds one product category: a String id, name, description and image, and an int
 * productCatOrder, set through the constructor or setters and returned unchanged.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class ProductCategoryModel implements Serializable {

    /**
     * The category id is a String, unlike the int ids in the gallery models, so comparisons need
     * equals rather than ==.
     */
    private String productCatId;
    private String productCatName;
    private String productCatDes;
    private String productCatImage;
    /**
     * Being an int, productCatOrder compares numerically, unlike the String fields; a
     * default-constructed instance holds 0 here.
     */
    private int productCatOrder;

    public ProductCategoryModel() {
    }

    /**
     * The four Strings come first in id, name, description, image order and can be swapped without
     * a compile error.
     */
    public ProductCategoryModel(String productCatId, String productCatName, String productCatDes, String productCatImage, int productCatOrder) {
        this.productCatId = productCatId;
        this.productCatName = productCatName;
        this.productCatDes = productCatDes;
        this.productCatImage = productCatImage;
        this.productCatOrder = productCatOrder;
    }

    public void setproductCatId(String productCatId) {
        this.productCatId = productCatId;
    }

    public String getproductCatId() {
        return this.productCatId;
    }

    public void setproductCatName(String productCatName) {
        this.productCatName = productCatName;
    }

    public String getproductCatName() {
        return this.productCatName;
    }

    public void setproductCatDes(String productCatDes) {
        this.productCatDes = productCatDes;
    }

    public String getproductCatDes() {
        return this.productCatDes;
    }

    public void setproductCatImage(String productCatImage) {
        this.productCatImage = productCatImage;
    }

    public String getproductCatImage() {
        return this.productCatImage;
    }

    public void setproductCatOrder(int productCatOrder) {
        this.productCatOrder = productCatOrder;
    }

    public int getproductCatOrder() {
        return this.productCatOrder;
    }

}
