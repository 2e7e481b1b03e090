/*
 * Shows one driver's details from the view model's driverDetails LiveData in the profile views.
 * executeBindings fetches that LiveData and registers it in local slot 0, so updates come back
 * through onFieldChange as flag 0x1. It reads name, email, mobile number and picture URL from the
 * current value, builds the two button labels and writes all six views together. setViewModel sets
 * 0x2 and invalidateAll sets 0x4, and each path ends in a rebind governed by mDirtyFlags.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class UserProfileBindingImpl extends UserProfileBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;

    /* flag mapping
        flag 0 (0x1L): viewModel.driverDetails
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): initial binding
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public UserProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root LinearLayout at 0, the avatar, phone, name and email at 1 to 4,
        // and the call and message buttons at 5 and 6. No id table is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private UserProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the driverDetails LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.btnCall.setTag(null);
        this.btnMessage.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPhone.setTag(null);
        this.tvName.setTag(null);
        this.tvEmail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x4 alone passes the 0x7 mask, so the next pass rebuilds every view.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public void setViewModel(com.cylelia.cddriver.viewmodel.group.UserProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing in 0x2 keeps any pending initial or details bit for the same pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because slot 0 is registered only with the driverDetails LiveData
                // in executeBindings.
                return onChangeViewModelDriverDetails((android.arch.lifecycle.MutableLiveData<com.cylelia.cddriver.entity.driver.DriverDetailsResponse>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDriverDetails(android.arch.lifecycle.MutableLiveData<com.cylelia.cddriver.entity.driver.DriverDetailsResponse> ViewModelDriverDetails, int fieldId) {
        // Only fieldId 0 marks the details as changed. Any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed in one locked step, so updates that arrive during the pass
        // are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // "Call " + mobile number
        java.lang.String btnCallText = null;
        // "Message " + mobile number
        java.lang.String btnMessageText = null;
        // viewModel.driverDetails.getValue()
        com.cylelia.cddriver.entity.driver.DriverDetailsResponse viewModelDriverDetailsGetValue = null;
        // viewModel.driverDetails
        android.arch.lifecycle.MutableLiveData<com.cylelia.cddriver.entity.driver.DriverDetailsResponse> viewModelDriverDetails = null;
        java.lang.String driverFullName = null;
        java.lang.String driverEmail = null;
        java.lang.String driverMobileNumber = null;
        java.lang.String driverProfilePictureUrl = null;
        com.cylelia.cddriver.viewmodel.group.UserProfileViewModel viewModel = mViewModel;

        // Any of the three bits re-reads everything. There are no finer masks, so a details update
        // also rewrites views whose values did not change.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.driverDetails
                viewModelDriverDetails = viewModel.getDriverDetails();
            }
            // Called even when the LiveData is null, so a null or replaced view model changes what
            // slot 0 observes.
            updateLiveDataRegistration(0, viewModelDriverDetails);

            if (viewModelDriverDetails != null) {
                // read viewModel.driverDetails.getValue()
                viewModelDriverDetailsGetValue = viewModelDriverDetails.getValue();
            }

            // A null details value leaves all four strings null.
            if (viewModelDriverDetailsGetValue != null) {
                driverFullName = viewModelDriverDetailsGetValue.getFullName();
                driverEmail = viewModelDriverDetailsGetValue.getEmail();
                driverProfilePictureUrl = viewModelDriverDetailsGetValue.getProfilePictureUrl();
                driverMobileNumber = viewModelDriverDetailsGetValue.getMobileNumber();
            }

            // With no details, the buttons show only "Call" and "Message".
            btnCallText = "Call " + (driverMobileNumber != null ? driverMobileNumber : "");
            // For a mobile number of 123 the labels become "Call 123" and "Message 123".
            btnMessageText = "Message " + (driverMobileNumber != null ? driverMobileNumber : "");
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnCall, btnCallText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnMessage, btnMessageText);
            com.cylelia.cddriver.binding.adapters.ViewBindingAdapters.loadImage(this.ivAvatar, driverProfilePictureUrl);
            // tvPhone gets the raw number, which is null when details are missing. The buttons, by
            // contrast, always get at least their prefix.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, driverMobileNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, driverFullName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, driverEmail);
        }
    }
}
