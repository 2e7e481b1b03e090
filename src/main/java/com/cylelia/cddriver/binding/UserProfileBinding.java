/*
 * Declares the binding for a user profile view backed by a UserProfileViewModel. It holds call and
 * message buttons, an avatar, and phone, name and email text views. Data flows in only through
 * setViewModel, which UserProfileBindingImpl implements. getViewModel returns whatever was last
 * stored, or null before the first call.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;

import com.cylelia.cddriver.viewmodel.group.UserProfileViewModel;

public abstract class UserProfileBinding extends ViewDataBinding {

    public final android.widget.Button btnCall;
    public final android.widget.Button btnMessage;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.TextView tvPhone;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvEmail;
    /**
     * Written only by setViewModel in the implementation and exposed by getViewModel.
     */
    protected UserProfileViewModel mViewModel;

    protected UserProfileBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button btnCall
        , android.widget.Button btnMessage
        , android.widget.ImageView ivAvatar
        , android.widget.TextView tvPhone
        , android.widget.TextView tvName
        , android.widget.TextView tvEmail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCall = btnCall;
        this.btnMessage = btnMessage;
        this.ivAvatar = ivAvatar;
        this.tvPhone = tvPhone;
        this.tvName = tvName;
        this.tvEmail = tvEmail;
    }
    public abstract void setViewModel(UserProfileViewModel viewModel);

    public UserProfileViewModel getViewModel() {
        return mViewModel;
    }

}
