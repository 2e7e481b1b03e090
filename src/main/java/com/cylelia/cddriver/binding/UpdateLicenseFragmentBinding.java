/*
 * Declares the binding for the fragment_update_license layout and the view model that supplies its
 * data. The views are save and choose-image buttons, the license number and expiry-date inputs,
 * the license image, a scroll view and a toolbar. The constructor only stores the views it is
 * given. Callers obtain instances through inflate and attach data with setViewModel, which
 * UpdateLicenseFragmentBindingImpl implements.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;

import com.cylelia.cddriver.viewmodel.UpdateLicenseFragmentViewModel;

public abstract class UpdateLicenseFragmentBinding extends ViewDataBinding {

    public final android.widget.Button btnSave;
    public final android.widget.Button btnChooseImage;
    public final android.support.design.widget.TextInputEditText tvLicenseExpDate;
    public final android.support.design.widget.TextInputEditText etLicenseNumber;
    public final android.widget.ImageView ivLicense;
    public final android.support.v4.widget.NestedScrollView nestedScrollView;
    public final android.view.View toolbar;
    /**
     * Set through setViewModel and read by the implementing binding when it refreshes the views.
     * Nothing in this class reads it.
     */
    protected UpdateLicenseFragmentViewModel mViewModel;

    /**
     * Parameter order decides which mapped view lands in which field, so subclasses must pass
     * views in exactly this order.
     */
    protected UpdateLicenseFragmentBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button btnSave
        , android.widget.Button btnChooseImage
        , android.support.design.widget.TextInputEditText tvLicenseExpDate
        , android.support.design.widget.TextInputEditText etLicenseNumber
        , android.widget.ImageView ivLicense
        , android.support.v4.widget.NestedScrollView nestedScrollView
        , android.view.View toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.btnChooseImage = btnChooseImage;
        this.tvLicenseExpDate = tvLicenseExpDate;
        this.etLicenseNumber = etLicenseNumber;
        this.ivLicense = ivLicense;
        this.nestedScrollView = nestedScrollView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(UpdateLicenseFragmentViewModel viewModel);

    public static UpdateLicenseFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast depends on DataBindingUtil producing the binding registered for
     * R.layout.fragment_update_license. The three-argument overload supplies the default
     * component.
     */
    public static UpdateLicenseFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (UpdateLicenseFragmentBinding)android.databinding.DataBindingUtil.inflate(inflater, com.cylelia.cddriver.R.layout.fragment_update_license, root, attachToRoot, bindingComponent);
    }

}
