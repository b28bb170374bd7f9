/*
 * Holds one service or collection center record as plain data: a numeric id and pincode, address
 * and contact text, opening hours, two type labels and a distance string. A record is either built
 * empty and filled through the setters, or built in one call through the full constructor; no
 * method checks, trims or converts a value. Because the class is Serializable and declares no
 * serialVersionUID, the runtime derives one from the class shape. Adding, removing or renaming
 * members therefore changes it, and previously serialized copies will no longer deserialize.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class ServiceCenterModel implements Serializable {

    /**
     * Every String field starts as null and both int fields, id and pincode, start at 0 until a
     * setter runs, so code reading a partly filled record must expect those defaults.
     */
    public ServiceCenterModel() {
    }

    /**
     * Arguments are positional and fifteen of them are Strings, so two swapped text values still
     * compile and land in the wrong fields. The order here differs from the field declarations
     * below: for example, town comes before street, and name comes after pincode. Each call site
     * must follow this parameter list exactly.
     */
    public ServiceCenterModel(int serviceCenterId, String serviceCenterCountry, String serviceCenterHour, String serviceCenterTown, String serviceCenterDes, String serviceCenterUrl, String serviceCenterStreet, int serviceCenterPincode, String serviceCenterName, String serviceCenterTel, String serviceCenterLocation, String serviceCenterState, String serviceCenterFax, String serviceCenterEmail, String collectionCenterType, String serviceCenterType, String distance) {
        this.serviceCenterId = serviceCenterId;
        this.serviceCenterCountry = serviceCenterCountry;
        this.serviceCenterHour = serviceCenterHour;
        this.serviceCenterTown = serviceCenterTown;
        this.serviceCenterDes = serviceCenterDes;
        this.serviceCenterUrl = serviceCenterUrl;
        this.serviceCenterStreet = serviceCenterStreet;
        this.serviceCenterPincode = serviceCenterPincode;
        this.serviceCenterName = serviceCenterName;
        this.serviceCenterTel = serviceCenterTel;
        this.serviceCenterLocation = serviceCenterLocation;
        this.serviceCenterState = serviceCenterState;
        this.serviceCenterFax = serviceCenterFax;
        this.serviceCenterEmail = serviceCenterEmail;
        this.collectionCenterType = collectionCenterType;
        this.serviceCenterType = serviceCenterType;
        this.distance = distance;
    }

    public void setserviceCenterId(int serviceCenterId)
    {
        this.serviceCenterId = serviceCenterId;
    }
    public int getserviceCenterId()
    {
        return serviceCenterId;
    }
    public void setserviceCenterCountry(String serviceCenterCountry)
    {
        this.serviceCenterCountry = serviceCenterCountry;
    }
    public String getserviceCenterCountry()
    {
        return serviceCenterCountry;
    }
    public void setserviceCenterHour(String serviceCenterHour)
    {
        this.serviceCenterHour = serviceCenterHour;
    }
    public  String getserviceCenterHour()
    {
        return serviceCenterHour;
    }
    public void setserviceCenterTown(String serviceCenterTown)
    {
        this.serviceCenterTown = serviceCenterTown;
    }
    public String getserviceCenterTown()
    {
        return serviceCenterTown;
    }
    public void setserviceCenterDes(String serviceCenterDes)
    {
        this.serviceCenterDes = serviceCenterDes;
    }
    public String getserviceCenterDes()
    {
        return serviceCenterDes;
    }
    public void setserviceCenterUrl(String serviceCenterUrl)
    {
        this.serviceCenterUrl = serviceCenterUrl;
    }
    public String getserviceCenterUrl()
    {
        return serviceCenterUrl;
    }
    public void setserviceCenterStreet(String serviceCenterStreet)
    {
        this.serviceCenterStreet = serviceCenterStreet;
    }
    public String getserviceCenterStreet()
    {
        return serviceCenterStreet;
    }
    /**
     * Held as an int, so a leading zero in a source value is not kept, and text such as a spaced
     * or prefixed code must be parsed to a number before it can be stored.
     */
    public void setserviceCenterPincode(int serviceCenterPincode)
    {
        this.serviceCenterPincode = serviceCenterPincode;
    }
    public int getserviceCenterPincode()
    {
        return serviceCenterPincode;
    }
    public void setserviceCenterName(String serviceCenterName)
    {
        this.serviceCenterName = serviceCenterName;
    }
    public String getserviceCenterName()
    {
        return serviceCenterName;
    }
    public void setserviceCenterTel(String serviceCenterTel)
    {
        this.serviceCenterTel = serviceCenterTel;
    }
    public String getserviceCenterTel()
    {
        return serviceCenterTel;
    }
    public void setserviceCenterLocation(String serviceCenterLocation)
    {
        this.serviceCenterLocation = serviceCenterLocation;
    }
    public String getserviceCenterLocation()
    {
        return serviceCenterLocation;
    }
    public void setserviceCenterState(String serviceCenterState)
    {
        this.serviceCenterState = serviceCenterState;
    }
    public String getserviceCenterState()
    {
        return serviceCenterState;
    }
    public void setserviceCenterFax(String serviceCenterFax)
    {
        this.serviceCenterFax = serviceCenterFax;
    }
    public String getserviceCenterFax()
    {
        return serviceCenterFax;
    }
    public void setserviceCenterEmail(String serviceCenterEmail)
    {
        this.serviceCenterEmail = serviceCenterEmail;
    }
    public String getserviceCenterEmail()
    {
        return serviceCenterEmail;
    }
    /**
     * collectionCenterType and serviceCenterType are independent free-text fields; nothing here
     * keeps them consistent, and either may be null.
     */
    public void setcollectionCenterType(String collectionCenterType)
    {
        this.collectionCenterType = collectionCenterType;
    }
    public String getcollectionCenterType()
    {
        return collectionCenterType;
    }
    public void setserviceCenterType(String serviceCenterType)
    {
        this.serviceCenterType = serviceCenterType;
    }
    public String getserviceCenterType()
    {
        return serviceCenterType;
    }

    /**
     * The distance accessors carry the serviceCenter prefix that the field lacks, so searching for
     * the field name alone will not find where it is read or written.
     */
    public void setserviceCenterdistance(String distance)
    {
        this.distance = distance;
    }
    public String getserviceCenterdistance()
    {
        return distance;
    }

    private int serviceCenterId;
    private String serviceCenterCountry;
    private String serviceCenterHour;
    private String serviceCenterTown;
    private String serviceCenterDes;
    private String serviceCenterUrl;
    private String serviceCenterStreet;
    private int serviceCenterPincode;
    private String serviceCenterName;
    private String serviceCenterTel;
    private String serviceCenterLocation;
    private String serviceCenterState;
    private String serviceCenterFax;
    private String  serviceCenterEmail;
    private String collectionCenterType;
    private String serviceCenterType;
    /**
     * Kept as text, so ordering records by this value compares characters, not numbers: "10" sorts
     * before "9" unless the value is parsed first.
     */
    private String distance;
}
