/*
 * Locates the nineteen views of a driver-response item layout and hands them to its base class
 * without binding any data into them. Each id listed in viewsWithIds is given an array index,
 * mapBindings fills those slots from the inflated root, and the constructor passes the views to
 * the superclass in that class's parameter order. The only state is mDirtyFlags: invalidateAll
 * sets the single initial bit and executeBindings clears it, so hasPendingBindings turns false
 * after one pass.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;

public class ItemDriverResponseBindingImpl extends ItemDriverResponseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Each of the 18 ids maps to a distinct index from 1 to 18. Index 0 is kept for the root,
        // giving the 19 slots requested below.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.leftPane, 1);
        viewsWithIds.put(R.id.tvId, 2);
        viewsWithIds.put(R.id.tvTime, 3);
        viewsWithIds.put(R.id.tvDate, 4);
        viewsWithIds.put(R.id.line4, 5);
        viewsWithIds.put(R.id.groupPickupAddress, 6);
        viewsWithIds.put(R.id.tvPickupAddress, 7);
        viewsWithIds.put(R.id.groupDropoffAddress, 8);
        viewsWithIds.put(R.id.tvDropoffAddress, 9);
        viewsWithIds.put(R.id.layoutPrice, 10);
        viewsWithIds.put(R.id.tvPrice, 11);
        viewsWithIds.put(R.id.groupStatus, 12);
        viewsWithIds.put(R.id.tvPaymentType, 13);
        viewsWithIds.put(R.id.tvVehicleType, 14);
        viewsWithIds.put(R.id.groupDispatchedTo, 15);
        viewsWithIds.put(R.id.tvDispatcherName, 16);
        viewsWithIds.put(R.id.layoutNotes, 17);
        viewsWithIds.put(R.id.tvNotes, 18);
    }

    /* flag mapping
        flag 0 (0x1L): initial binding
    flag mapping end*/
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ItemDriverResponseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 is the size of the binding array: the root plus the 18 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewsWithIds));
    }
    private ItemDriverResponseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not index order. The first is slot 15
        // (id groupDispatchedTo) and the fifth is slot 0, the root, cast to ConstraintLayout.
        // Reordering the base constructor's parameters requires matching this list.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            );
        this.layoutBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * There is no data bit here, so 0x1 is the only flag ever set.
     */
    public void invalidateAll() {
        synchronized(this) {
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is read or written to the views. The pass only consumes the flags, so the
        // binding reports no pending work afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
