/*
 * Holds the view fields and the view model slot of the group-settings edit layout, and inflates
 * that layout through DataBindingUtil. The concrete subclass passes each view in from its slot
 * array and implements setViewModel; callers use the public fields directly.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class EditGroupSettingsBinding extends ViewDataBinding {
    // views
    public final android.widget.Button saveButton;
    public final android.support.design.widget.TextInputEditText firstNameInput;
    public final android.support.design.widget.TextInputEditText lastNameInput;
    /**
     * Container whose visibility the subclass binds to the request's bid flag.
     */
    public final android.widget.LinearLayout llPoints;
    public final android.widget.EditText pointMinus1;
    public final android.widget.EditText pointMinus2;
    public final android.widget.EditText pointMinus3;
    public final android.widget.EditText pointMinus4;
    public final android.widget.EditText pointMinus5;
    public final android.widget.EditText pointPlus1;
    public final android.widget.EditText pointPlus2;
    public final android.widget.EditText pointPlus3;
    public final android.widget.EditText pointPlus4;
    public final android.widget.EditText pointPlus5;
    /**
     * In the subclass only secondSwitch and firstNameInput have write-back listeners; this switch
     * is filled one way.
     */
    public final android.widget.Switch switchBidAvailable;
    public final android.widget.Switch secondSwitch;
    public final android.view.View divider;
    // variables
    protected com.cylelia.cddriver.viewmodel.group.EditGroupSettingsViewModel mViewModel;

    /**
     * Each view is assigned by position, so swapping two arguments of the same type still compiles
     * but binds the wrong view. localFieldCount is the number of observable fields the subclass
     * tracks.
     */
    protected EditGroupSettingsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button saveButton
        , android.support.design.widget.TextInputEditText firstNameInput
        , android.support.design.widget.TextInputEditText lastNameInput
        , android.widget.LinearLayout llPoints
        , android.widget.EditText pointMinus1
        , android.widget.EditText pointMinus2
        , android.widget.EditText pointMinus3
        , android.widget.EditText pointMinus4
        , android.widget.EditText pointMinus5
        , android.widget.EditText pointPlus1
        , android.widget.EditText pointPlus2
        , android.widget.EditText pointPlus3
        , android.widget.EditText pointPlus4
        , android.widget.EditText pointPlus5
        , android.widget.Switch switchBidAvailable
        , android.widget.Switch secondSwitch
        , android.view.View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.llPoints = llPoints;
        this.pointMinus1 = pointMinus1;
        this.pointMinus2 = pointMinus2;
        this.pointMinus3 = pointMinus3;
        this.pointMinus4 = pointMinus4;
        this.pointMinus5 = pointMinus5;
        this.pointPlus1 = pointPlus1;
        this.pointPlus2 = pointPlus2;
        this.pointPlus3 = pointPlus3;
        this.pointPlus4 = pointPlus4;
        this.pointPlus5 = pointPlus5;
        this.switchBidAvailable = switchBidAvailable;
        this.secondSwitch = secondSwitch;
        this.divider = divider;
    }

    public static EditGroupSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static EditGroupSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_edit_group_settings and returns the binding
        // it creates for that layout.
        return android.databinding.DataBindingUtil.<EditGroupSettingsBinding>inflate(inflater, com.cylelia.cddriver.R.layout.fragment_edit_group_settings, root, attachToRoot, bindingComponent);
    }

    /**
     * The implementation stores the model, flags it dirty and requests a rebind.
     */
    public abstract void setViewModel(com.cylelia.cddriver.viewmodel.group.EditGroupSettingsViewModel ViewModel);

    public com.cylelia.cddriver.viewmodel.group.EditGroupSettingsViewModel getViewModel() {
        // Returns whatever setViewModel last stored, or null before the first call.
        return mViewModel;
    }
}
