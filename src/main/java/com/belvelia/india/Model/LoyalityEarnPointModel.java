/*
 * Holds one way of earning loyalty points: title, description and image Strings, two int point
 * values, and two text fields point1 and point2. Everything is set through the constructor or
 * setters and returned unchanged, and the class computes nothing from the point values. It is
 * Serializable with no declared serialVersionUID, so changing its fields changes the derived
 * identifier.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class LoyalityEarnPointModel implements Serializable {

    private String loyalityTitle;
    private String loyalityDes;
    private String loyalityImage;
    /**
     * loyalityNikonPoint and loyalityNonNikonPoint are separate ints taken fourth and fifth by the
     * constructor. Swapping them compiles and stores each value under the other name.
     */
    private int loyalityNikonPoint;
    private int loyalityNonNikonPoint;
    private String point1;
    private String point2;




    /**
     * Leaves both point values at 0 and all five Strings null.
     */
    public LoyalityEarnPointModel() {
    }

    public LoyalityEarnPointModel(String loyalityTitle, String loyalityDes, String loyalityImage, int loyalityNikonPoint, int loyalityNonNikonPoint, String point1, String point2) {
        this.loyalityTitle = loyalityTitle;
        this.loyalityDes = loyalityDes;
        this.loyalityImage = loyalityImage;
        this.loyalityNikonPoint = loyalityNikonPoint;
        this.loyalityNonNikonPoint = loyalityNonNikonPoint;
        // point1 and point2 are Strings, unlike the int point fields above them, and are the last
        // two constructor arguments in that order.
        this.point1 = point1;
        this.point2 = point2;
    }

    public void setloyalityTitle(String loyalityTitle) {
        this.loyalityTitle = loyalityTitle;
    }

    public String getloyalityTitle() {
        return this.loyalityTitle;
    }

    public void setloyalityDes(String loyalityDes) {
        this.loyalityDes = loyalityDes;
    }

    public String getloyalityDes() {
        return this.loyalityDes;
    }


    public void setloyalityImage(String loyalityImage) {
        this.loyalityImage = loyalityImage;
    }

    public String getloyalityImage() {
        return this.loyalityImage;
    }

    public void setloyalityNikonPoint(int loyalityNikonPoint) {
        this.loyalityNikonPoint = loyalityNikonPoint;
    }

    public int getloyalityNikonPoint() {
        return this.loyalityNikonPoint;
    }

    public void setloyalityNonNikonPoint(int loyalityNonNikonPoint) {
        this.loyalityNonNikonPoint = loyalityNonNikonPoint;
    }

    public int getloyalityNonNikonPoint() {
        return this.loyalityNonNikonPoint;
    }

    /**
     * The accessors for point1 and point2 are named setloyalitypoint1/2 and getloyalitypoint1/2,
     * not after the fields.
     */
    public void setloyalitypoint1(String point1) {
        this.point1 = point1;
    }

    public String getloyalitypoint1() {
        return this.point1;
    }

    public void setloyalitypoint2(String point2) {
        this.point2 = point2;
    }

    public String getloyalitypoint2() {
        return this.point2;
    }

}
