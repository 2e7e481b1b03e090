/*
 * Switches among five child screens in one container and keeps the API token in step with the
 * signed-in user. Taps on the bottom navigation store the chosen menu item id in the view model's
 * getPendingCount LiveData. An observer on that LiveData maps the id to a child fragment and shows
 * it, so tab selection always passes through the view model. The fragment also listens to
 * FirebaseAuth. With no user it replaces itself with LoginFragment; otherwise it requests a token
 * and hands the result to TokenCallback.
 */
package com.cylelia.cddriver.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.FragmentHomeBinding;
import com.cylelia.cddriver.fragment.auth.LoginFragment;
import com.cylelia.cddriver.viewmodel.HomeViewModel;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/* Hosts the bottom navigation tabs and sends signed-out users to the login screen. */
public final class HomeFragment extends BaseFragment implements FirebaseAuth.AuthStateListener {
    /**
     * Assigned in onCreateView. getViewModel throws UninitializedPropertyAccessException if it is
     * read while still null.
     */
    public HomeViewModel viewModel;
    /**
     * Created lazily by _$_findCachedViewById and maps view ids to views found under getView().
     */
    private HashMap _$_findViewCache;

    @Override
    public void onAuthStateChanged(FirebaseAuth auth) {
        Intrinsics.checkParameterIsNotNull(auth, "auth");
        // FirebaseAuth calls this right after registration in onViewCreated and again on each
        // sign-in or sign-out, so a signed-out user is redirected as soon as the home screen
        // appears.
        if (auth.getCurrentUser() == null) {
            // Starts LoginFragment and, through the true flag, pops the back stack up to and
            // including this fragment, so Back from login does not return here.
            startWithPopTo(new LoginFragment(), getClass(), true);
            return;
        }

        // The false flag asks for the current token without forcing a refresh. TokenCallback
        // passes the token to ApiClient only when the task succeeds.
        auth.getAccessToken(false).addOnCompleteListener(TokenCallback.INSTANCE);
    }

    /**
     * Set in onCreateView from fragment_home. Its bottomNavigation drives tab selection.
     */
    public FragmentHomeBinding binding;
    /**
     * Each tab field is assigned in onViewCreated, either from a fragment the child manager
     * already holds or from a new instance. The getters below throw
     * UninitializedPropertyAccessException if they are called earlier.
     */
    public MapsFragment mapsFragment;
    public ContactsFragment contactsFragment;
    public BookingsFragment bookingsFragment;
    public GroupsFragment groupsFragment;
    public CarsFragment carFragment;

    public final HomeViewModel getViewModel() {
        HomeViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return viewModel;
    }

    public final MapsFragment getMapsFragment() {
        MapsFragment mapsFragment = this.mapsFragment;
        if (mapsFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapsFragment");
        }
        return mapsFragment;
    }

    public final ContactsFragment getContactsFragment() {
        ContactsFragment contactsFragment = this.contactsFragment;
        if (contactsFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactsFragment");
        }
        return contactsFragment;
    }

    public final BookingsFragment getBookingsFragment() {
        BookingsFragment bookingsFragment = this.bookingsFragment;
        if (bookingsFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bookingsFragment");
        }
        return bookingsFragment;
    }

    public final GroupsFragment getGroupsFragment() {
        GroupsFragment groupsFragment = this.groupsFragment;
        if (groupsFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupsFragment");
        }
        return groupsFragment;
    }

