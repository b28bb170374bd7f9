/*
 * A single callback: true turns the drawer on, false turns it off.
 */
package com.belvelia.india.Utills;

public interface DrawerLocker {
    void setDrawerEnabled(boolean enabled);
}
