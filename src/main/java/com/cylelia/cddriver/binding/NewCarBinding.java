/*
 * Declares the button and toolbar fields for a new-car layout and a view-model slot, which a
 * subclass's setViewModel sets and getViewModel reads. The protected constructor stores both views
 * once in final fields.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;

import com.cylelia.cddriver.viewmodel.NewCarViewModel;

public abstract class NewCarBinding extends ViewDataBinding {

    protected NewCarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button button, View toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.toolbar = toolbar;
    }

    public final Button button;
    public final View toolbar;
    protected NewCarViewModel mViewModel;

    public abstract void setViewModel(NewCarViewModel viewModel);

    public NewCarViewModel getViewModel() {
        return mViewModel;
    }

}
