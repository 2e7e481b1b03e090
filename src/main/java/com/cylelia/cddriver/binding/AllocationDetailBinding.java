/*
 * Binds the allocation item layout's views to the fields of AllocationItemBinding without binding
 * any data to them. The public constructor has mapBindings walk the view tree into a 24-slot
 * array, using sViewsWithIds to put each view with a known ID in its slot. The private constructor
 * then casts each slot into the superclass fields in that class's parameter order. After that,
 * invalidateAll, hasPendingBindings and executeBindings share only mDirtyFlags: the first sets it,
 * the second tests it and the third clears it.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.button.MaterialButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelia.cddriver.R;

public class AllocationDetailBinding extends AllocationItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource IDs to slots in the bindings array; slot 0 is left for the root view, so
     * the 23 IDs fill slots 1 to 23.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.leftPane, 1);
        sViewsWithIds.put(R.id.tvId, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.tvDate, 4);
        sViewsWithIds.put(R.id.line4, 5);
        sViewsWithIds.put(R.id.groupPickupAddress, 6);
        sViewsWithIds.put(R.id.tvPickupAddress, 7);
        sViewsWithIds.put(R.id.groupDropoffAddress, 8);
        sViewsWithIds.put(R.id.tvDropoffAddress, 9);
        sViewsWithIds.put(R.id.layoutPrice, 10);
        sViewsWithIds.put(R.id.tvPrice, 11);
        sViewsWithIds.put(R.id.groupStatus, 12);
        sViewsWithIds.put(R.id.tvPaymentType, 13);
        sViewsWithIds.put(R.id.layoutDispatchType, 14);
        sViewsWithIds.put(R.id.tvDispatchType, 15);
        sViewsWithIds.put(R.id.tvVehicleType, 16);
        sViewsWithIds.put(R.id.groupDispatchedTo, 17);
        sViewsWithIds.put(R.id.ivDispatcherPic, 18);
        sViewsWithIds.put(R.id.tvDispatcherName, 19);
        sViewsWithIds.put(R.id.layoutNotes, 20);
        sViewsWithIds.put(R.id.tvNotes, 21);
        sViewsWithIds.put(R.id.layoutBidderButton, 22);
        sViewsWithIds.put(R.id.btnBidders, 23);
    }

    public AllocationDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 24 is the array length: the root plus the 23 ID-mapped views. No included layouts are
        // passed, since sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private AllocationDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index here must match the slot given in sViewsWithIds; for example R.id.btnBidders
        // goes to slot 23 and becomes btnBidders, and R.id.line4 goes to slot 5 and becomes
        // divider. Reordering one list without the other puts views in the wrong fields or fails
        // the casts.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[23]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[18]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[1]
            , (View) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (TextView) bindings[19]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[21]
            , (TextView) bindings[13]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[16]
            );
        // The root layout's tag is cleared before setRootTag attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, replacing it with 0x1
        // and scheduling the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and clears under the same
        // monitor; requestRebind is called outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as set, though nothing is stored and no flag is raised.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (localFieldCount is 0), so this returns false for every
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags in one locked step, so a flag raised during this pass is kept
        // for the next one; no view is updated in this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
