/*
 * Abstract holder for the two text views of the internal customer row and the
 * InternalCustomerResponse they show, with inflate helpers for R.layout.adapter_internal_customer.
 * The constructor only stores the views; setCustomer is left for a subclass such as
 * InternalCustomerDetailBinding.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.InternalCustomerResponse;

public abstract class InternalCustomerItemBinding extends ViewDataBinding {
    /**
     * InternalCustomerDetailBinding writes the phone number into this view.
     */
    public final TextView emailText;
    public final TextView nameText;
    // variables
    protected InternalCustomerResponse customer;

    protected InternalCustomerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView emailText
        , TextView nameText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.emailText = emailText;
        this.nameText = nameText;
    }
    public abstract void setCustomer(InternalCustomerResponse customer);

    public static InternalCustomerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InternalCustomerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for this layout; the cast assumes it extends
        // InternalCustomerItemBinding.
        return (InternalCustomerItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.adapter_internal_customer, root, attachToRoot, bindingComponent);
    }
}