    public final CarsFragment getCarFragment() {
        CarsFragment carsFragment = this.carFragment;
        if (carsFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("carFragment");
        }
        return carsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Scoped to this fragment, so the same HomeViewModel, with its last selected item id,
        // outlives view recreation on configuration changes.
        ViewModel provided = ViewModelProviders.of((Fragment) this).get(HomeViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th…omeViewModel::class.java)");
        this.viewModel = (HomeViewModel) provided;
        // Inflated without attaching to the container, because the framework adds the returned
        // root itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(…t_home, container, false)");
        this.binding = (FragmentHomeBinding) binding;
        FragmentHomeBinding homeBinding = this.binding;
        if (homeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Lets LiveData expressions in the layout update while this fragment is active.
        homeBinding.setLifecycleOwner(this);
        return homeBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onViewCreated, so FirebaseAuth stops calling
        // into a destroyed fragment.
        FirebaseAuth.getInstance().removeAuthStateListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager has already restored the tab fragments.
        // Reusing them avoids adding duplicates to the container.
        MapsFragment existingMapsFragment = this.findChildFragment(MapsFragment.class);
        MapsFragment resolvedMapsFragment;
        if (existingMapsFragment == null) {
            resolvedMapsFragment = new MapsFragment();
        } else {
            resolvedMapsFragment = existingMapsFragment;
        }

        this.mapsFragment = resolvedMapsFragment;
        ContactsFragment existingContactsFragment = this.findChildFragment(ContactsFragment.class);
        this.contactsFragment = existingContactsFragment == null ? new ContactsFragment() : existingContactsFragment;
        BookingsFragment existingBookingsFragment = this.findChildFragment(BookingsFragment.class);
        this.bookingsFragment = existingBookingsFragment == null ? new BookingsFragment() : existingBookingsFragment;
        GroupsFragment existingGroupsFragment = this.findChildFragment(GroupsFragment.class);
        this.groupsFragment = existingGroupsFragment == null ? new GroupsFragment() : existingGroupsFragment;
        CarsFragment existingCarsFragment = this.findChildFragment(CarsFragment.class);
        this.carFragment = existingCarsFragment == null ? new CarsFragment() : existingCarsFragment;
        // If no maps fragment is found, the tabs were never loaded. All five are then added to
        // fragment_container at once, showing index 0 (the maps tab) and hiding the rest.
        MapsFragment existingFragment = this.findChildFragment(MapsFragment.class);
        if (existingFragment == null) {
            this.loadMultipleRootFragment(R.id.fragment_container, 0, new me.yokeyword.fragmentation.ISupportFragment[]{this.mapsFragment, this.contactsFragment, this.bookingsFragment, this.groupsFragment, this.carFragment});
        }

        FragmentHomeBinding homeBinding = this.binding;
        if (homeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        homeBinding.bottomNavigation.setOnNavigationItemSelectedListener((new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // This listener only records the selected item id; the observer below does the
                // switching. Returning true lets the view mark the item as selected.
                getViewModel().getPendingCount().setValue(Integer.valueOf(it.getItemId()));
                return true;
            }
        }));
        HomeViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // The value lives in the view model, so an observer attached after view recreation
        // receives the last id at once and shows that tab again.
        viewModel.getPendingCount().observe((LifecycleOwner) this, (Observer) (new Observer<Integer>() {
            @Override
            public final void onChanged(Integer it) {
                HomeFragment host;
                BaseFragment target;
                // For example, tapping contacts stores R.id.action_contacts. This chain picks
                // contactsFragment, and showHideFragment shows it while hiding the previously
                // shown tab. A null or unknown id returns without changing the screen.
                if (it != null && it == R.id.action_maps) {
                    host = HomeFragment.this;
                    target = HomeFragment.this.getMapsFragment();
                } else if (it != null && it == R.id.action_contacts) {
                    host = HomeFragment.this;
                    target = HomeFragment.this.getContactsFragment();
                } else if (it != null && it == R.id.action_bookings) {
                    host = HomeFragment.this;
                    target = HomeFragment.this.getBookingsFragment();
                } else if (it != null && it == R.id.action_groups) {
                    host = HomeFragment.this;
                    target = HomeFragment.this.getGroupsFragment();
                } else {
                    if (it == null || it != R.id.action_cars) {
                        return;
                    }

                    host = HomeFragment.this;
                    target = HomeFragment.this.getCarFragment();
                }

                host.showHideFragment(target);
            }
        }));
        // Registration triggers an immediate callback with the current state, so a signed-out user
        // is sent to LoginFragment right after the tabs are set up.
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.addAuthStateListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache so that views from the destroyed hierarchy are not returned
        // later.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A stored null reads back as a miss, so an id with no matching view is looked up again on
        // each call. When there is no root view, null is returned and nothing is cached.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /** New booking is started from here; its result goes on to the bookings tab. */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // getBookingsFragment throws if a result arrives before onViewCreated has assigned the
        // tabs.
        getBookingsFragment().onFragmentResult(requestCode, resultCode, data);
    }
}
