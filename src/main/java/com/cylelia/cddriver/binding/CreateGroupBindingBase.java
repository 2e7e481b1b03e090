/*
 * Holds public final references to the create-group screen's button, two text inputs, two switches
 * and toolbar, so callers reach them without looking views up. The subclass resolves them from the
 * layout and passes them in. localFieldCount goes on to ViewDataBinding, which sizes its
 * observed-field slots from it.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

public abstract class CreateGroupBindingBase extends ViewDataBinding  {

    // views
    public final Switch switchBidAvailable;
    public final TextInputEditText edtGroupName;
    public final Button btnCreateGroup;
    public final Switch switchFcfsAvailable;
    public final TextInputEditText edtGroupUniqueName;
    public final View toolbar;

    protected CreateGroupBindingBase(android.databinding.DataBindingComponent bindingComponent, View root
        , int localFieldCount
        , Button btnCreateGroup
        , TextInputEditText edtGroupName
        , TextInputEditText edtGroupUniqueName
        , Switch switchBidAvailable
        , Switch switchFcfsAvailable
        , View toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        // Fields are assigned from parameters whose order differs from the declaration order;
        // callers must pass the button first and the toolbar last.
        this.btnCreateGroup = btnCreateGroup;
        this.edtGroupName = edtGroupName;
        this.edtGroupUniqueName = edtGroupUniqueName;
        this.switchBidAvailable = switchBidAvailable;
        this.switchFcfsAvailable = switchFcfsAvailable;
        this.toolbar = toolbar;
    }
}
