/*
 * Pairs an integer point amount with a text label for how the points were earned, as serializable
 * plain data.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class UserPointModel implements Serializable {

    /**
     * Leaves point at 0 and pointEarnType null until the setters run.
     */
    public UserPointModel() {
    }

    public UserPointModel(int point, String pointEarnType) {
        this.point = point;
        this.pointEarnType = pointEarnType;
    }

    public void setpoint(int point)
    {
        this.point = point;
    }
    public  int getpoint()
    {
        return point;
    }
    public void setpointEarnType(String pointEarnType)
    {
        this.pointEarnType = pointEarnType;
    }
    public  String getpointEarnType()
    {
        return pointEarnType;
    }
   private int  point;
   private String pointEarnType;


}
