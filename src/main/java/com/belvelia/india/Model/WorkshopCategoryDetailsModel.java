/*
 * Holds one workshop category entry as serializable plain data: numeric id and seat count, plus
 * text for name, state, city, date, status and details. A record is either built empty and filled
 * through the setters, or built in one call through the full constructor. No method validates a
 * value, and the status and date stay free text.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class WorkshopCategoryDetailsModel implements Serializable {

    /**
     * Leaves every String field null and both int fields, id and available seats, at 0, so an
     * unset record reads as having no seats.
     */
    public WorkshopCategoryDetailsModel() {
    }

    /**
     * Takes eight positional arguments, six of them Strings between the two ints. Swapping, for
     * example, state and city compiles silently and stores each in the other's field, so callers
     * must follow this exact order.
     */
    public WorkshopCategoryDetailsModel(int workshopCatId, String workshopCatName, String workshopCatState, String workshopCatCity, String workshopCatDate, String workshopCatStatus, String workshopCatdetails, int workshopAvailableSeat) {
        this.workshopCatId = workshopCatId;
        this.workshopCatName = workshopCatName;
        this.workshopCatState = workshopCatState;
        this.workshopCatCity = workshopCatCity;
        // Kept as text, so ordering workshops by this value compares characters, not dates, unless
        // the caller parses it first.
        this.workshopCatDate = workshopCatDate;
        this.workshopCatStatus = workshopCatStatus;
        this.workshopCatdetails = workshopCatdetails;
        this.workshopAvailableSeat = workshopAvailableSeat;
    }

    public void setworkshopCatId(int workshopCatId)
    {
        this.workshopCatId= workshopCatId;
    }
    public  int getworkshopCatId()
    {
        return workshopCatId;
    }

    public void setworkshopCatName(String workshopCatName)
    {
        this.workshopCatName= workshopCatName;
    }
   public String getworkshopCatName()
   {
       return workshopCatName;
   }
    public void setworkshopCatState(String workshopCatState)
    {
        this.workshopCatState= workshopCatState;
    }
    public String getworkshopCatState()
    {
        return workshopCatState;
    }
    public void setworkshopCatCity(String workshopCatCity)
    {
        this.workshopCatCity= workshopCatCity;
    }
    public String getworkshopCatCity()
    {
        return workshopCatCity;
    }

    public void setworkshopCatDate(String workshopCatDate)
    {
        this.workshopCatDate= workshopCatDate;
    }
    public String getworkshopCatDate()
    {
        return workshopCatDate;
    }
    public void setworkshopCatStatus(String workshopCatStatus)
    {
        this.workshopCatStatus= workshopCatStatus;
    }
    public String getworkshopCatStatus()
    {
        return workshopCatStatus;
    }
public  void setworkshopCatdetails(String workshopCatdetails)
{
    this.workshopCatdetails= workshopCatdetails;
}
  public  String getworkshopCatdetails()
  {
      return workshopCatdetails;
  }
  /**
   * Stores the seat count as given, so a negative or zero value is kept unchanged, and any
   * decrement after a booking must be done by the caller through this setter.
   */
  public  void setworkshopAvailableSeat(int workshopAvailableSeat)
  {
      this.workshopAvailableSeat= workshopAvailableSeat;
  }
    public  int getworkshopAvailableSeat()
    {
        return workshopAvailableSeat;
    }
    private int workshopCatId;
    private String workshopCatName;
    private String workshopCatState;
    private String workshopCatCity;
    private String workshopCatDate;
    private String workshopCatStatus;
    private String workshopCatdetails;
    private int workshopAvailableSeat;
}
