/*
 * Holds direct references to the 24 views of the allocation item layout and inflates that layout
 * through the data binding library. A subclass such as AllocationDetailBinding locates the views
 * and passes them to the protected constructor, which only stores them; callers then reach each
 * view through the public final fields. The two inflate overloads differ only in whether the
 * caller supplies a DataBindingComponent.
 */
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

public abstract class AllocationItemBinding extends ViewDataBinding {
    public final MaterialButton btnBidders;
    public final LinearLayout dispatchedToGroup;
    public final LinearLayout dropoffAddressGroup;
    public final LinearLayout pickupAddressGroup;
    public final LinearLayout statusGroup;
    public final ImageView ivDispatcherPic;
    public final LinearLayout layoutBidderButton;
    public final LinearLayout dispatchTypeLayout;
    /**
     * Root of the item's view tree, filled from slot 0 of the bindings array.
     */
    public final ConstraintLayout rootLayout;
    public final LinearLayout layoutNotes;
    public final LinearLayout priceLayout;
    public final LinearLayout leftPane;
    /**
     * Plain View taken from the R.id.line4 slot in AllocationDetailBinding.
     */
    public final View divider;
    public final TextView tvDate;
    public final TextView tvDispatchType;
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
     * Arguments arrive in this fixed order and are stored one to one; a subclass must pass them in
     * the same order, because a parameter of a shared type, such as any of the 11 TextViews, would
     * accept a view meant for another. localFieldCount goes to ViewDataBinding, which sizes its
     * table of observed fields from it; AllocationDetailBinding passes 0.
     */
    protected AllocationItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , MaterialButton btnBidders
        , LinearLayout dispatchedToGroup
        , LinearLayout dropoffAddressGroup
        , LinearLayout pickupAddressGroup
        , LinearLayout statusGroup
        , ImageView ivDispatcherPic
        , LinearLayout layoutBidderButton
        , LinearLayout dispatchTypeLayout
        , ConstraintLayout rootLayout
        , LinearLayout layoutNotes
        , LinearLayout priceLayout
        , LinearLayout leftPane
        , View divider
        , TextView tvDate
        , TextView tvDispatchType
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
        this.btnBidders = btnBidders;
        this.dispatchedToGroup = dispatchedToGroup;
        this.dropoffAddressGroup = dropoffAddressGroup;
        this.pickupAddressGroup = pickupAddressGroup;
        this.statusGroup = statusGroup;
        this.ivDispatcherPic = ivDispatcherPic;
        this.layoutBidderButton = layoutBidderButton;
        this.dispatchTypeLayout = dispatchTypeLayout;
        this.rootLayout = rootLayout;
        this.layoutNotes = layoutNotes;
        this.priceLayout = priceLayout;
        this.leftPane = leftPane;
        this.divider = divider;
        this.tvDate = tvDate;
        this.tvDispatchType = tvDispatchType;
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
    public static AllocationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component held by
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AllocationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.adapter_item_group_allocation and builds the binding
        // class registered for it; the cast assumes that class extends AllocationItemBinding. The
        // new view is added to root only when attachToRoot is true.
        return (AllocationItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.adapter_item_group_allocation, root, attachToRoot, bindingComponent);
    }
}
