/*
 * Gives row code typed access to the views of the item_driver_response layout. Either inflate
 * method asks DataBindingUtil to inflate that layout and returns the resulting binding, whose
 * concrete subclass passes each view to the constructor here. The views are kept in final public
 * fields, so they stay the same for the binding's lifetime and are read directly to fill in a row.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelia.cddriver.R;

/**
 * Base binding for a booking request row (item_driver_response); it holds views only and has no
 * variables.
 */
public abstract class ItemDriverResponseBinding extends ViewDataBinding {

    // views
    public final LinearLayout groupDispatchedTo;
    /**
     * Each view field is assigned once, in the constructor, which stores whatever it is given
     * without checks, so a null passed for a view stays null in its field.
     */
    public final LinearLayout groupDropoffAddress;
    public final LinearLayout groupPickupAddress;
    public final LinearLayout groupStatus;
    public final ConstraintLayout layoutBackground;
    public final LinearLayout layoutNotes;
    public final LinearLayout layoutPrice;
    public final LinearLayout leftPane;
    public final View line4;
    public final TextView tvDate;
    public final TextView tvDispatcherName;
    public final TextView tvDropoffAddress;
    public final TextView tvId;
    public final TextView tvNotes;
    public final TextView tvPaymentType;
    public final TextView tvPickupAddress;
    public final TextView tvPrice;
    public final TextView tvTime;
    public final TextView tvVehicleType;

    /**
     * The parameters after localFieldCount follow the field order. Most of them are LinearLayout
     * or TextView, so swapping two arguments of the same type still compiles and binds the wrong
     * view to a field.
     */
    protected ItemDriverResponseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout groupDispatchedTo
        , LinearLayout groupDropoffAddress
        , LinearLayout groupPickupAddress
        , LinearLayout groupStatus
        , ConstraintLayout layoutBackground
        , LinearLayout layoutNotes
        , LinearLayout layoutPrice
        , LinearLayout leftPane
        , View line4
        , TextView tvDate
        , TextView tvDispatcherName
        , TextView tvDropoffAddress
        , TextView tvId
        , TextView tvNotes
        , TextView tvPaymentType
        , TextView tvPickupAddress
        , TextView tvPrice
        , TextView tvTime
        , TextView tvVehicleType
        ) {
        super(bindingComponent, root, localFieldCount);
        this.groupDispatchedTo = groupDispatchedTo;
        this.groupDropoffAddress = groupDropoffAddress;
        this.groupPickupAddress = groupPickupAddress;
        this.groupStatus = groupStatus;
        this.layoutBackground = layoutBackground;
        this.layoutNotes = layoutNotes;
        this.layoutPrice = layoutPrice;
        this.leftPane = leftPane;
        this.line4 = line4;
        this.tvDate = tvDate;
        this.tvDispatcherName = tvDispatcherName;
        this.tvDropoffAddress = tvDropoffAddress;
        this.tvId = tvId;
        this.tvNotes = tvNotes;
        this.tvPaymentType = tvPaymentType;
        this.tvPickupAddress = tvPickupAddress;
        this.tvPrice = tvPrice;
        this.tvTime = tvTime;
        this.tvVehicleType = tvVehicleType;
    }

    /**
     * Takes whatever DataBindingUtil holds as the default component. When none was set, that is
     * null, and the four-argument overload passes it on unchanged.
     */
    public static ItemDriverResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.item_driver_response against root. With attachToRoot false, the view gets
     * root's layout parameters but is not added to root.
     */
    public static ItemDriverResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Cast is valid only while item_driver_response produces an ItemDriverResponseBinding.
        return DataBindingUtil.<ItemDriverResponseBinding>inflate(inflater, R.layout.item_driver_response, root, attachToRoot, bindingComponent);
    }

}
