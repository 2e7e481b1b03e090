package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelia.cddriver.R;

/**
 * Abstract base holding the twenty-four views of a group allocation row; no variables are
 * declared, so all contents are set by the caller.
 */
public abstract class AllocationItemBinding extends ViewDataBinding {
    public final MaterialButton bidderButton;
    public final LinearLayout dispatchedToGroup;
    public final LinearLayout dropoffAddressGroup;
    public final LinearLayout pickupAddressGroup;
    public final LinearLayout statusGroup;
    public final ImageView dispatcherPic;
    public final LinearLayout bidderButtonLayout;
    public final LinearLayout dispatchTypeLayout;
    /**
     * The root layout is exposed as a field so callers can reach the row container directly.
     */
    public final ConstraintLayout rootLayout;
    public final LinearLayout notesLayout;
    public final LinearLayout priceLayout;
    public final LinearLayout leftPane;
    public final View divider;
    public final TextView dateText;
    public final TextView dispatchTypeText;
    public final TextView dispatcherNameText;
    public final TextView dropoffAddressText;
    public final TextView idText;
    public final TextView notesText;
    public final TextView paymentTypeText;
    public final TextView pickupAddressText;
    public final TextView priceText;
    public final TextView timeText;
    public final TextView vehicleTypeText;

    /**
     * The subclass passes every view already cast; its slot order has to follow this parameter
     * list exactly, since views of the same type can be swapped without any compile error.
     */
    protected AllocationItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , MaterialButton bidderButton
        , LinearLayout dispatchedToGroup
        , LinearLayout dropoffAddressGroup
        , LinearLayout pickupAddressGroup
        , LinearLayout statusGroup
        , ImageView dispatcherPic
        , LinearLayout bidderButtonLayout
        , LinearLayout dispatchTypeLayout
        , ConstraintLayout rootLayout
        , LinearLayout notesLayout
        , LinearLayout priceLayout
        , LinearLayout leftPane
        , View divider
        , TextView dateText
        , TextView dispatchTypeText
        , TextView dispatcherNameText
        , TextView dropoffAddressText
        , TextView idText
        , TextView notesText
        , TextView paymentTypeText
        , TextView pickupAddressText
        , TextView priceText
        , TextView timeText
        , TextView vehicleTypeText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.bidderButton = bidderButton;
        this.dispatchedToGroup = dispatchedToGroup;
        this.dropoffAddressGroup = dropoffAddressGroup;
        this.pickupAddressGroup = pickupAddressGroup;
        this.statusGroup = statusGroup;
        this.dispatcherPic = dispatcherPic;
        this.bidderButtonLayout = bidderButtonLayout;
        this.dispatchTypeLayout = dispatchTypeLayout;
        this.rootLayout = rootLayout;
        this.notesLayout = notesLayout;
        this.priceLayout = priceLayout;
        this.leftPane = leftPane;
        this.divider = divider;
        this.dateText = dateText;
        this.dispatchTypeText = dispatchTypeText;
        this.dispatcherNameText = dispatcherNameText;
        this.dropoffAddressText = dropoffAddressText;
        this.idText = idText;
        this.notesText = notesText;
        this.paymentTypeText = paymentTypeText;
        this.pickupAddressText = pickupAddressText;
        this.priceText = priceText;
        this.timeText = timeText;
        this.vehicleTypeText = vehicleTypeText;
    }
    public static AllocationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AllocationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast depends on adapter_item_group_allocation producing a subclass of this type.
        return (AllocationItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.adapter_item_group_allocation, root, attachToRoot, bindingComponent);
    }
}
