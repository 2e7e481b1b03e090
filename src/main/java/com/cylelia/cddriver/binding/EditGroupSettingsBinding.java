package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding contract for fragment_edit_group_settings: a name pair, five limit and five priority
 * inputs, two switches and a container shown or hidden with the bid setting.
 */
public abstract class EditGroupSettingsBinding extends ViewDataBinding {
    // views
    public final android.widget.Button saveButton;
    public final android.support.design.widget.TextInputEditText firstNameInput;
    public final android.support.design.widget.TextInputEditText lastNameInput;
    public final android.widget.LinearLayout containerLayout;
    public final android.widget.EditText limit1Input;
    public final android.widget.EditText limit2Input;
    public final android.widget.EditText limit3Input;
    public final android.widget.EditText limit4Input;
    public final android.widget.EditText limit5Input;
    public final android.widget.EditText priority1Input;
    public final android.widget.EditText priority2Input;
    public final android.widget.EditText priority3Input;
    public final android.widget.EditText priority4Input;
    public final android.widget.EditText priority5Input;
    public final android.widget.Switch firstSwitch;
    public final android.widget.Switch secondSwitch;
    public final android.view.View divider;
    // variables
    protected com.cylelia.cddriver.viewmodel.group.EditGroupSettingsViewModel mViewModel;

    /**
     * The view arguments must come in this exact order. The subclass casts each slot of the
     * bindings array to the matching type.
     */
    protected EditGroupSettingsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button saveButton
        , android.support.design.widget.TextInputEditText firstNameInput
        , android.support.design.widget.TextInputEditText lastNameInput
        , android.widget.LinearLayout containerLayout
        , android.widget.EditText limit1Input
        , android.widget.EditText limit2Input
        , android.widget.EditText limit3Input
        , android.widget.EditText limit4Input
        , android.widget.EditText limit5Input
        , android.widget.EditText priority1Input
        , android.widget.EditText priority2Input
        , android.widget.EditText priority3Input
        , android.widget.EditText priority4Input
        , android.widget.EditText priority5Input
        , android.widget.Switch firstSwitch
        , android.widget.Switch secondSwitch
        , android.view.View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.containerLayout = containerLayout;
        this.limit1Input = limit1Input;
        this.limit2Input = limit2Input;
        this.limit3Input = limit3Input;
        this.limit4Input = limit4Input;
        this.limit5Input = limit5Input;
        this.priority1Input = priority1Input;
        this.priority2Input = priority2Input;
        this.priority3Input = priority3Input;
        this.priority4Input = priority4Input;
        this.priority5Input = priority5Input;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.divider = divider;
    }

    public static EditGroupSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates fragment_edit_group_settings with the given component supplying the adapters.
     */
    public static EditGroupSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<EditGroupSettingsBinding>inflate(inflater, com.cylelia.cddriver.R.layout.fragment_edit_group_settings, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(com.cylelia.cddriver.viewmodel.group.EditGroupSettingsViewModel ViewModel);
}
