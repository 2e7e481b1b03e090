/*
 * Keeps etPercentage and the view model's percentage LiveData in step in both directions.
 * executeBindings reads viewModel.percentage, registers it in local slot 0 so its changes arrive
 * through onFieldChange as flag 0x1, and writes its value into the field. On the first pass it
 * also installs a text watcher whose inverse listener copies each edit back with setValue.
 * setViewModel sets flag 0x2 and invalidateAll sets flag 0x4, and every path funnels into
 * requestRebind and then executeBindings.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.UpdateDispatchedBookingPercentageViewModel;

public class UpdateDispatchedBookingPercentageBindingImpl extends UpdateDispatchedBookingPercentageBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Only the toolbar, scroll view and save button are listed, at slots 2 to 4. Slot 0 is the
        // root and slot 1 holds etPercentage, which the mapping places without an id entry here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.nestedScrollView, 3);
        viewsWithIds.put(R.id.btnSave, 4);
    }
    private final android.support.constraint.ConstraintLayout mboundView0;
    // writes the text typed into etPercentage back into viewModel.percentage
    private android.databinding.InverseBindingListener etPercentageandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String on each change. If the view model or its
            // percentage LiveData is null, the text is simply not stored.
            java.lang.String percentageGetValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(etPercentage);
            // viewModel
            UpdateDispatchedBookingPercentageViewModel viewModel = mViewModel;
            // viewModel.percentage
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelPercentage = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.percentage != null
            boolean viewModelPercentageJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPercentage = viewModel.getPercentage();

                viewModelPercentageJavaLangObjectNull = (viewModelPercentage) != (null);
                if (viewModelPercentageJavaLangObjectNull) {

                    // MutableLiveData.setValue must run on the main thread, which text-change
                    // callbacks satisfy. The new value raises flag 0x1 and can lead to another
                    // rebind that writes the same string back into etPercentage.
                    viewModelPercentage.setValue(((java.lang.String) (percentageGetValue)));
                }
            }
        }
    };

    /* flag mapping
        flag 0 (0x1L): viewModel.percentage
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): initial binding
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public UpdateDispatchedBookingPercentageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root, 1 is etPercentage, and 2 to 4 come from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private UpdateDispatchedBookingPercentageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, is reserved for watching the percentage LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.support.design.widget.TextInputEditText) bindings[1]
            , (android.support.v4.widget.NestedScrollView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.etPercentage.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, which on the next pass both refreshes the text and reinstalls the text
     * watcher.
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
    public void setViewModel(com.cylelia.cddriver.viewmodel.UpdateDispatchedBookingPercentageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch the percentage LiveData again from the new view
            // model and move the observer slot to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast holds only while slot 0 is registered solely by the
                // updateLiveDataRegistration(0, ...) call in executeBindings.
                return onChangeViewModelPercentage((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPercentage(android.arch.lifecycle.MutableLiveData<java.lang.String> ViewModelPercentage, int fieldId) {
        // Any fieldId other than 0 is ignored and reported as no change.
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
        // Flags are read and zeroed together under the lock, so a change that arrives mid-pass
        // leaves bits for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.percentage.getValue()
        java.lang.String viewModelPercentageGetValue = null;
        // viewModel.percentage
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelPercentage = null;
        // viewModel
        UpdateDispatchedBookingPercentageViewModel viewModel = mViewModel;

        // 0x7 is percentage 0x1, viewModel 0x2 and initial 0x4, so any one of them re-reads the
        // LiveData. With a null view model the value stays null and the field is set to null.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.percentage
                viewModelPercentage = viewModel.getPercentage();
            }
            // Runs even when the LiveData is null, so a replaced or missing view model also
            // updates what slot 0 watches.
            updateLiveDataRegistration(0, viewModelPercentage);

            if (viewModelPercentage != null) {
                // read viewModel.percentage.getValue()
                viewModelPercentageGetValue = viewModelPercentage.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPercentage, viewModelPercentageGetValue);
        }
        // Only the initial bit installs the watcher, so it is attached once per invalidateAll and
        // not on every value change. The three plain callbacks are null, and only the inverse
        // listener is passed.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPercentage, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPercentageandroidTextAttrChanged);
        }
    }
}
