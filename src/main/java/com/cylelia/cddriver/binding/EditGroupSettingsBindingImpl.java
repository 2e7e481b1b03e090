/*
 * Binds the group-settings edit screen to one MutableLiveData of UpdateGroupRequest, taken from
 * the view model's getGroup. executeBindings reads that request whole and fills two text inputs,
 * ten point inputs, two switches and the visibility of llPoints, redoing all of it for any of its
 * three dirty bits. Two listeners carry user edits back by calling setters on the request object
 * held in the LiveData rather than setting a new value. mDirtyFlags, touched only under
 * synchronized (this), links setViewModel, invalidateAll and the LiveData callback to the next
 * executeBindings pass.
 */
package com.cylelia.cddriver.binding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;
import com.cylelia.cddriver.viewmodel.group.EditGroupSettingsViewModel;

public class EditGroupSettingsBindingImpl extends EditGroupSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 16 (R.id.toolbar) goes to the divider field and slot 17 (R.id.btnSave) to
        // saveButton. Slot 0 is the root and slots 1 to 15 are the views whose tags are cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.btnSave, 17);
    }

    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    // listeners
    private InverseBindingListener nameListener = new InverseBindingListener() {
        // Fires on each text change of firstNameInput once attached. Model, LiveData and current
        // request must all be non-null, otherwise the text is dropped. The request is changed in
        // place without setValue, so this listener sets no dirty bit and triggers no rebind.
        @Override
        public void onChange() {
            // Writes the text of firstNameInput back with viewModel.editRequest.getValue().setName(...)
            String callbackArg0 = TextViewBindingAdapter.getTextString(firstNameInput);
            // viewModel.editRequest.getValue()
            UpdateGroupRequest viewModelEditRequestGet = null;
            // viewModel.editRequest != null
            boolean viewModelEditRequestJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.editRequest
            MutableLiveData<UpdateGroupRequest> viewModelEditRequest = null;
            // viewModel.editRequest.getValue() != null
            boolean viewModelEditRequestGetJavaLangObjectNull = false;
            // viewModel
            EditGroupSettingsViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEditRequest = viewModel.getGroup();

                viewModelEditRequestJavaLangObjectNull = (viewModelEditRequest) != (null);
                if (viewModelEditRequestJavaLangObjectNull) {

                    viewModelEditRequestGet = viewModelEditRequest.getValue();

                    viewModelEditRequestGetJavaLangObjectNull = (viewModelEditRequestGet) != (null);
                    if (viewModelEditRequestGetJavaLangObjectNull) {

                        viewModelEditRequestGet.setName(((java.lang.String) (callbackArg0)));
                    }
                }
            }
        }
    };
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        // Same null chain as the name listener, for secondSwitch; the state is boxed with
        // Boolean.valueOf before setFcfsAvailable. switchBidAvailable has no such listener, so
        // this binding never copies its state back.
        @Override
        public void onChange() {
            // Writes the state of secondSwitch back with viewModel.editRequest.getValue().setFcfsAvailable(...)
            boolean callbackArg0 = secondSwitch.isChecked();
            // viewModel.editRequest.getValue()
            UpdateGroupRequest viewModelEditRequestGet = null;
            // viewModel.editRequest != null
            boolean viewModelEditRequestJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            EditGroupSettingsViewModel viewModel = mViewModel;
            // viewModel.editRequest.getValue() != null
            boolean viewModelEditRequestGetJavaLangObjectNull = false;
            // viewModel.editRequest
            MutableLiveData<UpdateGroupRequest> viewModelEditRequest = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEditRequest = viewModel.getGroup();

                viewModelEditRequestJavaLangObjectNull = (viewModelEditRequest) != (null);
                if (viewModelEditRequestJavaLangObjectNull) {

                    viewModelEditRequestGet = viewModelEditRequest.getValue();

                    viewModelEditRequestGetJavaLangObjectNull = (viewModelEditRequestGet) != (null);
                    if (viewModelEditRequestGetJavaLangObjectNull) {

                        viewModelEditRequestGet.setFcfsAvailable(java.lang.Boolean.valueOf(callbackArg0));
                    }
                }
            }
        }
    };

    public EditGroupSettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The slot count 18 must stay above the highest slot index used, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * The local field count 1 matches the single LiveData id 0 used by updateLiveDataRegistration
     * and onFieldChange.
     */
    private EditGroupSettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The limit inputs take slots in reverse: pointMinus1 is slot 9 and pointMinus5 is slot 5.
        // The priority inputs run forward from slot 10 to 14.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[17]
                , (android.support.design.widget.TextInputEditText) bindings[1]
                , (android.support.design.widget.TextInputEditText) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.EditText) bindings[9]
                , (android.widget.EditText) bindings[8]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[6]
                , (android.widget.EditText) bindings[5]
                , (android.widget.EditText) bindings[10]
                , (android.widget.EditText) bindings[11]
                , (android.widget.EditText) bindings[12]
                , (android.widget.EditText) bindings[13]
                , (android.widget.EditText) bindings[14]
                , (android.widget.Switch) bindings[3]
                , (android.widget.Switch) bindings[15]
                , (android.view.View) bindings[16]
        );
        // Clears tags on the root and the fifteen views in slots 1 to 15; the divider and save
        // button, found by id, keep theirs.
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.llPoints.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pointMinus1.setTag(null);
        this.pointMinus2.setTag(null);
        this.pointMinus3.setTag(null);
        this.pointMinus4.setTag(null);
        this.pointMinus5.setTag(null);
        this.pointPlus1.setTag(null);
        this.pointPlus2.setTag(null);
        this.pointPlus3.setTag(null);
        this.pointPlus4.setTag(null);
        this.pointPlus5.setTag(null);
        this.switchBidAvailable.setTag(null);
        this.secondSwitch.setTag(null);
        setRootTag(root);
        // Field initializers have set all bits; invalidateAll narrows them to 0x4, so the first
        // pass fills every view and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 already falls inside the only data mask, 0x7.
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
    public void setViewModel(com.cylelia.cddriver.viewmodel.group.EditGroupSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 refreshes every view from the new model but, not being 0x4, leaves the
            // listeners as they were. They read mViewModel when they fire, so they follow the new
            // model anyway.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the getGroup LiveData, is registered; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEditRequest((MutableLiveData<UpdateGroupRequest>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEditRequest(MutableLiveData<UpdateGroupRequest> ViewModelEditRequest, int fieldId) {
        // A new value set on the getGroup LiveData arrives here with fieldId 0 and marks bit 0x1.
        // Other fieldIds are ignored.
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
        // viewModel.editRequest.getValue().getPriority5()
        java.lang.String viewModelEditRequestGetPriority5 = null;
        // viewModel.editRequest.getValue().getLimit2()
        java.lang.String viewModelEditRequestGetLimit2 = null;
        // viewModel.editRequest.getValue().isBidAvailable()
        java.lang.Boolean viewModelEditRequestGetBidAvailable = null;
        // unboxed viewModel.editRequest.getValue().isBidAvailable()
        boolean viewModelEditRequestGetBidAvailableUnboxed = false;
        // viewModel.editRequest.getValue()
        UpdateGroupRequest viewModelEditRequestGet = null;
        // viewModel.editRequest.getValue().getPriority3()
        java.lang.String viewModelEditRequestGetPriority3 = null;
        // viewModel.editRequest.getValue().getLimit4()
        java.lang.String viewModelEditRequestGetLimit4 = null;
        // viewModel.editRequest
        MutableLiveData<UpdateGroupRequest> viewModelEditRequest = null;
        // viewModel.editRequest.getValue().getLimit1()
        java.lang.String viewModelEditRequestGetLimit1 = null;
        // viewModel.editRequest.getValue().getName()
        java.lang.String viewModelEditRequestGetName = null;
        // viewModel.editRequest.getValue().isFcfsAvailable()
        java.lang.Boolean viewModelEditRequestGetFcfsAvailable = null;
        // unboxed viewModel.editRequest.getValue().isFcfsAvailable()
        boolean viewModelEditRequestGetFcfsAvailableUnboxed = false;
        // viewModel.editRequest.getValue().getPriority4()
        java.lang.String viewModelEditRequestGetPriority4 = null;
        // viewModel.editRequest.getValue().getLimit3()
        java.lang.String viewModelEditRequestGetLimit3 = null;
        // viewModel.editRequest.getValue().getPriority2()
        java.lang.String viewModelEditRequestGetPriority2 = null;
        // viewModel.editRequest.getValue().getLimit5()
        java.lang.String viewModelEditRequestGetLimit5 = null;
        // viewModel
        EditGroupSettingsViewModel viewModel = mViewModel;
        // viewModel.editRequest.getValue().getLastName()
        java.lang.String viewModelEditRequestGetLastName = null;
        // viewModel.editRequest.getValue().getPriority1()
        java.lang.String viewModelEditRequestGetPriority1 = null;

        // Any of the three bits triggers a full re-read, so a change to any part of the request
        // re-sets every view. For example, setViewModel leaves 0x2, and 0x2 & 0x7 = 0x2, so
        // everything below is written.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.editRequest
                viewModelEditRequest = viewModel != null ? viewModel.getGroup() : null;

                // Re-registers id 0 on the current model's LiveData, so swapping models moves the
                // observer.
                updateLiveDataRegistration(0, viewModelEditRequest);

                if (viewModelEditRequest != null) {
                    // read viewModel.editRequest.getValue()
                    viewModelEditRequestGet = viewModelEditRequest.getValue();
                }
                // If the request value is null, every local stays null: texts are set to null and,
                // after safeUnbox, both switches are unchecked. pointMinus fields take getNumber1
                // to 5, pointPlus fields take getPriority1 to 5, and lastNameInput takes
                // getDescription.
                if (viewModelEditRequestGet != null) {
                    viewModelEditRequestGetLimit4 = viewModelEditRequestGet.getNumber4();
                    viewModelEditRequestGetPriority4 = viewModelEditRequestGet.getPriority4();
                    viewModelEditRequestGetPriority5 = viewModelEditRequestGet.getPriority5();
                    viewModelEditRequestGetLimit2 = viewModelEditRequestGet.getNumber2();
                    viewModelEditRequestGetLastName = viewModelEditRequestGet.getDescription();
                    viewModelEditRequestGetPriority2 = viewModelEditRequestGet.getPriority2();
                    viewModelEditRequestGetLimit5 = viewModelEditRequestGet.getNumber5();
                    viewModelEditRequestGetPriority3 = viewModelEditRequestGet.getPriority3();
                    viewModelEditRequestGetBidAvailable = viewModelEditRequestGet.getBidAvailable();
                    viewModelEditRequestGetLimit3 = viewModelEditRequestGet.getNumber3();
                    viewModelEditRequestGetPriority1 = viewModelEditRequestGet.getPriority1();
                    viewModelEditRequestGetFcfsAvailable = viewModelEditRequestGet.getFcfsAvailable();
                    viewModelEditRequestGetName = viewModelEditRequestGet.getName();
                    viewModelEditRequestGetLimit1 = viewModelEditRequestGet.getNumber1();
                }
                // safeUnbox turns a null Boolean into false, so the switch states cannot fail on
                // unboxing. bindVisibility below still receives the boxed value, null included.
                viewModelEditRequestGetBidAvailableUnboxed = ViewDataBinding.safeUnbox(viewModelEditRequestGetBidAvailable);
                viewModelEditRequestGetFcfsAvailableUnboxed = ViewDataBinding.safeUnbox(viewModelEditRequestGetFcfsAvailable);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameInput, viewModelEditRequestGetName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameInput, viewModelEditRequestGetLastName);
            com.cylelia.cddriver.binding.adapters.ViewBindingAdapters.bindVisibility(this.llPoints, viewModelEditRequestGetBidAvailable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointMinus1, viewModelEditRequestGetLimit1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointMinus2, viewModelEditRequestGetLimit2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointMinus3, viewModelEditRequestGetLimit3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointMinus4, viewModelEditRequestGetLimit4);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointMinus5, viewModelEditRequestGetLimit5);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointPlus1, viewModelEditRequestGetPriority1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointPlus2, viewModelEditRequestGetPriority2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointPlus3, viewModelEditRequestGetPriority3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointPlus4, viewModelEditRequestGetPriority4);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointPlus5, viewModelEditRequestGetPriority5);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchBidAvailable, viewModelEditRequestGetBidAvailableUnboxed);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondSwitch, viewModelEditRequestGetFcfsAvailableUnboxed);
        }
        // Listeners attach only on 0x4, which only invalidateAll sets. The before, on and after
        // text callbacks and the plain checked-change listener are null, leaving only the two
        // inverse listeners.
        if ((dirtyFlags & 0x4L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.editRequest
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
