/*
 * Serializable pair of two strings, a camera id and a camera value, read and written through plain
 * getters and setters.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class ContestCameraModel implements Serializable{
    private String cameraId;
    private String cameraValue;

    /**
     * Leaves both fields null; both are strings, so an id is never parsed or checked.
     */
    public ContestCameraModel(){}

    public ContestCameraModel(String cameraId, String cameraValue){
        this.cameraId = cameraId;
        this.cameraValue = cameraValue;
    }

    public String getcameraId() {
        return cameraId;
    }

    public void setcameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getcameraValue() {
        return cameraValue;
    }

    public void setcameraValue(String cameraValue) {
        this.cameraValue = cameraValue;
    }
}
