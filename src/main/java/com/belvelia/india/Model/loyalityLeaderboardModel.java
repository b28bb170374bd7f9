/*
 * A plain bean with seven text fields, each with its own setter and getter. Fields start out null
 * and stay null until their setter runs. Because it is Serializable, a whole row can be put into a
 * Bundle or Intent as one object.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

/**
 * One leaderboard row: the user's name, state, city, camera number, total points, profile image
 * and loyalty level, all kept as the text the server sends.
 */
public class loyalityLeaderboardModel implements Serializable {

    private String loyalityLeaderboardUserName;
    private String loyalityLeaderboardStateName;
    private String loyalityLeaderboardCityName;
    /**
     * Kept exactly as the server sends it; nothing here checks its format.
     */
    private String loyalityLeaderboardCameraNo;
    /**
     * Points are text, so any arithmetic or numeric ordering needs parsing first, as in
     * Integer.parseInt("120").
     */
    private String loyalityLeaderboardTotalPoint;
    /**
     * Whatever image reference the server gives; unlike the product adapters, no base URL is added
     * here.
     */
    private String loyalityLeaderboardImage;
    private String loyalityLeaderboardLevelName;

    /**
     * Rows start empty and are filled one field at a time through the setters.
     */
    public loyalityLeaderboardModel() {
    }

    public void setloyalityLeaderboardUserName(String loyalityLeaderboardUserName) {
        this.loyalityLeaderboardUserName = loyalityLeaderboardUserName;
    }

    public String getloyalityLeaderboardUserName() {
        return this.loyalityLeaderboardUserName;
    }

    public void setloyalityLeaderboardStateName(String loyalityLeaderboardStateName) {
        this.loyalityLeaderboardStateName = loyalityLeaderboardStateName;
    }

    public String getloyalityLeaderboardStateName() {
        return this.loyalityLeaderboardStateName;
    }

    public void setloyalityLeaderboardCityName(String loyalityLeaderboardCityName) {
        this.loyalityLeaderboardCityName = loyalityLeaderboardCityName;
    }

    public String getloyalityLeaderboardCityName() {
        return this.loyalityLeaderboardCityName;
    }

    public void setloyalityLeaderboardCameraNo(String loyalityLeaderboardCameraNo) {
        this.loyalityLeaderboardCameraNo = loyalityLeaderboardCameraNo;
    }

    public String getloyalityLeaderboardCameraNo() {
        return this.loyalityLeaderboardCameraNo;
    }

    public void setloyalityLeaderboardTotalPoint(String loyalityLeaderboardTotalPoint) {
        this.loyalityLeaderboardTotalPoint = loyalityLeaderboardTotalPoint;
    }

    public String getloyalityLeaderboardTotalPoint() {
        return this.loyalityLeaderboardTotalPoint;
    }

    public void setloyalityLeaderboardImage(String loyalityLeaderboardImage) {
        this.loyalityLeaderboardImage = loyalityLeaderboardImage;
    }

    public String getloyalityLeaderboardImage() {
        return this.loyalityLeaderboardImage;
    }

    public void setloyalityLeaderboardLevelName(String loyalityLeaderboardLevelName) {
        this.loyalityLeaderboardLevelName = loyalityLeaderboardLevelName;
    }

    public String getloyalityLeaderboardLevelName() {
        return this.loyalityLeaderboardLevelName;
    }
}
