/*
 * Keeps the license form in step with its view model: the license number field is two-way, while
 * the expiry date and the license image are written one way. executeBindings reads three LiveData
 * objects from the view model and registers them in local slots 0 to 2, so their changes return
 * through onFieldChange as flags 0x1, 0x2 and 0x4. It then updates only the views whose flags are
 * set. setViewModel sets 0x8 and invalidateAll sets 0x10, and either one refreshes everything. An
 * inverse listener installed on the first pass copies typed license numbers back into the
 * LiveData.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.UpdateLicenseFragmentViewModel;

public class UpdateLicenseFragmentBindingImpl extends UpdateLicenseFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots 4 to 7 are the toolbar, scroll view, the btnUpdateLicensePhoto view and the save
        // button. Slots 1 to 3 (the image and the two inputs) and slot 0 (the root) are not listed
        // here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 4);
        viewsWithIds.put(R.id.nestedScrollView, 5);
        viewsWithIds.put(R.id.btnUpdateLicensePhoto, 6);
        viewsWithIds.put(R.id.btnSave, 7);
    }
    private final android.support.constraint.ConstraintLayout mboundView0;
    // writes the text typed into etLicenseNumber back into viewModel.licenseNumber
    private android.databinding.InverseBindingListener etLicenseNumberandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The typed text goes into the licenseNumber LiveData only when both the view model
            // and that LiveData are non-null. Otherwise the edit is not stored.
            java.lang.String licenseNumberGetValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(etLicenseNumber);
            // viewModel
            UpdateLicenseFragmentViewModel viewModel = mViewModel;
            // viewModel.licenseNumber
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelLicenseNumber = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.licenseNumber != null
            boolean viewModelLicenseNumberJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelLicenseNumber = viewModel.getLicenseNumber();

                viewModelLicenseNumberJavaLangObjectNull = (viewModelLicenseNumber) != (null);
                if (viewModelLicenseNumberJavaLangObjectNull) {

                    // This setValue raises flag 0x2 through onChangeViewModelLicenseNumber, and
                    // the pass that follows writes the same value back into etLicenseNumber.
                    viewModelLicenseNumber.setValue(((java.lang.String) (licenseNumberGetValue)));
                }
            }
        }
    };

    /* flag mapping
        flag 0 (0x1L): viewModel.photo
        flag 1 (0x2L): viewModel.licenseNumber
        flag 2 (0x4L): viewModel.expiryDate
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): initial binding
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public UpdateLicenseFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0, three bound views at 1 to 3, and the four views from
        // viewsWithIds at 4 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private UpdateLicenseFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, one per observed LiveData. The view at slot 6, which is mapped
        // from the btnUpdateLicensePhoto id, is stored as btnChooseImage.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.support.design.widget.TextInputEditText) bindings[3]
            , (android.support.design.widget.TextInputEditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.support.v4.widget.NestedScrollView) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.tvLicenseExpDate.setTag(null);
        this.etLicenseNumber.setTag(null);
        this.ivLicense.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x10 alone satisfies every mask in executeBindings, so the next pass rewrites all three
     * views and installs the text watcher.
     */
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(com.cylelia.cddriver.viewmodel.UpdateLicenseFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of masks 0x19, 0x1a and 0x1c, so a new view model re-reads and
            // re-registers all three LiveData objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The registration calls in executeBindings fix the slots: 0 is the LiveData from
        // getSaveResult(), 1 the license number and 2 the expiry date. The casts hold only while
        // that numbering matches.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoto((android.arch.lifecycle.MutableLiveData<java.lang.Object>) object, fieldId);
            case 1 :
                return onChangeViewModelLicenseNumber((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelExpiryDate((android.arch.lifecycle.MutableLiveData<java.util.Date>) object, fieldId);
        }
        return false;
    }
    /**
     * In this and the next two handlers, only fieldId 0 sets a bit and returns true. Other ids are
     * reported as no change.
     */
    private boolean onChangeViewModelPhoto(android.arch.lifecycle.MutableLiveData<java.lang.Object> ViewModelPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLicenseNumber(android.arch.lifecycle.MutableLiveData<java.lang.String> ViewModelLicenseNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpiryDate(android.arch.lifecycle.MutableLiveData<java.util.Date> ViewModelExpiryDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together under the lock means changes arriving during
        // this pass leave bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.photo
        android.arch.lifecycle.MutableLiveData<java.lang.Object> viewModelPhoto = null;
        // viewModel.photo.getValue()
        java.lang.Object viewModelPhotoGetValue = null;
        // viewModel.licenseNumber
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelLicenseNumber = null;
        // viewModel.licenseNumber.getValue()
        java.lang.String viewModelLicenseNumberGetValue = null;
        // viewModel.expiryDate
        android.arch.lifecycle.MutableLiveData<java.util.Date> viewModelExpiryDate = null;
        // viewModel.expiryDate.getValue()
        java.util.Date viewModelExpiryDateGetValue = null;
        // viewModel.formatDate(viewModel.expiryDate.getValue())
        java.lang.String viewModelFormatDateExpiryDate = null;
        // viewModel
        UpdateLicenseFragmentViewModel viewModel = mViewModel;

        // 0x1f is all five bits, so this outer test passes on any change. The three inner masks
        // then pick which LiveData to read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is 0x10 | 0x8 | 0x1: the initial bind, a new view model, or a change to the
            // getSaveResult() LiveData, whose value goes to ivLicense.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.photo
                    viewModelPhoto = viewModel.getSaveResult();
                }
                updateLiveDataRegistration(0, viewModelPhoto);

                if (viewModelPhoto != null) {
                    // read viewModel.photo.getValue()
                    viewModelPhotoGetValue = viewModelPhoto.getValue();
                }
            }

            // 0x1a is 0x10 | 0x8 | 0x2, so only the initial bind, a new view model or a license
            // number change reach this block.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.licenseNumber
                    viewModelLicenseNumber = viewModel.getLicenseNumber();
                }
                updateLiveDataRegistration(1, viewModelLicenseNumber);

                if (viewModelLicenseNumber != null) {
                    // read viewModel.licenseNumber.getValue()
                    viewModelLicenseNumberGetValue = viewModelLicenseNumber.getValue();
                }
            }

            // 0x1c is 0x10 | 0x8 | 0x4. A change to the expiry date alone gives flags 0x4, which
            // passes here but fails 0x19 and 0x1a, so only tvLicenseExpDate is rewritten.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.expiryDate
                    viewModelExpiryDate = viewModel.getExpiryDate();
                }
                updateLiveDataRegistration(2, viewModelExpiryDate);

                if (viewModelExpiryDate != null) {
                    // read viewModel.expiryDate.getValue()
                    viewModelExpiryDateGetValue = viewModelExpiryDate.getValue();
                }
                // formatDate is called even when the date value is null, so its handling of null
                // decides what tvLicenseExpDate shows. With a null view model the text stays null.
                if (viewModel != null) {
                    // read viewModel.formatDate(viewModel.expiryDate.getValue())
                    viewModelFormatDateExpiryDate = viewModel.formatDate(viewModelExpiryDateGetValue);
                }
            }
        }
        // The expiry field gets no text watcher, so edits typed into it are not copied back to the
        // view model.
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLicenseExpDate, viewModelFormatDateExpiryDate);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etLicenseNumber, viewModelLicenseNumberGetValue);
        }
        // Only the initial bit installs the watcher, once per invalidateAll. Only its inverse
        // listener is non-null.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLicenseNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLicenseNumberandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // loadImage receives the untyped value of the getSaveResult() LiveData, or null when
            // the view model or the LiveData is missing.
            com.cylelia.cddriver.binding.adapters.ViewBindingAdapters.loadImage(this.ivLicense, viewModelPhotoGetValue);
        }
    }
}
