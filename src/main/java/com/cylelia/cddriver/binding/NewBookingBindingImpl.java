/*
 * Binds a booking form layout of text inputs, spinners, buttons, a switch and a toolbar to its
 * superclass fields, with no data variables. Each of the 17 ids in the static table gets a fixed
 * index in an 18-slot array, with index 0 kept for the root ConstraintLayout. The private
 * constructor reads those slots in the superclass's argument order, which does not follow the
 * index order. The dirty word carries only a full-rebind bit, which invalidateAll sets and
 * executeBindings clears.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylelia.cddriver.R;

public class NewBookingBindingImpl extends BookingFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes run from 1 to 17. Changing one means changing the matching cast in the
        // constructor, because a type mismatch throws ClassCastException when the binding is
        // built.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.sc_select_customer, 2);
        sViewsWithIds.put(R.id.ll_select_customer, 3);
        sViewsWithIds.put(R.id.tvCustomerName, 4);
        sViewsWithIds.put(R.id.btnSelectCustomer, 5);
        sViewsWithIds.put(R.id.carTypeSpinner, 6);
        sViewsWithIds.put(R.id.bookingDateEditText, 7);
        sViewsWithIds.put(R.id.bookingTimeEditText, 8);
        sViewsWithIds.put(R.id.pickUpAddressEditText, 9);
        sViewsWithIds.put(R.id.btnSelectPickUp, 10);
        sViewsWithIds.put(R.id.dropOffAddressEditText, 11);
        sViewsWithIds.put(R.id.btnSelectDropOff, 12);
        sViewsWithIds.put(R.id.notesEditText, 13);
        sViewsWithIds.put(R.id.notesForDriverEditText, 14);
        sViewsWithIds.put(R.id.paymentTypeSpinner, 15);
        sViewsWithIds.put(R.id.priceEditText, 16);
        sViewsWithIds.put(R.id.btnCreateBooking, 17);
    }
    // views
    private final ConstraintLayout mboundView0;

    public NewBookingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is the 17 id views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private NewBookingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: slots 7 and 8 (date and time inputs) come first, then the
        // buttons at 17, 5, 12 and 10; the toolbar at 1 and the customer-name text at 4 come last.
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[7]
            , (TextInputEditText) bindings[8]
            , (Button) bindings[17]
            , (Button) bindings[5]
            , (Button) bindings[12]
            , (Button) bindings[10]
            , (Spinner) bindings[6]
            , (TextInputEditText) bindings[11]
            , (LinearLayout) bindings[3]
            , (TextInputEditText) bindings[13]
            , (TextInputEditText) bindings[14]
            , (Spinner) bindings[15]
            , (EditText) bindings[9]
            , (EditText) bindings[16]
            , (SwitchCompat) bindings[2]
            , (View) bindings[1]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and this assignment replaces the all-ones starting value
                // before the first rebind request.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): full rebind
    flag mapping end*/

    @Override
    protected void executeBindings() {
        // Swapping under the lock keeps hasPendingBindings true until this point; no view reads
        // the flags here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
