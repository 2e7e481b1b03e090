/*
 * Declares the account-creation binding: seven final view fields and a protected view model slot.
 * The protected constructor stores the views and passes the root and localFieldCount to
 * ViewDataBinding, and a subclass supplies the model through setViewModel.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding contract for fragment_create_account: six text inputs two-way bound to the view model,
 * the submit button and the toolbar. addressInput holds the confirm-password field.
 */
public abstract class CreateAccountBinding extends ViewDataBinding {
    // views
    public final android.widget.Button btnSendVerificationEmail;
    public final android.support.design.widget.TextInputEditText firstNameInput;
    public final android.support.design.widget.TextInputEditText lastNameInput;
    public final android.support.design.widget.TextInputEditText emailInput;
    public final android.support.design.widget.TextInputEditText phoneInput;
    public final android.support.design.widget.TextInputEditText addressInput;
    public final android.support.design.widget.TextInputEditText passwordInput;
    public final android.view.View toolbar;
    // variables
    protected com.cylelia.cddriver.viewmodel.CreateAccountViewModel mViewModel;

    /**
     * The parameter order differs from the field order: phone comes second and email seventh. Six
     * arguments share the type TextInputEditText, so a subclass passing views in field order
     * (first, last, email, phone, address, password) still compiles, but phoneInput would get the
     * first-name view and firstNameInput the last-name view.
     */
    protected CreateAccountBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button btnSendVerificationEmail
        , android.support.design.widget.TextInputEditText phoneInput
        , android.support.design.widget.TextInputEditText firstNameInput
        , android.support.design.widget.TextInputEditText lastNameInput
        , android.support.design.widget.TextInputEditText passwordInput
        , android.support.design.widget.TextInputEditText addressInput
        , android.support.design.widget.TextInputEditText emailInput
        , android.view.View toolbar
    ) {
        // Runs before any field is assigned, so the base class never sees the view fields set.
        super(bindingComponent, root, localFieldCount);
        this.btnSendVerificationEmail = btnSendVerificationEmail;
        this.phoneInput = phoneInput;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.passwordInput = passwordInput;
        this.addressInput = addressInput;
        this.emailInput = emailInput;
        this.toolbar = toolbar;
    }

    /**
     * An implementation is expected to keep the model in mViewModel and request a rebind so the
     * six inputs read from it.
     */
    public abstract void setViewModel(com.cylelia.cddriver.viewmodel.CreateAccountViewModel ViewModel);
}
