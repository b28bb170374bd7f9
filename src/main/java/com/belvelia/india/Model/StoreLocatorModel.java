/*
 * Holds one store record as plain data: a numeric id and pincode, address and contact text,
 * opening hours, four independent type labels and a distance string. A record is either built
 * empty and filled through the setters, or built in one call through the full constructor, and no
 * method checks or converts a value. The class is Serializable with no declared serialVersionUID,
 * so the runtime derives one from the class shape. Changing its members therefore stops previously
 * serialized copies from being read back.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class StoreLocatorModel implements Serializable {

    /**
     * Every String field starts as null and both int fields, id and pincode, start at 0 until the
     * matching setter is called.
     */
    public StoreLocatorModel() {
    }

    /**
     * Takes nineteen positional arguments, seventeen of them Strings, so swapping two text values
     * compiles silently and stores them in the wrong fields. The parameter order differs from the
     * field declarations: for example, town comes before street, and name comes after pincode.
     * Each caller must follow this list, ending with the four type labels and then distance.
     */
    public StoreLocatorModel(int storeLocatorId, String storeLocatorCountry, String storeLocatorHour, String storeLocatorTown, String storeLocatorDes, String storeLocatorUrl, String storeLocatorStreet, int storeLocatorPincode, String storeLocatorName, String storeLocatorTel, String storeLocatorLocation, String storeLocatorState, String storeLocatorFax, String storeLocatorEmail, String storeLocatorBinocularsType, String storeLocatorExperience_zonesType, String storeLocatorDistributorType, String storeLocatorAuthorizedDealerType, String distance) {
        this.storeLocatorId = storeLocatorId;
        this.storeLocatorCountry = storeLocatorCountry;
        this.storeLocatorHour = storeLocatorHour;
        this.storeLocatorTown = storeLocatorTown;
        this.storeLocatorDes = storeLocatorDes;
        this.storeLocatorUrl = storeLocatorUrl;
        this.storeLocatorStreet = storeLocatorStreet;
        this.storeLocatorPincode = storeLocatorPincode;
        this.storeLocatorName = storeLocatorName;
        this.storeLocatorTel = storeLocatorTel;
        this.storeLocatorLocation = storeLocatorLocation;
        this.storeLocatorState = storeLocatorState;
        this.storeLocatorFax = storeLocatorFax;
        this.storeLocatorEmail = storeLocatorEmail;
        // The four type labels are separate Strings with no link between them, so any combination
        // of them, including all null, can be set on one record.
        this.storeLocatorBinocularsType = storeLocatorBinocularsType;
        this.storeLocatorExperience_zonesType = storeLocatorExperience_zonesType;
        this.storeLocatorDistributorType = storeLocatorDistributorType;
        this.storeLocatorAuthorizedDealerType = storeLocatorAuthorizedDealerType;
        this.distance = distance;
    }

    public void setstoreLocatorId(int storeLocatorId)
    {
        this.storeLocatorId = storeLocatorId;
    }
    public int getstoreLocatorId()
    {
        return storeLocatorId;
    }
    public void setstoreLocatorCountry(String storeLocatorCountry)
    {
        this.storeLocatorCountry = storeLocatorCountry;
    }
    public String getstoreLocatorCountry()
    {
        return storeLocatorCountry;
    }
    public void setstoreLocatorHour(String storeLocatorHour)
    {
        this.storeLocatorHour = storeLocatorHour;
    }
    public  String getstoreLocatorHour()
    {
        return storeLocatorHour;
    }
    public void setstoreLocatorTown(String storeLocatorTown)
    {
        this.storeLocatorTown = storeLocatorTown;
    }
    public String getstoreLocatorTown()
    {
        return storeLocatorTown;
    }
    public void setstoreLocatorDes(String storeLocatorDes)
    {
        this.storeLocatorDes = storeLocatorDes;
    }
    public String getstoreLocatorDes()
    {
        return storeLocatorDes;
    }
    public void setstoreLocatorUrl(String storeLocatorUrl)
    {
        this.storeLocatorUrl = storeLocatorUrl;
    }
    public String getstoreLocatorUrl()
    {
        return storeLocatorUrl;
    }
    public void setstoreLocatorStreet(String storeLocatorStreet)
    {
        this.storeLocatorStreet = storeLocatorStreet;
    }
    public String getstoreLocatorStreet()
    {
        return storeLocatorStreet;
    }
    /**
     * Held as an int, so a leading zero in a source value is dropped, and a non-numeric code must
     * be parsed before it can be stored.
     */
    public void setstoreLocatorPincode(int storeLocatorPincode)
    {
        this.storeLocatorPincode = storeLocatorPincode;
    }
    public int getstoreLocatorPincode()
    {
        return storeLocatorPincode;
    }
    public void setstoreLocatorName(String storeLocatorName)
    {
        this.storeLocatorName = storeLocatorName;
    }
    public String getstoreLocatorName()
    {
        return storeLocatorName;
    }
    public void setstoreLocatorTel(String storeLocatorTel)
    {
        this.storeLocatorTel = storeLocatorTel;
    }
    public String getstoreLocatorTel()
    {
        return storeLocatorTel;
    }
    public void setstoreLocatorLocation(String storeLocatorLocation)
    {
        this.storeLocatorLocation = storeLocatorLocation;
    }
    public String getstoreLocatorLocation()
    {
        return storeLocatorLocation;
    }
    public void setstoreLocatorState(String storeLocatorState)
    {
        this.storeLocatorState = storeLocatorState;
    }
    public String getstoreLocatorState()
    {
        return storeLocatorState;
    }
    public void setstoreLocatorFax(String storeLocatorFax)
    {
        this.storeLocatorFax = storeLocatorFax;
    }
    public String getstoreLocatorFax()
    {
        return storeLocatorFax;
    }
    public void setstoreLocatorEmail(String storeLocatorEmail)
    {
        this.storeLocatorEmail = storeLocatorEmail;
    }
    public String getstoreLocatorEmail()
    {
        return storeLocatorEmail;
    }
    public void setstoreLocatorBinocularsType(String storeLocatorBinocularsType)
    {
        this.storeLocatorBinocularsType = storeLocatorBinocularsType;
    }
    public String getstoreLocatorBinocularsType()
    {
        return storeLocatorBinocularsType;
    }
    /**
     * The accessor names repeat the underscore in storeLocatorExperience_zonesType, so callers
     * must spell them exactly that way.
     */
    public void setstoreLocatorExperience_zonesType(String storeLocatorExperience_zonesType)
    {
        this.storeLocatorExperience_zonesType = storeLocatorExperience_zonesType;
    }
    public String getstoreLocatorExperience_zonesType()
    {
        return storeLocatorExperience_zonesType;
    }
    public void setstoreLocatorDistributorType(String storeLocatorDistributorType)
    {
        this.storeLocatorDistributorType = storeLocatorDistributorType;
    }
    public String getstoreLocatorDistributorType()
    {
        return storeLocatorDistributorType;
    }
    public void setstoreLocatorAuthorizedDealerType(String storeLocatorAuthorizedDealerType)
    {
        this.storeLocatorAuthorizedDealerType = storeLocatorAuthorizedDealerType;
    }
    public String getstoreLocatorAuthorizedDealerType()
    {
        return storeLocatorAuthorizedDealerType;
    }
    /**
     * These accessors use a storeLocator prefix that the underlying field named distance does not
     * have.
     */
    public void setstoreLocatordistance(String distance)
    {
        this.distance = distance;
    }
    public String getstoreLocatordistance()
    {
        return distance;
    }

    private int storeLocatorId;
    private String storeLocatorCountry;
    private String storeLocatorHour;
    private String storeLocatorTown;
    private String storeLocatorDes;
    private String storeLocatorUrl;
    private String storeLocatorStreet;
    private int storeLocatorPincode;
    private String storeLocatorName;
    private String storeLocatorTel;
    private String storeLocatorLocation;
    private String storeLocatorState;
    private String storeLocatorFax;
    private String  storeLocatorEmail;
    private String storeLocatorBinocularsType;
    private String storeLocatorExperience_zonesType;
    private String storeLocatorDistributorType;
    private String storeLocatorAuthorizedDealerType;
    /**
     * Kept as text, so comparing two records by it is character by character: "10" sorts before
     * "9" unless the value is parsed to a number first.
     */
    private String distance;
}
