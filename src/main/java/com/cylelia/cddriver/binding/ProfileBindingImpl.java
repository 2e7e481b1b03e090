/*
 * Fills the driver profile screen from a ProfileViewModel. Three LiveData values from the view
 * model (the profile, a loading flag and an error message) each own a dirty bit and an observable
 * slot, while a new view model or invalidateAll marks every group. requestRebind leads to
 * executeBindings, which reads and clears the flags under the instance lock, reads the LiveData
 * values and writes only the view groups whose mask matches. A loading change therefore never
 * touches the profile texts, and a profile change never touches the progress bar.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.adapters.ViewBindingAdapters;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.viewmodel.ProfileViewModel;

import java.util.Date;

public class ProfileBindingImpl extends FragmentProfileBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found by id alone take slots 14 to 18; slots 0 to 13 are tagged layout views, and
        // the constructor clears each of their tags.
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.btnEditProfileInfo, 15);
        sViewsWithIds.put(R.id.btnEditLicenseInfo, 16);
        sViewsWithIds.put(R.id.btnEditCommercialLicenseInfo, 17);
        sViewsWithIds.put(R.id.btnEditPriceInformation, 18);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is the size of the bindings array, one entry for each slot from 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 for the profile, 1 for loading and 2 for the error message,
        // matching onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.support.v4.widget.NestedScrollView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.ivAvatar.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nestedScrollView.setTag(null);
        this.progressBar.setTag(null);
        this.tvBirthDate.setTag(null);
        this.tvPhone.setTag(null);
        this.tvExperience.setTag(null);
        this.tvLicenseExpiry.setTag(null);
        this.tvName.setTag(null);
        this.tvStatus.setTag(null);
        this.tvLicenseIssueDate.setTag(null);
        this.tvLicenseNumber.setTag(null);
        this.tvTaxNumber.setTag(null);
        this.tvAddress.setTag(null);
        // Links root to this binding; invalidateAll then queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, and every group mask (0x19, 0x1a, 0x1c) includes it, so
                // the next pass rebuilds all views. Because this is an assignment and not an OR,
                // narrower bits that were already pending are dropped, since the full pass covers
                // them.
                mDirtyFlags = 0x10L;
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
    public void setViewModel(ProfileViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is also in every group mask, so a new view model refreshes all three groups
            // and moves each LiveData registration onto the new model's objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so each cast matches what
        // executeBindings registered there. Returning true tells the base class to schedule a
        // rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDriverDetails((android.arch.lifecycle.MutableLiveData<DriverDetailsResponse>) object, fieldId);
            case 1 :
                return onChangeLoading((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeStatusText((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDriverDetails(android.arch.lifecycle.MutableLiveData<DriverDetailsResponse> object, int fieldId) {
        // Only fieldId 0, the id used for a LiveData value change, sets bit 0x1; any other id
        // leaves the flags alone and causes no rebind.
        if (fieldId == 0) {

            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(android.arch.lifecycle.MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {

            synchronized(this) {
                // Bit 0x2 appears only in mask 0x1a, so a loading change rewrites just the
                // progress bar.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusText(android.arch.lifecycle.MutableLiveData<String> object, int fieldId) {
        if (fieldId == 0) {

            synchronized(this) {
                // Bit 0x4 appears only in mask 0x1c, so an error-message change rewrites just
                // tvStatus, both its text and its visibility.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one synchronized block means a change arriving during this
            // pass sets a fresh bit and gets its own pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one view model even if setViewModel runs meanwhile.
        ProfileViewModel viewModel = this.viewModel;
        boolean hasProfile;
        String birthDateText;
        String licenseIssueDateText;
        String licenseExpiryDateText;
        String experienceText;
        Boolean loading;
        boolean hasStatusText;
        String statusText;
        String image;
        String name;
        String phone;
        String address;
        String licenseNumber;
        String taxNumber;

        // 0x1f covers all five bits; when none is set, every local keeps its null or false default
        // and the writes below are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 means a profile change (0x1), a new view model (0x8) or a full invalidate
            // (0x10). For example, flags of 0x2 give 0x2 & 0x19 = 0, so this block is skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                android.arch.lifecycle.MutableLiveData<DriverDetailsResponse> driverDetails;
                if (viewModel != null) {
                    driverDetails = viewModel.getProfile();
                } else {
                    driverDetails = null;
                }
                // Registering even a null LiveData replaces whatever slot 0 watched before, so the
                // previous view model's profile stops causing rebinds.
                updateLiveDataRegistration(0, driverDetails);
                DriverDetailsResponse profile;
                if (driverDetails != null) {
                    profile = driverDetails.getValue();
                } else {
                    profile = null;
                }
                // hasProfile is false when there is no view model, no LiveData or no value yet; it
                // drives the scroll view's visibility below.
                hasProfile = profile != null;
                Integer experience;
                Date licenseExpiryDate;
                Date birthDate;
                Date licenseIssueDate;
                if (profile != null) {
                    image = profile.getImage();
                    birthDate = profile.getBirthDate();
                    licenseIssueDate = profile.getLicenseIssueDate();
                    name = profile.getName();
                    phone = profile.getPhone();
                    address = profile.getAddress();
                    licenseNumber = profile.getLicenseNumber();
                    experience = profile.getExperience();
                    taxNumber = profile.getTaxNumber();
                    licenseExpiryDate = profile.getLicenseExpiryDate();
                } else {
                    birthDate = null;
                    licenseExpiryDate = null;
                    licenseIssueDate = null;
                    image = null;
                    name = null;
                    phone = null;
                    address = null;
                    licenseNumber = null;
                    experience = null;
                    taxNumber = null;
                }
                // Dates go through the view model's formatDate, which is called even when a date
                // is null; with no view model, the three date texts stay null.
                if (viewModel != null) {
                    birthDateText = viewModel.formatDate(birthDate);
                    licenseIssueDateText = viewModel.formatDate(licenseIssueDate);
                    licenseExpiryDateText = viewModel.formatDate(licenseExpiryDate);
                } else {
                    birthDateText = null;
                    licenseExpiryDateText = null;
                    licenseIssueDateText = null;
                }
                // Experience is shown as the plain Integer string, so 7 becomes "7"; a null
                // experience gives null text, which empties the view.
                experienceText = experience != null ? experience.toString() : null;
            } else {
                birthDateText = null;
                hasProfile = false;
                licenseExpiryDateText = null;
                licenseIssueDateText = null;
                experienceText = null;
                image = null;
                name = null;
                phone = null;
                address = null;
                licenseNumber = null;
                taxNumber = null;
            }
            // 0x1a means a loading change (0x2), a new view model or a full invalidate.
            if ((dirtyFlags & 0x1aL) != 0) {
                android.arch.lifecycle.MutableLiveData<Boolean> loadingData;
                if (viewModel != null) {
                    loadingData = viewModel.getLoading();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(1, loadingData);
                if (loadingData != null) {
                    loading = loadingData.getValue();
                } else {
                    loading = null;
                }
            } else {
                loading = null;
            }
            // 0x1c means an error-message change (0x4), a new view model or a full invalidate;
            // getErrorMessage supplies what tvStatus shows.
            if ((dirtyFlags & 0x1cL) != 0) {
                android.arch.lifecycle.MutableLiveData<String> statusTextData;
                if (viewModel != null) {
                    statusTextData = viewModel.getErrorMessage();
                } else {
                    statusTextData = null;
                }
                updateLiveDataRegistration(2, statusTextData);
                if (statusTextData != null) {
                    statusText = statusTextData.getValue();
                } else {
                    statusText = null;
                }
                // True for any non-null message, an empty string included.
                hasStatusText = statusText != null;
            } else {
                hasStatusText = false;
                statusText = null;
            }
        } else {
            image = null;
            birthDateText = null;
            hasProfile = false;
            taxNumber = null;
            address = null;
            phone = null;
            name = null;
            licenseExpiryDateText = null;
            licenseIssueDateText = null;
            experienceText = null;
            licenseNumber = null;
            hasStatusText = false;
            loading = null;
            statusText = null;
        }
        // Applied under the same mask that computed these values, so every local used here was set
        // by the matching branch above.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapters.loadImage(this.ivAvatar, image);
            ViewBindingAdapters.bindVisibility(this.nestedScrollView, Boolean.valueOf(hasProfile));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirthDate, birthDateText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, phone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvExperience, experienceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLicenseExpiry, licenseExpiryDateText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLicenseIssueDate, licenseIssueDateText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLicenseNumber, licenseNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaxNumber, taxNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, address);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // loading may be null when the view model or its LiveData is missing or has no value
            // yet; bindVisibility receives it as it is.
            ViewBindingAdapters.bindVisibility(this.progressBar, loading);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Text and visibility are written together, so both come from the same read of the
            // error message.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, statusText);
            ViewBindingAdapters.bindVisibility(this.tvStatus, Boolean.valueOf(hasStatusText));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
