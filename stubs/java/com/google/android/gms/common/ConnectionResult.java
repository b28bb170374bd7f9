// Stand-in for Google Play services sign-in (the Play services app and Google's sign-in servers can't be had here).
package com.google.android.gms.common;

public class ConnectionResult {
}
