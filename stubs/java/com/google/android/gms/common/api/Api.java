// Stand-in for Google Play services sign-in (the Play services app and Google's sign-in servers can't be had here): names an API a client uses.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
