/*
 * Pairs an integer shot-on id with a name string as serializable plain data, with no checks on
 * either value.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class UploadImageShotOnList implements Serializable {

    /**
     * Leaves shotOnId at 0 and shotOnName null until the setters run.
     */
    public UploadImageShotOnList() {}

    public UploadImageShotOnList(int shotOnId, String shotOnName) {
        this.shotOnId = shotOnId;
        this.shotOnName = shotOnName;
    }

    public void setshotOnId(int shotOnId) {this.shotOnId = shotOnId; }
    public int getshotOnId() {return shotOnId; }
    public void setshotOnName(String shotOnName) {this.shotOnName = shotOnName; }
    public String getshotOnName() {return shotOnName; }

    private int shotOnId;
    private String shotOnName;

}
