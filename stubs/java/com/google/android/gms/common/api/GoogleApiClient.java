// Stand-in for Google Play services sign-in (the Play services app and Google's sign-in servers can't be had here): a client of the APIs added to it, managed with an activity.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<Api> apis;
    private FragmentActivity managingActivity;

    private GoogleApiClient(Builder builder) {
        apis = builder.apis;
        managingActivity = builder.activity;
    }

    public List<Api> getApis() {
        return apis;
    }

    public void stopAutoManage(FragmentActivity activity) {
        if (managingActivity == activity) {
            managingActivity = null;
        }
    }

    public void disconnect() {
    }

    public static final class Builder {
        private final List<Api> apis = new ArrayList<>();
        private FragmentActivity activity;

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            this.activity = activity;
            return this;
        }

        public Builder addApi(Api api, Object options) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
