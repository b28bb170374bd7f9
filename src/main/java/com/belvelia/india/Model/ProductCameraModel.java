/*
 * Holds one product overview entry: seven Strings for the id, overview text, format and local
 * titles, overview image, path and price, plus an int productOrder. The constructor or the setters
 * fill it, and the getters return the values unchanged; no formatting or parsing happens here. It
 * is Serializable without a declared serialVersionUID, so the runtime derives one from its fields.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class ProductCameraModel implements Serializable {

    /**
     * productId is a String, so ids must be compared with equals rather than ==.
     */
    private String productId;
    private String productDetailsOverview;
    private String productDetailsFormatTitle;
    private String productDetailsLocalTitle;
    private String productOverviewImage;
    private String productOverviewPath;
    /**
     * The price is held as text. Sorting by this String compares characters, so "1000" orders
     * before "900", and any arithmetic needs the value parsed first.
     */
    private String productOverviewPrice;
    /**
     * productOrder is the only int field and is 0 on a default-constructed instance, whose Strings
     * are all null.
     */
    private int productOrder;

    public ProductCameraModel() {
    }

    /**
     * The first seven parameters are all Strings, so a misordered call compiles and shuffles the
     * fields; productOrder comes last.
     */
    public ProductCameraModel(String productId, String productDetailsOverview, String productDetailsFormatTitle, String productDetailsLocalTitle, String productOverviewImage, String productOverviewPath, String productOverviewPrice, int productOrder) {
        this.productId = productId;
        this.productDetailsOverview = productDetailsOverview;
        this.productDetailsFormatTitle = productDetailsFormatTitle;
        this.productDetailsLocalTitle = productDetailsLocalTitle;
        this.productOverviewImage = productOverviewImage;
        this.productOverviewPath = productOverviewPath;
        this.productOverviewPrice = productOverviewPrice;
        this.productOrder = productOrder;
    }

    public void setproductId(String productId) {
        this.productId = productId;
    }

    public String getproductId() {
        return this.productId;
    }

    public void setproductDetailsOverview(String productDetailsOverview) {
        this.productDetailsOverview = productDetailsOverview;
    }

    public String getproductDetailsOverview() {
        return this.productDetailsOverview;
    }

    public void setproductDetailsFormatTitle(String productDetailsFormatTitle) {
        this.productDetailsFormatTitle = productDetailsFormatTitle;
    }

    public String getproductDetailsFormatTitle() {
        return this.productDetailsFormatTitle;
    }

    public void setproductDetailsLocalTitle(String productDetailsLocalTitle) {
        this.productDetailsLocalTitle = productDetailsLocalTitle;
    }

    public String getproductDetailsLocalTitle() {
        return this.productDetailsLocalTitle;
    }

    public void setproductOverviewImage(String productOverviewImage) {
        this.productOverviewImage = productOverviewImage;
    }

    public String getproductOverviewImage() {
        return this.productOverviewImage;
    }

    public void setproductOverviewPath(String productOverviewPath) {
        this.productOverviewPath = productOverviewPath;
    }

    public String getproductOverviewPath() {
        return this.productOverviewPath;
    }

    public void setproductOverviewPrice(String productOverviewPrice) {
        this.productOverviewPrice = productOverviewPrice;
    }

    public String getproductOverviewPrice() {
        return this.productOverviewPrice;
    }


    public void setproductOrder(int productOrder) {
        this.productOrder = productOrder;
    }

    public int getproductOrder() {
        return this.productOrder;
    }

}
