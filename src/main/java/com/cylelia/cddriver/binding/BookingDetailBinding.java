/*
 * Locates the views of the booking item layout by ID and hands them to BookingItemBinding, keeping
 * the root layout in its own private field. mapBindings fills an 18-slot array, slot 0 for the
 * root and slots 1 to 17 from sViewsWithIds, and the private constructor casts the slots into the
 * superclass fields. No data is bound: the dirty-flag methods only set, test and clear
 * mDirtyFlags.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelia.cddriver.R;

public class BookingDetailBinding extends BookingItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must agree with the indices read in the private constructor; for example
     * R.id.ivReceivedFromDriverPic is slot 14 and becomes receivedFromPic.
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
        sViewsWithIds.put(R.id.groupDispatchedTo, 10);
        sViewsWithIds.put(R.id.ivDispatchedToDriverPic, 11);
        sViewsWithIds.put(R.id.tvDispatchedTo, 12);
        sViewsWithIds.put(R.id.groupReceivedFrom, 13);
        sViewsWithIds.put(R.id.ivReceivedFromDriverPic, 14);
        sViewsWithIds.put(R.id.tvReceivedFrom, 15);
        sViewsWithIds.put(R.id.groupStatus, 16);
        sViewsWithIds.put(R.id.tvStatus, 17);
    }
    // views
    private final ConstraintLayout mboundView0;

    public BookingDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 is one slot for the root plus 17 mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private BookingDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows BookingItemBinding's constructor, not slot order: slot 17
        // (R.id.tvStatus) becomes statusText and slot 3 (R.id.tvTime) becomes timeText.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[11]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[1]
            , (View) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2; the other methods check only whether any bit is set,
                // not which one.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains, that is, until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports any variable id as set without storing it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock; no views are updated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
