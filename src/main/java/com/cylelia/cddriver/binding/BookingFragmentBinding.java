/*
 * Holds the seventeen views of the booking form as public final fields and declares no variables.
 * The class is abstract with a protected constructor, so a subclass must supply every view through
 * it. The constructor passes the root and field count to ViewDataBinding and then stores each view
 * exactly once.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Base binding for the booking form (fragment_new_booking), shared by the new and edit booking
 * screens; it holds views only and has no variables.
 */
public abstract class BookingFragmentBinding extends ViewDataBinding {

    // views
    public final TextInputEditText bookingDateEditText;
    public final TextInputEditText bookingTimeEditText;
    public final Button btnCreateBooking;
    public final Button selectCustomerButton;
    public final Button btnSelectDropOff;
    public final Button btnSelectPickUp;
    public final Spinner carTypeSpinner;
    public final TextInputEditText dropOffAddressEditText;
    public final LinearLayout llSelectCustomer;
    public final TextInputEditText notesEditText;
    public final TextInputEditText notesForDriverEditText;
    public final Spinner paymentTypeSpinner;
    /**
     * Pick-up address and price are plain EditText, unlike the other text inputs, so the view a
     * subclass passes here must be cast to EditText and not to TextInputEditText.
     */
    public final EditText pickUpAddressEditText;
    public final EditText priceEditText;
    public final SwitchCompat scSelectCustomer;
    /**
     * Typed only as View, so any toolbar-specific call needs a cast by the caller.
     */
    public final View toolbar;
    public final TextView tvCustomerName;

    /**
     * Parameters follow the field order exactly. Five of them are TextInputEditText and four are
     * Button, so swapping two of the same type still compiles but leaves a field pointing at the
     * wrong view.
     */
    protected BookingFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextInputEditText bookingDateEditText
        , TextInputEditText bookingTimeEditText
        , Button btnCreateBooking
        , Button selectCustomerButton
        , Button btnSelectDropOff
        , Button btnSelectPickUp
        , Spinner carTypeSpinner
        , TextInputEditText dropOffAddressEditText
        , LinearLayout llSelectCustomer
        , TextInputEditText notesEditText
        , TextInputEditText notesForDriverEditText
        , Spinner paymentTypeSpinner
        , EditText pickUpAddressEditText
        , EditText priceEditText
        , SwitchCompat scSelectCustomer
        , View toolbar
        , TextView tvCustomerName
        ) {
        // ViewDataBinding must be built first: it records the root and sizes its table of observed
        // fields from localFieldCount, and a binding with no variables has nothing to observe.
        super(bindingComponent, root, localFieldCount);
        this.bookingDateEditText = bookingDateEditText;
        this.bookingTimeEditText = bookingTimeEditText;
        this.btnCreateBooking = btnCreateBooking;
        this.selectCustomerButton = selectCustomerButton;
        this.btnSelectDropOff = btnSelectDropOff;
        this.btnSelectPickUp = btnSelectPickUp;
        this.carTypeSpinner = carTypeSpinner;
        this.dropOffAddressEditText = dropOffAddressEditText;
        this.llSelectCustomer = llSelectCustomer;
        this.notesEditText = notesEditText;
        this.notesForDriverEditText = notesForDriverEditText;
        this.paymentTypeSpinner = paymentTypeSpinner;
        this.pickUpAddressEditText = pickUpAddressEditText;
        this.priceEditText = priceEditText;
        this.scSelectCustomer = scSelectCustomer;
        this.toolbar = toolbar;
        this.tvCustomerName = tvCustomerName;
    }

}
