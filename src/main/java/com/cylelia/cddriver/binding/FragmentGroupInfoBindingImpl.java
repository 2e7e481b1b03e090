/*
 * Binds the group info screen to a GroupInfoViewModel by observing four LiveData values: the group
 * update request, the admin flag, the save-completed flag and the error message. Each LiveData
 * change sets its own bit in mDirtyFlags and schedules a rebind; setViewModel sets a separate bit,
 * and markAllDirty sets a bit that stands for everything. executeBindings takes and clears the
 * flags under the lock and re-reads only the members whose bits are set. It then re-registers
 * their observers and writes the values into the header, scroll view, progress bar, status, name
 * and description views.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.adapters.ViewBindingAdapters;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;
import com.cylelia.cddriver.viewmodel.group.GroupInfoViewModel;

public class FragmentGroupInfoBindingImpl extends FragmentGroupInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-mapped views fill slots 7 to 21 of the bindings array. Slots 0 to 6 hold the root and the
     * six views the bindings write to.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.switchBidAvailable, 8);
        sViewsWithIds.put(R.id.ll_points, 9);
        sViewsWithIds.put(R.id.point_minus_5, 10);
        sViewsWithIds.put(R.id.point_minus_4, 11);
        sViewsWithIds.put(R.id.point_minus_3, 12);
        sViewsWithIds.put(R.id.point_minus_2, 13);
        sViewsWithIds.put(R.id.point_minus_1, 14);
        sViewsWithIds.put(R.id.point_plus_1, 15);
        sViewsWithIds.put(R.id.point_plus_2, 16);
        sViewsWithIds.put(R.id.point_plus_3, 17);
        sViewsWithIds.put(R.id.point_plus_4, 18);
        sViewsWithIds.put(R.id.point_plus_5, 19);
        sViewsWithIds.put(R.id.switchFcfsAvailable, 20);
        sViewsWithIds.put(R.id.btnLeaveGroup, 21);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;

    public FragmentGroupInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 is the size of the bindings array, one past the highest slot index used in the id
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentGroupInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData observation slots, matching the four cases in
        // onFieldChange and the four updateLiveDataRegistration calls.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[21]
            , (android.widget.LinearLayout) bindings[9]
            , (android.support.v4.widget.NestedScrollView) bindings[3]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.Switch) bindings[8]
            , (android.widget.Switch) bindings[20]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Tags are cleared only on the views this binding writes to; the inputs, switches and
        // other id-mapped views are not touched.
        this.headerText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        this.nameText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with only 0x20. Every mask in executeBindings
        // includes that bit, so the first pass refreshes every bound view.
        markAllDirty();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the request, 1 the
        // admin flag, 2 saveCompleted and 3 the error message. The return value tells the caller
        // whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeRequest((android.arch.lifecycle.MutableLiveData<UpdateGroupRequest>) object, fieldId);
            case 1 :
                return onChangeHeaderVisible((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeLoading((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeErrorMessage((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRequest(android.arch.lifecycle.MutableLiveData<UpdateGroupRequest> ViewModelRequestGetterObj, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets the request bit 0x1; any other id
        // returns false and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderVisible(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAdminGetterObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 belongs only to the 0x32 mask, so an admin flag change refreshes the
                    // header and nothing else.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSaveCompletedGetterObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 belongs to the saveCompleted LiveData and drives the 0x34 mask for the
                    // scroll view and the progress bar.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorMessage(android.arch.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorMessageGetterObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 drives the 0x38 mask, refreshing the status text and its visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(GroupInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every per-view mask, so a new view model re-reads all four values and
            // points each observation slot at the new model's LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        // requestRebind schedules executeBindings instead of running it inline.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock keeps a change that arrives while views are
        // updated: it sets a fresh bit and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupInfoViewModel viewModel = mViewModel;
        android.arch.lifecycle.MutableLiveData<UpdateGroupRequest> ViewModelRequest = null;
        android.arch.lifecycle.MutableLiveData<Boolean> ViewModelIsAdmin = null;
        java.lang.Boolean viewModelIsAdminGet = null;
        boolean viewModelShowSave = false;
        java.lang.Boolean viewModelSaveCompletedGet = null;
        android.arch.lifecycle.MutableLiveData<Boolean> ViewModelSaveCompleted = null;
        java.lang.String viewModelRequestGetDescription = null;
        java.lang.String viewModelErrorMessageGetViewModelRequestGetName = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorMessage = null;
        UpdateGroupRequest ViewModelRequestGetter = null;
        java.lang.String viewModelErrorMessageGetViewModelErrorMessageGetVal = null;
        boolean viewModelErrorMessageGetVal = false;

        // 0x3f is the union of all six bits. For example, if only the admin flag changed,
        // dirtyFlags is 0x2 and just the two 0x32 blocks run.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                        // read viewModel.request
                        ViewModelRequest = (viewModel != null) ? viewModel.getGroup() : null;
                        // Re-pointing slot 0 at the current request LiveData keeps it observed.
                        // With no view model, null is registered and the name and description stay
                        // null.
                        updateLiveDataRegistration(0, ViewModelRequest);


                        // read viewModel.request.getValue()
                        ViewModelRequestGetter = (ViewModelRequest != null) ? ViewModelRequest.getValue() : null;


                if((dirtyFlags & 0x31L) != 0) {
                    // A null request value leaves both strings null, and setText receives null for
                    // the name and description.
                    if(ViewModelRequestGetter != null) {
                        // read viewModel.request.getValue().getDescription()
                        viewModelRequestGetDescription = ViewModelRequestGetter.getDescription();
                        // read viewModel.request.getValue().getName()
                        viewModelErrorMessageGetViewModelRequestGetName = ViewModelRequestGetter.getName();
                    }
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                        // read viewModel.isAdmin
                        ViewModelIsAdmin = (viewModel != null) ? viewModel.getIsAdmin() : null;
                        updateLiveDataRegistration(1, ViewModelIsAdmin);


                        // read viewModel.isAdmin.getValue()
                        viewModelIsAdminGet = (ViewModelIsAdmin != null) ? ViewModelIsAdmin.getValue() : null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                        // read viewModel.saveCompleted
                        ViewModelSaveCompleted = (viewModel != null) ? viewModel.getSaveCompleted() : null;
                        updateLiveDataRegistration(2, ViewModelSaveCompleted);


                        // read viewModel.saveCompleted.getValue()
                        viewModelSaveCompletedGet = (ViewModelSaveCompleted != null) ? ViewModelSaveCompleted.getValue() : null;
                        // read !viewModel.saveCompleted.getValue()
                        viewModelShowSave = !ViewDataBinding.safeUnbox(viewModelSaveCompletedGet);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                        // read viewModel.errorMessage
                        ViewModelErrorMessage = (viewModel != null) ? viewModel.getErrorMessage() : null;
                        updateLiveDataRegistration(3, ViewModelErrorMessage);


                        // read viewModel.errorMessage.getValue()
                        viewModelErrorMessageGetViewModelErrorMessageGetVal = (ViewModelErrorMessage != null) ? ViewModelErrorMessage.getValue() : null;


                        // read viewModel.errorMessage.getValue() != null
                        viewModelErrorMessageGetVal = (viewModelErrorMessageGetViewModelErrorMessageGetVal) != (null);
            }
        }
        // Each view block uses the same mask as the read block that produced its value, so a view
        // is written only when its inputs may have changed.
        if (((dirtyFlags & 0x32L) != 0)) {
            ViewBindingAdapters.bindVisibility(this.headerText, viewModelIsAdminGet);
        }
        if (((dirtyFlags & 0x34L) != 0)) {
            // safeUnbox turns a null flag into false. While saveCompleted is unset or false, the
            // scroll view therefore gets true and the progress bar gets the raw value, null or
            // false.
            ViewBindingAdapters.bindVisibility(this.scrollView, Boolean.valueOf(viewModelShowSave));
            ViewBindingAdapters.bindVisibility(this.progressBar, viewModelSaveCompletedGet);
        }
        if (((dirtyFlags & 0x38L) != 0)) {
            // For example, a non-null message is set as the text and gives visibility true; a null
            // message sets null text and gives false.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelErrorMessageGetViewModelErrorMessageGetVal);
            ViewBindingAdapters.bindVisibility(this.statusText, Boolean.valueOf(viewModelErrorMessageGetVal));
        }
        if (((dirtyFlags & 0x31L) != 0)) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelErrorMessageGetViewModelRequestGetName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelRequestGetDescription);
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
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
