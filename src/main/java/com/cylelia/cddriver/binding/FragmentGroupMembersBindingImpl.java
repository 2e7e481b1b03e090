/*
 * Binds the group members screen to a GroupMembersViewModel by observing its admin flag and its
 * error message. A change to either LiveData sets its dirty bit and schedules a rebind.
 * executeBindings then re-reads the flagged values, re-registers their observers, and writes the
 * fab visibility and the empty-state text. setViewModel and markAllDirty set bits that both view
 * masks include, so either one refreshes both views.
 */
package com.cylelia.cddriver.binding;

import android.arch.lifecycle.LiveData;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.adapters.ViewBindingAdapters;
import com.cylelia.cddriver.viewmodel.group.GroupMembersViewModel;

public class FragmentGroupMembersBindingImpl extends FragmentGroupMembersBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the toolbar, the swipe-refresh container and the list are found by id, in slots 3 to 5.
     * Slots 0 to 2 hold the root, the empty text and the fab.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.rvGroupMembers, 5);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;

    public FragmentGroupMembersBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentGroupMembersBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 is isAdmin, 1 is the error message.
        super(bindingComponent, root, 2
            , (android.support.design.widget.FloatingActionButton) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags of the three views this binding writes to: the fab, the root and the
        // empty text.
        this.fab.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field value with 0x8, which is present in both view masks 0xd and
        // 0xe, so the first pass fills both views.
        markAllDirty();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsAdmin((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                // The cast is to LiveData, the same type executeBindings uses when it reads
                // getErrorMessage.
                return onChangeViewModelErrorMessage((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsAdmin(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAdminGetterObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is isAdmin, checked through mask 0xd (0x1, 0x4, 0x8).
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessage(LiveData<java.lang.String> ViewModelErrorMessageId0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 appears only in mask 0xe, so a message change leaves the fab alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(GroupMembersViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks: 0x4 & 0xd and 0x4 & 0xe are both nonzero, so a new model
            // re-reads and re-observes both values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are swapped to zero under the lock, so a change that arrives during the view
            // updates below is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupMembersViewModel viewModel = mViewModel;
        java.lang.String ViewModelErrorMessageGet = null;
        LiveData<java.lang.String> ViewModelErrorMessage = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAdmin = null;
        java.lang.Boolean viewModelIsAdminGet = null;

        // 0xf covers all four bits; when none is set, every read is skipped.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.isAdmin
                    ViewModelIsAdmin = (viewModel != null) ? viewModel.getIsAdmin() : null;
                    // With a null view model, null is registered in slot 0 and the fab receives
                    // null.
                    updateLiveDataRegistration(0, ViewModelIsAdmin);


                    // read viewModel.isAdmin.getValue()
                    viewModelIsAdminGet = (ViewModelIsAdmin != null) ? ViewModelIsAdmin.getValue() : null;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.errorMessage
                    ViewModelErrorMessage = (viewModel != null) ? viewModel.getErrorMessage() : null;
                    updateLiveDataRegistration(1, ViewModelErrorMessage);


                    // read viewModel.errorMessage.getValue()
                    ViewModelErrorMessageGet = (ViewModelErrorMessage != null) ? ViewModelErrorMessage.getValue() : null;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The fab's visibility follows the isAdmin value, and null is passed through
            // unchanged.
            ViewBindingAdapters.bindVisibility((View) this.fab, viewModelIsAdminGet);
        }
        // The message becomes emptyText's text; this binding never changes that view's visibility.
        if ((dirtyFlags & 0xeL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, ViewModelErrorMessageGet);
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
