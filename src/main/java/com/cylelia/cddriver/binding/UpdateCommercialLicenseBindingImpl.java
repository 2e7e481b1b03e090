/*
 * Binds the commercial license form to an UpdateCommercialLicenseFragmentViewModel in both
 * directions. Three LiveData values from the view model (the save result, the license number and
 * the expiry date) use observable slots 0 to 2 and dirty bits 0x1, 0x2 and 0x4. A new view model
 * sets 0x8, and invalidateAll sets 0x10. executeBindings reads and clears the bits, then writes
 * the formatted expiry date, the license number and the photo, each under its own mask. Text typed
 * into the license-number field flows back through licenseNumberWatcher into the view model's
 * license-number LiveData.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.adapters.ViewBindingAdapters;
import com.cylelia.cddriver.viewmodel.UpdateCommercialLicenseFragmentViewModel;

import java.util.Date;

public class UpdateCommercialLicenseBindingImpl extends UpdateCommercialLicenseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found by id alone fill slots 4 to 7; slots 0 to 3 (the root, photo, license number
        // and expiry date) are tagged layout views, and the constructor clears their tags.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.btnUpdateLicensePhoto, 6);
        sViewsWithIds.put(R.id.btnSave, 7);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;

    public UpdateCommercialLicenseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UpdateCommercialLicenseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, matching the three updateLiveDataRegistration calls in
        // executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.support.design.widget.TextInputEditText) bindings[3]
            , (android.support.design.widget.TextInputEditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.support.v4.widget.NestedScrollView) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.etExpiryDate.setTag(null);
        this.etLicenseNumber.setTag(null);
        this.ivLicensePhoto.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask and is the only bit that installs the text listener, so
                // only a full invalidate attaches licenseNumberWatcher.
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
    public void setViewModel(UpdateCommercialLicenseFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 refreshes all three values and re-registers each slot on the new model, but it
            // does not reinstall the listener. The listener reads this.viewModel at every edit, so
            // it still writes to the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered with getSaveResult() in executeBindings, so this value is
                // what the photo view loads.
                return onChangeLicenseObject((android.arch.lifecycle.MutableLiveData<Object>) object, fieldId);
            case 1 :
                return onChangeLicenseNumber((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeExpiryDate((android.arch.lifecycle.MutableLiveData<Date>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLicenseObject(android.arch.lifecycle.MutableLiveData<Object> object, int fieldId) {
        if (fieldId == 0) {

            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLicenseNumber(android.arch.lifecycle.MutableLiveData<String> object, int fieldId) {
        if (fieldId == 0) {

            synchronized(this) {
                // Bit 0x2 appears only in mask 0x1a, so only the license-number text is rewritten.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpiryDate(android.arch.lifecycle.MutableLiveData<Date> object, int fieldId) {
        if (fieldId == 0) {

            synchronized(this) {
                // Bit 0x4 appears only in mask 0x1c, so only the formatted expiry date is
                // rewritten.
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFormatDateViewModelExpiryDateGetValue = null;
        // Captured once so the whole pass uses a single view model.
        com.cylelia.cddriver.viewmodel.UpdateCommercialLicenseFragmentViewModel viewModel = this.viewModel;
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelLicenseNumber = null;
        java.lang.String viewModelLicenseNumberGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.util.Date> viewModelExpiryDate = null;
        java.util.Date viewModelExpiryDateGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Object> viewModelSaveResult = null;
        java.lang.Object viewModelSaveResultGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means a save-result change (0x1), a new view model (0x8) or a full invalidate
            // (0x10). For example, flags of 0x2 give 0x2 & 0x19 = 0, so the photo is left alone.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelSaveResult = viewModel.getSaveResult();
                }

                // Registering null when there is no view model drops the previous slot 0 observer.
                updateLiveDataRegistration(0, viewModelSaveResult);


                if (viewModelSaveResult != null) {
                    viewModelSaveResultGetValue = viewModelSaveResult.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        viewModelLicenseNumber = viewModel.getLicenseNumber();
                    }

                updateLiveDataRegistration(1, viewModelLicenseNumber);


                    if (viewModelLicenseNumber != null) {
                        viewModelLicenseNumberGetValue = viewModelLicenseNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        viewModelExpiryDate = viewModel.getExpiryDate();
                    }

                updateLiveDataRegistration(2, viewModelExpiryDate);


                    // formatDate is called even for a null date; with no view model, the text
                    // stays null.
                    viewModelExpiryDateGetValue = viewModelExpiryDate != null ? viewModelExpiryDate.getValue() : null;
                    if (viewModel != null) {

                        viewModelFormatDateViewModelExpiryDateGetValue = viewModel.formatDate(viewModelExpiryDateGetValue);
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etExpiryDate, viewModelFormatDateViewModelExpiryDateGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // When this text comes from the listener's own write, TextViewBindingAdapter.setText
            // finds it unchanged and skips it, which ends the round trip between the field and the
            // LiveData.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etLicenseNumber, viewModelLicenseNumberGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The before, on and after callbacks are all null; the only thing attached is the
            // inverse listener licenseNumberWatcher, which is called on each text change.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLicenseNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, licenseNumberWatcher);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The photo is loaded from the save-result value, typed as Object, so loadImage
            // receives whatever the LiveData last held, or null.
            ViewBindingAdapters.loadImage(this.ivLicensePhoto, viewModelSaveResultGetValue);
        }
    }
    // Writes the edited license number back into the view model
    private android.databinding.InverseBindingListener licenseNumberWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current content as a String, which is the value the user has just
            // typed.
            java.lang.String licenseNumber = android.databinding.adapters.TextViewBindingAdapter.getTextString(etLicenseNumber);
            com.cylelia.cddriver.viewmodel.UpdateCommercialLicenseFragmentViewModel viewModel = UpdateCommercialLicenseBindingImpl.this.viewModel;
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelLicenseNumber = null;



            // With no view model or no LiveData, the edit is not stored anywhere.
            if (viewModel != null) {


                viewModelLicenseNumber = viewModel.getLicenseNumber();
                if (viewModelLicenseNumber != null) {




                    // Setting the value notifies slot 1, which sets bit 0x2 and schedules a rebind
                    // of the same text. setValue needs the main thread, which is where EditText
                    // text changes are delivered.
                    viewModelLicenseNumber.setValue(licenseNumber);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
