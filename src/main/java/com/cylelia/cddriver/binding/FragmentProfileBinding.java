/*
 * Holds the views of a profile screen and a slot for its ProfileViewModel. A concrete subclass
 * finds each view, hands them all to the constructor once, and must implement setViewModel. The
 * view fields are final, so the set of views is fixed for the life of the binding.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylelia.cddriver.viewmodel.ProfileViewModel;

/**
 * Base binding for the profile layout (fragment_profile): the four edit actions, the avatar, the
 * profile texts, the status text, the progress bar and the scroll view.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {

    // views
    public final TextView btnUpdateCommercialLicense;
    public final TextView btnUpdateLicense;
    public final TextView btnUpdateDispatchedBookingPercentage;
    public final TextView btnEditProfile;
    public final ImageView ivAvatar;
    public final NestedScrollView nestedScrollView;
    public final ProgressBar progressBar;
    /**
     * The toolbar is typed as a plain View, so a caller must cast it before using any
     * toolbar-specific methods.
     */
    public final View toolbar;
    public final TextView tvBirthDate;
    public final TextView tvPhone;
    public final TextView tvExperience;
    public final TextView tvLicenseExpiry;
    public final TextView tvName;
    public final TextView tvStatus;
    public final TextView tvLicenseIssueDate;
    public final TextView tvLicenseNumber;
    public final TextView tvTaxNumber;
    public final TextView tvAddress;
    // variables
    protected ProfileViewModel viewModel;

    /**
     * Many of these parameters share the TextView type, so passing two of them in the wrong order
     * still compiles but binds the wrong view. The argument order must match this list exactly.
     */
    protected FragmentProfileBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView btnUpdateCommercialLicense
        , TextView btnUpdateLicense
        , TextView btnUpdateDispatchedBookingPercentage
        , TextView btnEditProfile
        , ImageView ivAvatar
        , NestedScrollView nestedScrollView
        , ProgressBar progressBar
        , View toolbar
        , TextView tvBirthDate
        , TextView tvPhone
        , TextView tvExperience
        , TextView tvLicenseExpiry
        , TextView tvName
        , TextView tvStatus
        , TextView tvLicenseIssueDate
        , TextView tvLicenseNumber
        , TextView tvTaxNumber
        , TextView tvAddress
        ) {
        // localFieldCount is how many observable fields the subclass watches; it is passed to
        // ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.btnUpdateCommercialLicense = btnUpdateCommercialLicense;
        this.btnUpdateLicense = btnUpdateLicense;
        this.btnUpdateDispatchedBookingPercentage = btnUpdateDispatchedBookingPercentage;
        this.btnEditProfile = btnEditProfile;
        this.ivAvatar = ivAvatar;
        this.nestedScrollView = nestedScrollView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvBirthDate = tvBirthDate;
        this.tvPhone = tvPhone;
        this.tvExperience = tvExperience;
        this.tvLicenseExpiry = tvLicenseExpiry;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvLicenseIssueDate = tvLicenseIssueDate;
        this.tvLicenseNumber = tvLicenseNumber;
        this.tvTaxNumber = tvTaxNumber;
        this.tvAddress = tvAddress;
    }

    /**
     * viewModel is protected so that a subclass's setViewModel can store the model in it, and the
     * subclass decides how a new model updates the views.
     */
    public abstract void setViewModel(ProfileViewModel viewModel);

}
