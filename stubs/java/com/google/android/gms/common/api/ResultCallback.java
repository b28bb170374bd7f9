// Stand-in for Google Play services location (the Play services app can't be had here): receives the result of a pending call.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
