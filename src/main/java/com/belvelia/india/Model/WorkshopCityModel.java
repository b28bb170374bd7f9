/*
 * Pairs an integer city id with a city title as serializable plain data.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class WorkshopCityModel implements Serializable {


    /**
     * Leaves cityId at 0 and cityTitle null until the setters run.
     */
    public WorkshopCityModel() {
    }

    public WorkshopCityModel(int cityId, String cityTitle) {
        this.cityId = cityId;
        this.cityTitle = cityTitle;
    }

    public int getcityId() {
        return cityId;
    }

    public void setcityId(int cityId) {
        this.cityId = cityId;
    }

    public String getcityTitle() {
        return cityTitle;
    }

    public void setcityTitle(String cityTitle) {
        this.cityTitle = cityTitle;
    }

    private int cityId;
    private String cityTitle;

}
