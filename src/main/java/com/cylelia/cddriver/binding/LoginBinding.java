package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.databinding.d_2;
import android.view.View;

/**
 * Base binding for the login layout; it only exposes its two buttons and has no variables.
 */
public abstract class LoginBinding extends ViewDataBinding {
    // views
    public final android.widget.Button btnLogin;
    public final android.widget.Button btnSignUp;

    /**
     * localFieldCount is the number of observable slots; LoginBindingImpl passes 0.
     */
    protected LoginBinding(d_2 bindingComponent, View root, int localFieldCount
        , android.widget.Button btnLogin
        , android.widget.Button btnSignUp
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.btnSignUp = btnSignUp;
    }
}
