// Stand-in for Google Places' com.google.android.gms.location.places.Place (needs Google Play
// services): the place the picker hands back.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface Place {
    int TYPE_AIRPORT = 2;

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();

    List<Integer> getPlaceTypes();
}
