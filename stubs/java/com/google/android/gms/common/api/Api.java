// Stand-in for Google Play services sign-in (the Play services app and Google's sign-in servers can't be had here): an API that a client adds.
package com.google.android.gms.common.api;

public final class Api {
}
