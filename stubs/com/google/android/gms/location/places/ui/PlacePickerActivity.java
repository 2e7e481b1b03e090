// Stand-in for the place picker screen of Google Places (needs Google Play services): the place's
// name, address, latitude and longitude are typed in, with a box for an airport; OK hands them
// back as the result, back cancels. Views are found by their tags (the EXTRA_* names, "airport",
// "ok").
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.location.places.Place;

import java.util.ArrayList;

public class PlacePickerActivity extends Activity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_PLACE_TYPES = "placeTypes";

    private EditText nameInput;
    private EditText addressInput;
    private EditText latitudeInput;
    private EditText longitudeInput;
    private CheckBox airportBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pick a place");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        this.nameInput = addInput(layout, EXTRA_NAME, "Name", InputType.TYPE_CLASS_TEXT);
        this.addressInput = addInput(layout, EXTRA_ADDRESS, "Address", InputType.TYPE_CLASS_TEXT);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        this.latitudeInput = addInput(layout, EXTRA_LATITUDE, "Latitude", number);
        this.longitudeInput = addInput(layout, EXTRA_LONGITUDE, "Longitude", number);
        this.airportBox = new CheckBox(this);
        this.airportBox.setTag("airport");
        this.airportBox.setText("Airport");
        layout.addView(this.airportBox);
        Button ok = new Button(this);
        ok.setTag("ok");
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra(EXTRA_NAME, PlacePickerActivity.this.nameInput.getText().toString());
                result.putExtra(EXTRA_ADDRESS, PlacePickerActivity.this.addressInput.getText().toString());
                result.putExtra(EXTRA_LATITUDE, parse(PlacePickerActivity.this.latitudeInput));
                result.putExtra(EXTRA_LONGITUDE, parse(PlacePickerActivity.this.longitudeInput));
                ArrayList<Integer> types = new ArrayList<Integer>();
                // Airport is the only place type this screen can report, so any other place comes
                // back with an empty type list, whereas the library's picker returns the types
                // Places holds for the chosen place.
                if (PlacePickerActivity.this.airportBox.isChecked()) {
                    types.add(Place.TYPE_AIRPORT);
                }
                result.putIntegerArrayListExtra(EXTRA_PLACE_TYPES, types);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    private EditText addInput(LinearLayout layout, String tag, String hint, int inputType) {
        EditText input = new EditText(this);
        input.setTag(tag);
        input.setHint(hint);
        input.setInputType(inputType);
        layout.addView(input);
        return input;
    }

    // A position left empty or not a number counts as 0.
    private static double parse(EditText input) {
        try {
            return Double.parseDouble(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
