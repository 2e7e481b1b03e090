/*
 * Binds the groups screen to a GroupsViewModel by observing one LiveData, the view model's error
 * message, in observation slot 0 and writing its value into the title text. A LiveData change sets
 * bit 0x1, a new view model sets 0x2 and markAllDirty sets 0x4. Every one of these bits leads to
 * the same single read-and-write pass.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.GroupsViewModel;

public class FragmentGroupsBindingImpl extends FragmentGroupsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.rvGroups, 4);
        sViewsWithIds.put(R.id.fab, 5);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Kept private because no public field exposes it; it is the only view this binding writes to.
     */
    private final android.widget.TextView titleText;

    public FragmentGroupsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentGroupsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.support.design.widget.FloatingActionButton) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The title text sits in slot 1 and is not in the id map, so only this class holds a
        // reference to it.
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the error message LiveData registered in executeBindings, so
                // onChangeTitle fires when that message changes.
                return onChangeTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> ViewModelTitleGetterObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // fieldId 0 marks the whole value as changed; any other id returns false and
                    // requests no rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(GroupsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupsViewModel viewModel = mViewModel;
        java.lang.String ViewModelErrorMessageGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorMessage = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModel.errorMessage
                    ViewModelErrorMessage = (viewModel != null) ? viewModel.getErrorMessage() : null;
                    // Registering the current LiveData in slot 0 moves the observer when the view
                    // model is replaced. With no view model, null is registered and the title
                    // receives null.
                    updateLiveDataRegistration(0, ViewModelErrorMessage);


                    // read viewModel.errorMessage.getValue()
                    ViewModelErrorMessageGet = (ViewModelErrorMessage != null) ? ViewModelErrorMessage.getValue() : null;
        }
        // 0x7 is the union of all three bits, so any change, including a new view model, rewrites
        // the title.
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ViewModelErrorMessageGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markAllDirty() {
        synchronized(this) {
            // 0x4 is set only here; it forces one full pass without any LiveData change.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
