/*
 * Declares the login layout's two buttons, its username and password inputs and its message text,
 * plus the view-model slot that a subclass fills through setViewModel. The protected constructor
 * stores each view once in a final field.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cylelia.cddriver.viewmodel.SimpleLoginCredentialsViewModel;

public abstract class SimpleLoginBinding extends ViewDataBinding {

    protected SimpleLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnCreateAccount, Button btnLogin, EditText usernameEditText, EditText passwordEditText, TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCreateAccount = btnCreateAccount;
        this.btnLogin = btnLogin;
        this.usernameEditText = usernameEditText;
        this.passwordEditText = passwordEditText;
        // The textView argument is kept in the field named messageText; subclasses reach it by
        // that name.
        this.messageText = textView;
    }

    public final Button btnCreateAccount;
    public final Button btnLogin;
    public final EditText usernameEditText;
    public final EditText passwordEditText;
    public final TextView messageText;
    protected SimpleLoginCredentialsViewModel mViewModel;

    public abstract void setViewModel(SimpleLoginCredentialsViewModel viewModel);

}
