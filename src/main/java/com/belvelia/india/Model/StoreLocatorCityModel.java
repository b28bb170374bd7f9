/*
 * Holds a state title and a city title as serializable plain data, read and written through the
 * paired accessors.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class StoreLocatorCityModel implements Serializable {
    public StoreLocatorCityModel() {
    }

    /**
     * Only the state title comes from the argument; the city title holds a value only after
     * setstoreLocatorCityTitle is called.
     */
    public StoreLocatorCityModel(String storeLocatorStateTitle) {
        this.storeLocatorStateTitle = storeLocatorStateTitle;
        this.storeLocatorCityTitle = storeLocatorCityTitle;
    }

    public String getstoreLocatorStateTitle() {return storeLocatorStateTitle; }
    public void setstoreLocatorStateTitle(String storeLocatorStateTitle) {this.storeLocatorStateTitle = storeLocatorStateTitle; }

    public String getstoreLocatorCityTitle() {return storeLocatorCityTitle; }
    public void setstoreLocatorCityTitle(String storeLocatorCityTitle) {this.storeLocatorCityTitle = storeLocatorCityTitle; }

    private String storeLocatorStateTitle;
    private String storeLocatorCityTitle;
}
