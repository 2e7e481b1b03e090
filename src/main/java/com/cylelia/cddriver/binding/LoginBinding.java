package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Base binding for the login layout; it only exposes its two buttons and has no variables.
 */
public abstract class LoginBinding extends ViewDataBinding {
    // views
    public final android.widget.Button btnLogin;
    public final android.widget.Button btnCreateAccount;

    /**
     * localFieldCount is the number of observable slots; LoginBindingImpl passes 0.
     */
    protected LoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button btnLogin
        , android.widget.Button btnCreateAccount
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.btnCreateAccount = btnCreateAccount;
    }
}
