// Stand-in for Google Places' com.google.android.gms.location.places.ui.PlacePicker (needs Google
// Play services): the intent opens PlacePickerActivity, a screen where the place is typed in, and
// getPlace reads the place from the result it hands back.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PlacePicker {

    public static Place getPlace(Context context, Intent intent) {
        final String name = intent.getStringExtra(PlacePickerActivity.EXTRA_NAME);
        final String address = intent.getStringExtra(PlacePickerActivity.EXTRA_ADDRESS);
        // A result without latitude or longitude extras gives a place at 0,0, unlike Places, whose
        // picked place always carries its real position.
        final LatLng latLng = new LatLng(intent.getDoubleExtra(PlacePickerActivity.EXTRA_LATITUDE, 0d),
                intent.getDoubleExtra(PlacePickerActivity.EXTRA_LONGITUDE, 0d));
        ArrayList<Integer> types = intent.getIntegerArrayListExtra(PlacePickerActivity.EXTRA_PLACE_TYPES);
        final List<Integer> placeTypes = types != null ? types : new ArrayList<Integer>();
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }

            @Override
            public List<Integer> getPlaceTypes() {
                return placeTypes;
            }
        };
    }

    public static class IntentBuilder {

        public IntentBuilder() {
        }

        /**
         * Builds the intent with no Google Play services check, so it never throws the two checked
         * exceptions the library's build declares.
         */
        public Intent build(Activity activity) {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }
}
