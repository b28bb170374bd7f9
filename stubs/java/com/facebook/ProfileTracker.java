// Stand-in for the Facebook SDK (its sign-in servers can't be had here).
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
    }
}
