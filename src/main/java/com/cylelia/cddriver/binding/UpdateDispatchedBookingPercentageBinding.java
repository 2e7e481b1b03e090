/*
 * Declares the views and view-model variable of the dispatched booking percentage form: a save
 * button, the percentage input, a scroll container and a toolbar. The constructor stores the views
 * it is given, and a concrete subclass implements setViewModel. The static inflate methods create
 * the binding from R.layout.fragment_update_dispatched_percentage through DataBindingUtil.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;

/**
 * mViewModel is protected and has no getter in this class, so code outside this package and its
 * subclasses cannot read it through the binding.
 */
public abstract class UpdateDispatchedBookingPercentageBinding extends ViewDataBinding {
    // views
    public final android.widget.Button btnSave;
    public final android.support.design.widget.TextInputEditText etPercentage;
    public final android.support.v4.widget.NestedScrollView nestedScrollView;
    public final android.view.View toolbar;
    // variables
    protected com.cylelia.cddriver.viewmodel.UpdateDispatchedBookingPercentageViewModel mViewModel;

    protected UpdateDispatchedBookingPercentageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button btnSave
        , android.support.design.widget.TextInputEditText etPercentage
        , android.support.v4.widget.NestedScrollView nestedScrollView
        , android.view.View toolbar
        ) {
        // localFieldCount sets how many observable slots the subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.btnSave = btnSave;
        this.etPercentage = etPercentage;
        this.nestedScrollView = nestedScrollView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(com.cylelia.cddriver.viewmodel.UpdateDispatchedBookingPercentageViewModel ViewModel);

    public static UpdateDispatchedBookingPercentageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static UpdateDispatchedBookingPercentageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // root supplies layout params; the cast holds only if DataBindingUtil maps this layout to
        // an UpdateDispatchedBookingPercentageBinding subclass.
        return (UpdateDispatchedBookingPercentageBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_update_dispatched_percentage, root, attachToRoot, bindingComponent);
    }
}
