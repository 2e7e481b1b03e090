/*
 * Hosts the app's fragments and picks the first screen from the startup status held by
 * MainActivityViewModel. onCreate sets up message resources, the view model and the data-bound
 * activity_main layout, then observes the view model's status. Each non-null fragment-loading
 * state loads a root fragment into fragment_container (title, email verification or home) and
 * hides the progress bar. ErrorOccurred only hides the bar. In the email case, two callbacks
 * replace the verification fragment with the home or login screen.
 */
package com.cylelia.cddriver;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ProgressBar;

import com.cylelia.cddriver.binding.MainActivityBinding;
import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.fragment.auth.EmailVerificationFragment;
import com.cylelia.cddriver.fragment.TitleFragment;
import com.cylelia.cddriver.viewmodel.MainActivityViewModel;

public final class MainActivity extends me.yokeyword.fragmentation.SupportActivity {
    /**
     * Set in onCreate and null before then; getBinding and the observer depend on onCreate having
     * run.
     */
    public MainActivityBinding binding;
    /**
     * Log tag used by the status observer.
     */
    private final String tag = "MainActivity";
    public MainActivityViewModel viewModel;

    public final String getTag() {
        return this.tag;
    }

    public final MainActivityBinding getBinding() {
        MainActivityBinding mainActivityBinding = this.binding;
        return mainActivityBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null instead of savedInstanceState, so the superclass restores no saved fragment
        // state, and the screen is rebuilt from the status observer on every creation.
        super.onCreate((Bundle) null);
        com.cylelia.cddriver.helpers.MessageResolver.instance.initResources(this);
        // Obtained through ViewModelProviders so the instance survives configuration changes; it
        // must exist before setViewModel below.
        ViewModel model = ViewModelProviders.of((FragmentActivity) this).get(MainActivityViewModel.class);
        this.viewModel = (MainActivityViewModel) model;
        // Inflates activity_main as the content view; binding is unusable until this returns.
        ViewDataBinding dataBinding = DataBindingUtil.setContentView((Activity) this, R.layout.activity_main);
        this.binding = (MainActivityBinding) dataBinding;
        MainActivityBinding mainActivityBinding = this.binding;
        // Without a lifecycle owner, LiveData read by layout expressions would not update the
        // views.
        mainActivityBinding.setLifecycleOwner((LifecycleOwner) this);
        mainActivityBinding = this.binding;
        MainActivityViewModel activityViewModel = this.viewModel;
        mainActivityBinding.setViewModel(activityViewModel);
        activityViewModel = this.viewModel;
        // The observer is tied to this activity's lifecycle, so it runs only while the activity is
        // started and is removed on destroy. Each state it receives loads a fresh root fragment.
        activityViewModel.getStatus().observe((LifecycleOwner) this, new Observer<MainActivityViewModel.InitState>() {
            @Override
            public final void onChanged(MainActivityViewModel.InitState initState) {
                Log.d(getTag(), "initState observer called: initState = " + initState);
                // A null state loads nothing and leaves the progress bar visible.
                if (initState == null) {
                    return;
                }
                switch (initState) {
                    case NotLoggedIn:
                        loadRootFragment(R.id.fragment_container, new TitleFragment());
                        break;
                    case LoggedInEmailNotVerified:
                        EmailVerificationFragment emailFragment = new EmailVerificationFragment();
                        // Both callbacks hold emailFragment and start the next screen from it:
                        // verification leads to HomeFragment, and cancelling leads to
                        // LoginFragment.
                        emailFragment.setOnVerifiedCallback(new ShowVerifiedFragment(emailFragment));
                        emailFragment.setOnCancelCallback(new ShowLoginFragment(emailFragment));
                        loadRootFragment(R.id.fragment_container, emailFragment);
                        break;
                    case LoggedInEmailVerified:
                        loadRootFragment(R.id.fragment_container, new HomeFragment());
                        break;
                    case ErrorOccurred:
                        ProgressBar progressBar = getBinding().progressBar;
                        // 8 is View.GONE, so the bar leaves the layout rather than only becoming
                        // invisible.
                        progressBar.setVisibility(8);
                        return;
                    // Any other state returns without hiding the progress bar.
                    default:
                        return;
                }
                // Reached only after one of the three fragment-loading cases.
                ProgressBar progressBar = getBinding().progressBar;
                progressBar.setVisibility(8);
            }
        });
    }
}
