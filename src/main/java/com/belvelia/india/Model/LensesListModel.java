/*
 * Holds one lens list entry as an int id with a name String and a type String, set by the
 * constructor or setters and returned as given.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class LensesListModel implements Serializable {


    private int lenseId;
    private String lenseName;
    private String lenseType;


    public LensesListModel() {
    }

    /**
     * The parameter order is id, name, type; the two Strings can be swapped without a compile
     * error.
     */
    public LensesListModel(int lenseId, String lenseName, String lenseType) {
        this.lenseId = lenseId;
        this.lenseName = lenseName;
        this.lenseType = lenseType;
    }

    public void setlenseId(int lenseId) {
        this.lenseId = lenseId;
    }

    public int getlenseId() {
        return this.lenseId;
    }

    public void setlenseName(String lenseName) {
        this.lenseName = lenseName;
    }

    public String getlenseName() {
        return this.lenseName;
    }

    public void setlenseType(String lenseType) {
        this.lenseType = lenseType;
    }

    public String getlenseType() {
        return this.lenseType;
    }


}
