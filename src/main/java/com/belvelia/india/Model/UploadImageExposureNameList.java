/*
 * Pairs an integer exposure id with an exposure name. The class is Serializable, so an ArrayList
 * holding instances can be serialized as a whole.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class UploadImageExposureNameList implements Serializable {

    /**
     * Leaves exposureId at 0 and exposureName null until the setters run, so a 0 id cannot tell an
     * unset entry from one whose id is really 0.
     */
    public UploadImageExposureNameList() {
    }

    public UploadImageExposureNameList(int exposureId, String exposureName) {
        this.exposureId = exposureId;
        this.exposureName = exposureName;
    }

    public void setexposureId(int exposureId)
    {
        this.exposureId = exposureId;
    }
    public int getexposureId()
    {
        return exposureId;
    }
    public void setexposureName(String exposureName)
    {
        this.exposureName = exposureName;
    }
    public String getexposureName()
    {
        return exposureName;
    }
      private int exposureId;
      private String exposureName;

}
