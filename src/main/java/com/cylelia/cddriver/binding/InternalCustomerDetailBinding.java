/*
 * Shows an internal customer's full name and phone number in two text views. The constructor maps
 * three tagged slots, clears their tags and schedules a first pass. setCustomer, directly or
 * through setVariable with id 3, stores the customer, raises flag 0x1 and requests a rebind.
 * executeBindings reads both strings and writes them when a bit in 0x3 is set.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelia.cddriver.entity.InternalCustomerResponse;

public class InternalCustomerDetailBinding extends InternalCustomerItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no ID map, so the two text views are found by their tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;

    public InternalCustomerDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private InternalCustomerDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes emailText and slot 1 becomes nameText.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emailText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x2, which passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than 3 leaves the customer unchanged and returns false.
        if (3 == variableId) {
            setCustomer((InternalCustomerResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomer(InternalCustomerResponse customer) {
        this.customer = customer;
        synchronized(this) {
            // Bits are OR-ed, so a pending 0x2 survives until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String customerFullName = null;
        java.lang.String customerPhoneNumber = null;
        com.cylelia.cddriver.entity.InternalCustomerResponse customer = this.customer;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null customer, both views receive null.
                if (customer != null) {
                    // read customer.fullName
                    customerFullName = customer.getFullName();
                    // read customer.phoneNumber
                    customerPhoneNumber = customer.getPhoneNumber();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // emailText receives the phone number, not an email address.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, customerPhoneNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, customerFullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customer
        flag 1 (0x2L): null
    flag mapping end*/
}
