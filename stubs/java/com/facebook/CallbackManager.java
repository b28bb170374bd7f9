// Stand-in for the Facebook SDK (its sign-in servers can't be had here): hands the sign-in screen's result to the registered callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    private FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** The sign-in screen returns the account's fields as extras. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("id") == null) {
            callback.onCancel();
            return true;
        }
        JSONObject account = new JSONObject();
        try {
            for (String key : data.getExtras().keySet()) {
                account.put(key, data.getStringExtra(key));
            }
        } catch (JSONException e) {
            callback.onError(new FacebookException(e.getMessage()));
            return true;
        }
        callback.onSuccess(new LoginResult(new AccessToken(account)));
        return true;
    }
}
