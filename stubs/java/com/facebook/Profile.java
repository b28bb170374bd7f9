// Stand-in for the Facebook SDK (its sign-in servers can't be had here).
package com.facebook;

public class Profile {
    public static Profile getCurrentProfile() {
        return null;
    }
}
