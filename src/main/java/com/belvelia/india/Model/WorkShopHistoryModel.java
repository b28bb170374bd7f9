/*
 * Holds one workshop history entry as five serializable String values: order id, city, date, name
 * and state. No constructor is declared, so only the implicit no-arg one exists; every field
 * starts as null and must be filled through the setters. Even the order id and date are plain
 * text, so parsing or ordering them is left to the caller.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class WorkShopHistoryModel  implements Serializable {

    public void setOrderid(String orderid)
    {
        this.orderid= orderid;
    }
    public String getOrderid()
    {
        return orderid;
    }
       /**
        * The accessor and field names keep the spelling workshocity, so callers must use
        * getWorkshocity and setWorkshocity exactly as written.
        */
       public void setWorkshocity(String workshocity)
    {
        this.workshocity= workshocity;
    }
    public String getWorkshocity()
    {
        return workshocity;
    }
    public void setWorkshopdate(String workshopdate)
    {
        this.workshopdate= workshopdate;
    }
    public String getWorkshopdate()
    {
        return workshopdate;
    }

          public void setWorkshopName(String workshopName)
    {
        this.workshopName= workshopName;
    }
    public String getWorkshopName()
    {
        return workshopName;
    }

    public void setWorkshopstate(String workshopstate)
    {
        this.workshopstate= workshopstate;
    }
    public String getWorkshopstate()
    {
        return workshopstate;
    }


    private String orderid;
    private String workshocity;
    private String workshopdate;
    private String workshopName;
    private String workshopstate;


}
