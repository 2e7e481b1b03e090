/*
 * Declares the root ConstraintLayout and toolbar fields for the maps layout, plus a view-model
 * slot that a subclass's setViewModel fills in and getViewModel reads back. A subclass passes the
 * views once through the protected constructor, and the final fields never change after that.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.cylelia.cddriver.viewmodel.MapsViewModel;

public abstract class MapsBinding extends ViewDataBinding {

    protected MapsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, View toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    public final ConstraintLayout rootLayout;
    public final View toolbar;
    protected MapsViewModel mViewModel;

    public abstract void setViewModel(MapsViewModel viewModel);

    public MapsViewModel getViewModel() {
        return mViewModel;
    }

}
