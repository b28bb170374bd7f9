/*
 * Holds a state's numeric id and title; the id can be read back, while the title can only be set.
 */
package com.belvelia.india.Model;

/**
 * One state of the state/city lists.
 */
public class WorkShopStateModel {
    private int stateId;
    private String stateTitle;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }
}
