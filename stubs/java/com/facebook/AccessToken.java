// Stand-in for the Facebook SDK (its sign-in servers can't be had here): the signed-in account that the sign-in screen returned.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private final JSONObject account;

    public AccessToken(JSONObject account) {
        this.account = account;
    }

    JSONObject getAccount() {
        return account;
    }
}
