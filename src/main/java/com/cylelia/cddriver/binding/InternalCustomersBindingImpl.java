/*
 * Keeps a TextView in step with the view model's error-message LiveData: the text shows the
 * current value, and the view's visibility follows whether that value is non-null. setViewModel
 * and LiveData updates each set a bit in mDirtyFlags and request a rebind. executeBindings then
 * swaps the flags out under the lock, re-registers the LiveData observer in slot 0 and pushes the
 * value into the view. The toolbar, refresh layout, list and button are only located through the
 * static id table and handed to the superclass.
 */
package com.cylelia.cddriver.binding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.adapters.ViewBindingAdapters;
import com.cylelia.cddriver.viewmodel.InternalCustomersViewModel;

public class InternalCustomersBindingImpl extends InternalCustomersBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids map to bindings-array indexes 2 through 5. Index 1 is the text view, which has
        // no entry here, and index 0 is the root.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.rvInternalCustomers, 4);
        sViewsWithIds.put(R.id.fab, 5);
    }
    // views
    private final ConstraintLayout mboundView0;

    public InternalCustomersBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InternalCustomersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the error-message LiveData, which is watched at slot 0.
        super(bindingComponent, root, 1
            , (FloatingActionButton) bindings[5]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (View) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root and the text view have their tags reset to null once they are mapped.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is the full-rebind bit; it lies inside the 0x7 mask, so the first
                // pass fetches the error message as well.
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
    public void setViewModel(InternalCustomersViewModel ViewModel) {
        // The view model is stored before the flag is set, so the rebind it requests reads the new
        // object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 marks the view model itself as changed.
            mDirtyFlags |= 0x2L;
        }
        // 3 is the property id passed to notifyPropertyChanged for the viewModel variable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only watched field and matches the registration made in
                // executeBindings; any other slot is ignored.
                return onChangeViewModelData((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(LiveData<String> ViewModelData, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the LiveData value itself changed; bit 0 makes the next pass
            // re-read it, and returning true asks for a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getErrorMessage()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> viewModelData = null;
        String viewModelDataGetValue = null;
        boolean viewModelDataNonNull1 = false;
        InternalCustomersViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so any change recomputes both the text and the visibility.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    viewModelData = viewModel.getErrorMessage();
                }
            // This is called even with null, so a dropped or replaced view model moves the slot-0
            // observer off the old LiveData.
            updateLiveDataRegistration(0, viewModelData);

            if (viewModelData != null) {
                viewModelDataGetValue = viewModelData.getValue();
            }
            // Example: with the value "Network error" the text shows it and the flag is true; with
            // a null view model or a null value, the text gets null and the flag is false.
            viewModelDataNonNull1 = (viewModelDataGetValue) != (null);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.textView, viewModelDataGetValue);
            // bindVisibility receives true only when a non-null message is present.
            ViewBindingAdapters.bindVisibility(this.textView, viewModelDataNonNull1);
        }
    }
}
