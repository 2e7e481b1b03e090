/*
 * Declares the internal-customer binding's public views and its view-model slot, and leaves
 * setViewModel() to the subclass, which stores the model here and requests a rebind. The subclass
 * resolves the views from the inflated layout and passes them to the constructor in parameter
 * order. localFieldCount goes on to ViewDataBinding to size its observed slots.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import com.cylelia.cddriver.viewmodel.internalcustomer.NewInternalCustomerViewModel;

public abstract class NewInternalCustomerBindingBase extends ViewDataBinding  {

    /**
     * Read by the subclass's executeBindings() and inverse listeners each time they run, so a
     * model set through setViewModel is used from the next bind or edit on.
     */
    protected NewInternalCustomerViewModel viewModel;
    // views
    public final TextInputEditText edtInput4;
    public final TextInputEditText edtInput1;
    public final TextInputEditText edtInput2;
    public final TextInputEditText edtInput3;
    public final Button btnSubmit;
    public final View toolbar;

    protected NewInternalCustomerBindingBase(android.databinding.DataBindingComponent bindingComponent, View root
        , int localFieldCount
        , Button btnSubmit
        , TextInputEditText edtInput1
        , TextInputEditText edtInput2
        , TextInputEditText edtInput3
        , TextInputEditText edtInput4
        , View toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.edtInput1 = edtInput1;
        this.edtInput2 = edtInput2;
        this.edtInput3 = edtInput3;
        this.edtInput4 = edtInput4;
        this.toolbar = toolbar;
    }
    /**
     * Implementations must mark the binding dirty after storing the model; otherwise the views
     * keep showing the previous model's values.
     */
    public abstract void setViewModel(NewInternalCustomerViewModel viewModel);

}
