/*
 * Holds one redeemable goodies item: an int id, name and description Strings, the int points
 * needed to redeem it, thumb and big image Strings, the user's available points and the item stock
 * as ints, and a size String. Values come in through the nine-argument constructor or the setters
 * and go out unchanged. The class does not compare availableUserPoint with
 * loyalityGoodiespointRedeem or check itemStock, so those comparisons are not made here. It is
 * Serializable without a declared serialVersionUID.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class LoyalityGoodiesModel implements Serializable {


    private int loyalityGoodiesId;
    private String loyalityGoodiesName;
    private String loyalityGoodiesDes;
    private int loyalityGoodiespointRedeem;
    private String loyalityGoodiesImageThumb;
    private String loyalityGoodiesImageBig;
    private int availableUserPoint;
    private int itemStock;
    private String loyalityGoodiesSize;


    /**
     * Leaves all four ints at 0 and the Strings null, so a default instance shows zero cost, zero
     * stock and zero available points.
     */
    public LoyalityGoodiesModel() {
    }

    /**
     * Parameters seven and eight, availableUserPoint and itemStock, are adjacent ints, so swapping
     * them compiles. The thumb and big image Strings at five and six carry the same risk.
     */
    public LoyalityGoodiesModel(int loyalityGoodiesId, String loyalityGoodiesName, String loyalityGoodiesDes, int loyalityGoodiespointRedeem, String loyalityGoodiesImageThumb, String loyalityGoodiesImageBig, int availableUserPoint, int itemStock, String loyalityGoodiesSize) {
        this.loyalityGoodiesId = loyalityGoodiesId;
        this.loyalityGoodiesName = loyalityGoodiesName;
        this.loyalityGoodiesDes = loyalityGoodiesDes;
        this.loyalityGoodiespointRedeem = loyalityGoodiespointRedeem;
        this.loyalityGoodiesImageThumb = loyalityGoodiesImageThumb;
        this.loyalityGoodiesImageBig = loyalityGoodiesImageBig;
        this.availableUserPoint = availableUserPoint;
        this.itemStock = itemStock;
        this.loyalityGoodiesSize = loyalityGoodiesSize;
    }

    public void setloyalityGoodiesId(int loyalityGoodiesId) {
        this.loyalityGoodiesId = loyalityGoodiesId;
    }

    public int getloyalityGoodiesId() {
        return this.loyalityGoodiesId;
    }

    public void setloyalityGoodiesName(String loyalityGoodiesName) {
        this.loyalityGoodiesName = loyalityGoodiesName;
    }

    public String getloyalityGoodiesName() {
        return this.loyalityGoodiesName;
    }

    public void setloyalityGoodiesDes(String loyalityGoodiesDes) {
        this.loyalityGoodiesDes = loyalityGoodiesDes;
    }

    public String getloyalityGoodiesDes() {
        return this.loyalityGoodiesDes;
    }

    public void setloyalityGoodiespointRedeem(int loyalityGoodiespointRedeem) {
        this.loyalityGoodiespointRedeem = loyalityGoodiespointRedeem;
    }

    public int getloyalityGoodiespointRedeem() {
        return this.loyalityGoodiespointRedeem;
    }

    public void setloyalityGoodiesImageThumb(String loyalityGoodiesImageThumb) {
        this.loyalityGoodiesImageThumb = loyalityGoodiesImageThumb;
    }

    public String getloyalityGoodiesImageThumb() {
        return this.loyalityGoodiesImageThumb;
    }

    public void setloyalityGoodiesImageBig(String loyalityGoodiesImageBig) {
        this.loyalityGoodiesImageBig = loyalityGoodiesImageBig;
    }

    public String getloyalityGoodiesImageBig() {
        return this.loyalityGoodiesImageBig;
    }

    public void setavailableUserPoint(int availableUserPoint) {
        this.availableUserPoint = availableUserPoint;
    }

    public int getavailableUserPoint() {
        return this.availableUserPoint;
    }

    public void setitemStock(int itemStock) {
        this.itemStock = itemStock;
    }

    public int getitemStock() {
        return this.itemStock;
    }

    /**
     * The size accessors are spelled setLoyalityGoodiesSize and getLoyalityGoodiesSize with a
     * capital L, unlike the lowercase-prefixed accessors above, so any lookup by method name must
     * use this spelling.
     */
    public void setLoyalityGoodiesSize(String loyalityGoodiesSize) {
        this.loyalityGoodiesSize = loyalityGoodiesSize;
    }

    public String getLoyalityGoodiesSize() {
        return this.loyalityGoodiesSize;
    }


}
