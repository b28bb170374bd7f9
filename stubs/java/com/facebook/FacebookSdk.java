// Stand-in for the Facebook SDK (its sign-in servers can't be had here): nothing to initialise.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
