/*
 * Exposes the 17 views of the booking item layout as public final fields and inflates
 * R.layout.adapter_item_booking through DataBindingUtil. A subclass finds the views and passes
 * them to the protected constructor, which stores each in the matching field and passes
 * localFieldCount on to ViewDataBinding. Neither inflate overload binds any data.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelia.cddriver.R;

public abstract class BookingItemBinding extends ViewDataBinding {
    public final LinearLayout dispatchedToGroup;
    public final LinearLayout dropoffAddressGroup;
    public final LinearLayout pickupAddressGroup;
    public final LinearLayout receivedFromGroup;
    public final LinearLayout statusGroup;
    public final ImageView dispatchedToPic;
    public final ImageView receivedFromPic;
    public final LinearLayout leftPane;
    /**
     * The view from the R.id.line4 slot in BookingDetailBinding.
     */
    public final View divider;
    public final TextView dateText;
    public final TextView dispatchedToText;
    public final TextView dropoffAddressText;
    public final TextView idText;
    public final TextView pickupAddressText;
    public final TextView receivedFromText;
    public final TextView statusText;
    public final TextView timeText;

    /**
     * Parameters are matched by position only; many share a type, so a caller that swaps two
     * TextViews still compiles and shows text in the wrong place.
     */
    protected BookingItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout dispatchedToGroup
        , LinearLayout dropoffAddressGroup
        , LinearLayout pickupAddressGroup
        , LinearLayout receivedFromGroup
        , LinearLayout statusGroup
        , ImageView dispatchedToPic
        , ImageView receivedFromPic
        , LinearLayout leftPane
        , View divider
        , TextView dateText
        , TextView dispatchedToText
        , TextView dropoffAddressText
        , TextView idText
        , TextView pickupAddressText
        , TextView receivedFromText
        , TextView statusText
        , TextView timeText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dispatchedToGroup = dispatchedToGroup;
        this.dropoffAddressGroup = dropoffAddressGroup;
        this.pickupAddressGroup = pickupAddressGroup;
        this.receivedFromGroup = receivedFromGroup;
        this.statusGroup = statusGroup;
        this.dispatchedToPic = dispatchedToPic;
        this.receivedFromPic = receivedFromPic;
        this.leftPane = leftPane;
        this.divider = divider;
        this.dateText = dateText;
        this.dispatchedToText = dispatchedToText;
        this.dropoffAddressText = dropoffAddressText;
        this.idText = idText;
        this.pickupAddressText = pickupAddressText;
        this.receivedFromText = receivedFromText;
        this.statusText = statusText;
        this.timeText = timeText;
    }
    public static BookingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BookingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only if the binding DataBindingUtil builds for this layout is a
        // BookingItemBinding; the new view is attached to root only when attachToRoot is true.
        return (BookingItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.adapter_item_booking, root, attachToRoot, bindingComponent);
    }
}
