// Stand-in for Google Play services location (a host program and a device; not rebuilt).
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
  public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
    return new FusedLocationProviderClient(activity);
  }
}
