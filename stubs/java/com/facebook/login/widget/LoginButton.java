// Stand-in for the Facebook SDK (its sign-in servers can't be had here): a click opens the sign-in screen for a result.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private List<String> permissions;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(callback);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A click opens an activity for this action instead of the SDK's own login flow, and its
        // result comes back under CallbackManager.LOGIN_REQUEST_CODE.
        Intent intent = new Intent(ACTION_LOGIN).putExtra("permissions", String.join(",", permissions));
        ((Activity) context).startActivityForResult(intent, CallbackManager.LOGIN_REQUEST_CODE);
        return true;
    }
}
