/*
 * Fills the adapter_driver views from a driver record on demand. The constructor locates the root
 * and three child views, clears their tags and calls invalidateAll. setDriver stores a record and
 * raises flag 0x1, and both paths request a rebind. executeBindings later takes and clears the
 * dirty flags under the instance lock, reads the picture URL, full name and phone number, and
 * pushes them into ivAvatar, tvName and tvPhone. mDirtyFlags is the only state shared between the
 * setter and the rebind.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class AdapterDriverBindingImpl extends AdapterDriverBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    private final android.support.constraint.ConstraintLayout mboundView0;

    /* flag mapping
        flag 0 (0x1L): driver
        flag 1 (0x2L): initial binding
    flag mapping end*/
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings returns a four-slot array: 0 is the root ConstraintLayout, and 1 to 3 are the
     * avatar, name and phone views, matching the casts in the private constructor.
     */
    public AdapterDriverBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private AdapterDriverBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvPhone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces every bit, including the all-ones starting value of the field, with just the
     * initial-binding bit 0x2. That bit alone is enough for executeBindings to refresh all three
     * views.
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
    public void setDriver(com.cylelia.cddriver.entity.driver.DriverBasicResponse Driver) {
        this.mDriver = Driver;
        synchronized(this) {
            // The bit is ORed in, so a pending initial-binding bit is kept and both are served by
            // the same rebind.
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
        // Taking and zeroing the flags in one synchronized block means a setDriver call during the
        // rebind leaves fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String driverProfilePictureUrl = null;
        com.cylelia.cddriver.entity.driver.DriverBasicResponse driver = mDriver;
        java.lang.String driverFullName = null;
        java.lang.String driverPhoneNumber = null;

        // Mask 0x3 covers the driver bit and the initial bit. Flags 0x2 after construction and 0x1
        // after setDriver both pass, so the fields are read in either case.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null driver the three strings stay null, and those nulls are still handed
                // to the views below, replacing any earlier driver's values.
                if (driver != null) {
                    // read driver.profilePictureUrl
                    driverProfilePictureUrl = driver.getProfilePictureUrl();
                    // read driver.fullName
                    driverFullName = driver.getFullName();
                    // read driver.phoneNumber
                    driverPhoneNumber = driver.getPhoneNumber();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.cylelia.cddriver.binding.adapters.ViewBindingAdapters.loadImage(this.ivAvatar, driverProfilePictureUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, driverFullName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, driverPhoneNumber);
        }
    }
}
