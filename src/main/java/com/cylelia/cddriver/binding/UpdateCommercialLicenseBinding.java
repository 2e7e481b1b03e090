/*
 * Declares the views and view-model variable of the commercial license update form: two buttons,
 * the expiry-date and license-number inputs, the license photo, a scroll container and a toolbar.
 * The constructor only stores the views it is given. The concrete subclass supplies setViewModel,
 * and the static inflate methods build the binding from
 * R.layout.fragment_update_commercial_license through DataBindingUtil.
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
 * viewModel is set by UpdateCommercialLicenseBindingImpl.setViewModel and read both by its binding
 * pass and by its license-number text listener.
 */
public abstract class UpdateCommercialLicenseBinding extends ViewDataBinding {
    // views
    public final android.widget.Button btnSave;
    public final android.widget.Button btnUpdateLicensePhoto;
    public final android.support.design.widget.TextInputEditText etExpiryDate;
    public final android.support.design.widget.TextInputEditText etLicenseNumber;
    public final android.widget.ImageView ivLicensePhoto;
    public final android.support.v4.widget.NestedScrollView nestedScrollView;
    public final android.view.View toolbar;
    // variables
    protected com.cylelia.cddriver.viewmodel.UpdateCommercialLicenseFragmentViewModel viewModel;

    protected UpdateCommercialLicenseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button btnSave
        , android.widget.Button btnUpdateLicensePhoto
        , android.support.design.widget.TextInputEditText etExpiryDate
        , android.support.design.widget.TextInputEditText etLicenseNumber
        , android.widget.ImageView ivLicensePhoto
        , android.support.v4.widget.NestedScrollView nestedScrollView
        , android.view.View toolbar
        ) {
        // localFieldCount is the number of observable slots the subclass will register;
        // UpdateCommercialLicenseBindingImpl passes 3.
        super(bindingComponent, root, localFieldCount);
        this.btnSave = btnSave;
        this.btnUpdateLicensePhoto = btnUpdateLicensePhoto;
        this.etExpiryDate = etExpiryDate;
        this.etLicenseNumber = etLicenseNumber;
        this.ivLicensePhoto = ivLicensePhoto;
        this.nestedScrollView = nestedScrollView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(com.cylelia.cddriver.viewmodel.UpdateCommercialLicenseFragmentViewModel ViewModel);

    public static UpdateCommercialLicenseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static UpdateCommercialLicenseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // root supplies layout params; the cast holds only if DataBindingUtil maps this layout to
        // an UpdateCommercialLicenseBinding subclass.
        return (UpdateCommercialLicenseBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_update_commercial_license, root, attachToRoot, bindingComponent);
    }
}
