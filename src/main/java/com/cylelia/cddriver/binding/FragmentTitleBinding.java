package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Base binding for the title layout; it only exposes its two buttons and has no variables.
 */
public abstract class FragmentTitleBinding extends ViewDataBinding {
    // views
    public final android.widget.Button btnLogin;
    /**
     * FragmentTitleBindingImpl fills this from the view with id btnSignUp, bindings slot 2.
     */
    public final android.widget.Button btnCreateAccount;

    /**
     * localFieldCount is the number of observable slots; FragmentTitleBindingImpl passes 0.
     */
    protected FragmentTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button btnLogin
        , android.widget.Button btnCreateAccount
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.btnCreateAccount = btnCreateAccount;
    }
}
