/*
 * Shows the driver's profile and opens the screens that edit it. onCreateView binds a
 * ProfileViewModel to the layout. onViewCreated asks the view model to loadProfile and then wires
 * four buttons. Each button builds a new editing fragment, gives it the profile value the view
 * model holds at the moment of the tap, and opens it with start. onHiddenChanged reloads the
 * profile when the fragment becomes visible again, so changes made on those screens can appear on
 * return.
 */
package com.cylelia.cddriver.fragment;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.FragmentProfileBinding;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.viewmodel.ProfileViewModel;

import java.util.HashMap;

public final class ProfileFragment extends BaseFragment {
    /**
     * View-id cache used by findCachedViewById; it is created on first lookup and emptied when the
     * view is destroyed.
     */
    private HashMap viewCache33;
    public ProfileViewModel viewModel;
    public FragmentProfileBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModel model = ViewModelProviders.of(this).get(ProfileViewModel.class);
        this.viewModel = (ProfileViewModel) model;
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        this.binding = (FragmentProfileBinding) inflated;
        // The lifecycle owner lets changes the view model publishes reach the bound views while
        // this fragment is active.
        this.binding.setLifecycleOwner(this);
        this.binding.setViewModel(this.viewModel);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = this.getToolbar();
        if(toolbar != null) {
            toolbar.setTitle(this.getString(R.string.my_profile));
        }

        // Loading starts each time the view is created; the buttons below do not wait for it to
        // finish.
        this.viewModel.loadProfile();
        this.binding.btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProfileFragment profileFragment = ProfileFragment.this;
                EditProfileFragment editProfileFragment = new EditProfileFragment();
                // The profile is read when the button is tapped; if loading has not finished, the
                // value may still be null and is passed on as it is.
                editProfileFragment.setDriverDetails((DriverDetailsResponse) ProfileFragment.this.getViewModel().getProfile().getValue());
                profileFragment.start(editProfileFragment);
            }
        });
        this.binding.btnUpdateLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProfileFragment profileFragment = ProfileFragment.this;
                UpdateLicenseFragment updateLicenseFragment = new UpdateLicenseFragment();
                // Gets the same profile snapshot as the edit screen, read at tap time.
                updateLicenseFragment.setDriverDetails((DriverDetailsResponse) ProfileFragment.this.getViewModel().getProfile().getValue());
                profileFragment.start(updateLicenseFragment);
            }
        });
        this.binding.btnUpdateCommercialLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProfileFragment profileFragment = ProfileFragment.this;
                UpdateCommercialLicenseFragment updateCommercialLicenseFragment = new UpdateCommercialLicenseFragment();
                // Same hand-off, for the commercial license screen.
                updateCommercialLicenseFragment.setDriverDetails((DriverDetailsResponse) ProfileFragment.this.getViewModel().getProfile().getValue());
                profileFragment.start(updateCommercialLicenseFragment);
            }
        });
        this.binding.btnUpdateDispatchedBookingPercentage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProfileFragment profileFragment = ProfileFragment.this;
                UpdateDispatchedBookingPercentageFragment percentageFragment = new UpdateDispatchedBookingPercentageFragment();
                // Same hand-off, for the dispatched booking percentage screen.
                percentageFragment.setDriverDetails((DriverDetailsResponse) ProfileFragment.this.getViewModel().getProfile().getValue());
                profileFragment.start(percentageFragment);
            }
        });
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache33 != null) {
            this.viewCache33.clear();
        }

    }

    public final ProfileViewModel getViewModel() {
        return this.viewModel;
    }

    // reloads the profile whenever the fragment is shown again
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The reload is also needed here because a hidden fragment keeps its view, so
        // onViewCreated does not run again when it is shown.
        if(!hidden) {
            this.viewModel.loadProfile();
        }

    }

    public View findCachedViewById(int id) {
        if(this.viewCache33 == null) {
            this.viewCache33 = new HashMap();
        }

        // A cached null counts as a miss, so a missing id is looked up again on every call.
        View view = (View)this.viewCache33.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                // With no view yet, or one already destroyed, null is returned without caching.
                return null;
            }

            view = root.findViewById(id);
            this.viewCache33.put(Integer.valueOf(id), view);
        }

        return view;
    }

    // drops the cached views together with the view
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
