/*
 * Binds the driver booking-requests screen with a single one-way flow: the view model's
 * error-message LiveData becomes the text of emptyText. setViewModel, invalidateAll and changes of
 * that LiveData each set a bit in mDirtyFlags and request a rebind. executeBindings takes the bits
 * and, if any is set, re-reads and re-registers the LiveData and writes the text. The RecyclerView
 * and refresh layout are only exposed as fields here.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;

public class DriverBookingRequestsBindingImpl extends DriverBookingRequestsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 2 to 4 come from view ids. Slot 0 is the root and slot 1 is emptyText, the only
        // other view whose tag is cleared, so mapBindings needs 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.rvGroupBookings, 4);
    }

    // views
    private final android.support.constraint.ConstraintLayout rootLayout;

    public DriverBookingRequestsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DriverBookingRequestsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, for the error-message LiveData.
        super(bindingComponent, root, 1
                , (android.support.v7.widget.RecyclerView) bindings[4]
                , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Field initializers set all bits; invalidateAll narrows them to 0x4, which the first pass
        // treats like any other trigger.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the 0x7 mask, so it forces a full refresh.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(com.cylelia.cddriver.viewmodel.DriverBookingRequestsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 re-runs the read, so the observer is moved to the new model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelData((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(android.arch.lifecycle.LiveData<java.lang.String> ViewModelData, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and asks for a rebind; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change flagged during this pass causes
        // another one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.cylelia.cddriver.viewmodel.DriverBookingRequestsViewModel viewModel = mViewModel;
        // viewModel.getErrorMessage()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelErrorMessage = null;
        // viewModel.getErrorMessage()Value
        java.lang.String viewModelErrorMessageValue = null;

        // All three bits share mask 0x7, so every trigger re-reads. With no model, or a model
        // whose getErrorMessage is null, viewModelErrorMessageValue stays null and emptyText is
        // set to null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getErrorMessage()
                    viewModelErrorMessage = viewModel.getErrorMessage();
                }

                updateLiveDataRegistration(0, viewModelErrorMessage);

                if (viewModelErrorMessage != null) {
                    // read viewModel.getErrorMessage()Value
                    viewModelErrorMessageValue = viewModelErrorMessage.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, viewModelErrorMessageValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getErrorMessage()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
