// Stand-in for Google Play services location (the Play services app can't be had here): checks the device's location settings with its location service.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    /** Satisfied when the provider the requests need is on (GPS for high accuracy, else the network). */
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean satisfied = true;
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            satisfied &= manager.isProviderEnabled(FusedLocationProviderApi.provider(locationRequest));
        }
        return new PendingResult<>(new LocationSettingsResult(new Status(satisfied
                ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED)));
    }
}
