/*
 * Pairs an integer ISO id with an ISO name string as serializable plain data, with one getter and
 * one setter per field.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class UploadImageIsoList implements Serializable {

    /**
     * Leaves isoId at 0 and isoName null until the setters are called.
     */
    public UploadImageIsoList() {
    }

    public UploadImageIsoList(int isoId, String isoName) {
        this.isoId = isoId;
        this.isoName = isoName;
    }

    public void setisoId(int isoId)
    {
        this.isoId = isoId;
    }
    public int getisoId()
    {
        return isoId;
    }
    public void setisoName(String isoName)
    {
        this.isoName = isoName;
    }
    public String getisoName()
    {
        return isoName;
    }
    private int isoId;
    private String isoName;

}
