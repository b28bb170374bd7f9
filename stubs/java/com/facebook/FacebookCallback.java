// Stand-in for the Facebook SDK (its sign-in servers can't be had here): the result of a sign-in.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
