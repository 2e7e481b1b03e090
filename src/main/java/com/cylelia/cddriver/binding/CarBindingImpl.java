/*
 * Binds a car record into a LinearLayout row with two TextViews. The constructor maps the root and
 * the tvMake and tvModel views, then invalidateAll sets the initial-binding bit 0x2 and requests a
 * rebind. setCar stores the record in the inherited car field and sets bit 0x1. executeBindings
 * snapshots and clears mDirtyFlags under the lock, then writes the car's description into tvMake
 * and its title into tvModel.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class CarBindingImpl extends CarItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;

    /* flag mapping
        flag 0 (0x1L): car
        flag 1 (0x2L): initial binding
    flag mapping end*/
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public CarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 is the root LinearLayout, and 1 and 2 are passed to the base class
        // as the two TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private CarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMake.setTag(null);
        this.tvModel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the field's all-ones starting value with the single initial bit 0x2, which is all
     * executeBindings needs to bind both views.
     */
    public void invalidateAll() {
        synchronized(this) {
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
    public void setCar(com.cylelia.cddriver.entity.CarResponse Car) {
        this.car = Car;
        synchronized(this) {
            // ORing bit 0x1 rather than replacing the flags keeps any unprocessed initial bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String carDescription = null;
        com.cylelia.cddriver.entity.CarResponse car = this.car;
        java.lang.String carTitle = null;

        // 0x3 is the car bit plus the initial bit, so either a new car or the first pass re-reads
        // both strings. A null car leaves them null, and the TextViews are set with null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (car != null) {
                    // read car.description
                    carDescription = car.getDescription();
                    // read car.title
                    carTitle = car.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // tvMake receives the description and tvModel the title. Change the getters and the
            // views together if this pairing is meant to move.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMake, carDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvModel, carTitle);
        }
    }
}
