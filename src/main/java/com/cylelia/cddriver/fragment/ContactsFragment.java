/*
 * Shows the contacts screen: it binds the fragment_contacts layout to a fragment-scoped
 * ContactsViewModel, clears the toolbar's navigation icon and sets its title. It wires two buttons
 * that open ProfileFragment or InternalCustomersFragment through the parent fragment. A view-id
 * cache is filled on demand and emptied when the view is destroyed.
 */
package com.cylelia.cddriver.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.ContactsFragmentBinding;
import com.cylelia.cddriver.viewmodel.ContactsViewModel;

import java.util.HashMap;

public final class ContactsFragment extends BaseFragment {
    private HashMap viewCache20;
    private ContactsViewModel viewModel;
    private ContactsFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModel baseViewModel = ViewModelProviders.of((Fragment) this).get(ContactsViewModel.class);
        this.viewModel = (ContactsViewModel) baseViewModel;
        // DataBindingUtil.inflate returns the general ViewDataBinding type. The cast succeeds only
        // if the binding class for fragment_contacts is ContactsFragmentBinding; otherwise it
        // throws ClassCastException.
        ViewDataBinding inflatedBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts, container, false);
        this.binding = (ContactsFragmentBinding) inflatedBinding;
        this.binding.setLifecycleOwner((LifecycleOwner) this);
        this.binding.setViewModel(this.viewModel);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = this.getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon((Drawable) null);
        }

        toolbar = this.getToolbar();
        if (toolbar != null) {
            toolbar.setTitle((CharSequence) this.getString(R.string.menu_contacts));
        }

        this.binding.myProfileButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Fragment activity = ContactsFragment.this.getParentFragment();
                // Any BaseFragment parent can start the profile screen; if the parent is some
                // other type or missing, the click does nothing.
                if (!(activity instanceof BaseFragment)) {
                    activity = null;
                }

                BaseFragment baseFragment = (BaseFragment) activity;
                if (baseFragment != null) {
                    baseFragment.start(new ProfileFragment());
                }

            }
        }));
        this.binding.internalCustomersButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Fragment activity = ContactsFragment.this.getParentFragment();
                // Same parent check as the profile button, here starting
                // InternalCustomersFragment.
                if (!(activity instanceof BaseFragment)) {
                    activity = null;
                }

                BaseFragment baseFragment = (BaseFragment) activity;
                if (baseFragment != null) {
                    baseFragment.start(new InternalCustomersFragment());
                }

            }
        }));
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache20 != null) {
            this.viewCache20.clear();
        }

    }

    /**
     * Same lazy lookup as CarsFragment: the map is created on first use, a miss searches the root
     * view and stores the result, and null is returned without caching when there is no view.
     */
    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache20 == null) {
            this.viewCache20 = new HashMap();
        }

        View view = (View) this.viewCache20.get(Integer.valueOf(viewId));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache20.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps views from the destroyed hierarchy from being returned after
        // the view is created again.
        this.clearViewCache();
    }
}
