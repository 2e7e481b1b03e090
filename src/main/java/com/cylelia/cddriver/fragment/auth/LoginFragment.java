/*
 * Shows the login screen and reacts to the login outcome exposed by its view model. onCreateView
 * must run first: it obtains the view model, inflates the layout through data binding, and stores
 * both in fields. onViewCreated then uses those fields to wire the buttons and observers. Pressing
 * login logs the email and calls login, after which the fragment observes a result task and a
 * loading flag. A successful task with a verified email goes to the home screen, while an
 * unverified user passes through email verification first.
 */
package com.cylelia.cddriver.fragment.auth;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.SimpleLoginBinding;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.fragment.TitleFragment;
import com.cylelia.cddriver.viewmodel.SimpleLoginCredentialsViewModel;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;


public final class LoginFragment extends BaseFragment {
  public SimpleLoginBinding binding;
  public SimpleLoginCredentialsViewModel model;
  private HashMap viewCache;

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");

    // Keyed on this fragment, the provider returns the same view model across configuration
    // changes, so login state survives recreation of the view.
    final ViewModel model = ViewModelProviders.of((Fragment) this).get(
        SimpleLoginCredentialsViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th\u2026alsViewModel::class.java)");
    this.model = (SimpleLoginCredentialsViewModel) model;

    final ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater,
        R.layout.fragment_login
        , container
        , false);
    SimpleLoginBinding binding = (SimpleLoginBinding) viewDataBinding;
    // The lifecycle owner lets LiveData bound in the layout update the views; without it, bound
    // values would not refresh.
    binding.setLifecycleOwner((LifecycleOwner) this);

    final SimpleLoginCredentialsViewModel viewModel = this.model;
    binding.setViewModel(viewModel);
    // Must be assigned before onViewCreated, which dereferences binding when wiring the buttons.
    this.binding = binding;
    Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "DataBindingUtil.inflate<\u2026ewModel = model\n        }");

    return this.binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");

    super.onViewCreated(view, savedInstanceState);
    // The title is set only when a toolbar is available.
    Toolbar toolbar = getToolbar();
    if (toolbar != null)
      toolbar.setTitle(R.string.login);

    binding.btnLogin.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        // Only the email is logged before login starts, and an unset value prints as "null".
        Log.d(LoginFragment.this.getTag(), new StringBuilder().append("email: ")
            .append(getModel().getEmail().getValue()).toString());
        getModel().login();
      }
    });
    binding.btnCreateAccount.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        start(new CreateAccountFragment());
      }
    });
    // With the fragment as lifecycle owner, results arrive only while it is at least started, and
    // the observer is removed when the fragment is destroyed.
    model.getLoginResult().observe(this, new Observer<Task<?>>() {
      @Override
      public final void onChanged(Task<?> task) {
        // A null task counts as a failure and shows the failure toast.
        if (task != null ? task.isSuccessful() : false) {
          // Closes progress before navigating; the failure branch leaves that to the loading
          // observer.
          dismissProgress(LoginFragment.this);
          FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
          Intrinsics.checkExpressionValueIsNotNull(firebaseAuth, "FirebaseAuth.getInstance()");
          FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

          // A successful task should leave a current user; if there is none, throwNpe aborts with
          // a NullPointerException.
          if (firebaseUser == null) {
            Intrinsics.throwNpe();
          }

          Intrinsics.checkExpressionValueIsNotNull(firebaseUser, "FirebaseAuth.getInstance().currentUser!!");
          if (firebaseUser.isEmailVerified()) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(getContext(), "Login successful!",
                1).show();
            startWithPopTo(new HomeFragment(), TitleFragment.class, true);
          } else {
            final EmailVerificationFragment emailVerificationFragment = new EmailVerificationFragment();

            // The callback navigates from the verification fragment itself, with the same target
            // and pop class as the verified path.
            emailVerificationFragment.setOnVerifiedCallback((Function0) new Function0<Unit>() {
              @Override
              public Unit invoke() {
                emailVerificationFragment.startWithPopTo(new HomeFragment(),
                    TitleFragment.class, true);
                return Unit.INSTANCE;
              }
            });
            start(emailVerificationFragment);
          }
        } else {
          Toast.makeText(getContext(), "Login failed!",
              1).show();
        }
      }
    });
    model.getLoading().observe(this, new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean loading) {
        // areEqual against true sends both false and null to the dismiss branch; the mask 1
        // argument keeps the dialog's first parameter at its default.
        if (Intrinsics.areEqual(loading, true))
          BaseFragment.showProgressDialog$default(LoginFragment.this, null, 1, null);
        else
          LoginFragment.this.dismissProgressDialog();
      }
    });
  }

  /**
   * Lets the result observer close the progress dialog on the given fragment.
   */
  public static final void dismissProgress(LoginFragment fragment) {
    fragment.dismissProgressDialog();
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null)
      this.viewCache.clear();
  }

  /**
   * Throws UninitializedPropertyAccessException if called before onCreateView assigns model.
   */
  public final SimpleLoginCredentialsViewModel getModel() {
    if (this.model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("model");
    }

    return this.model;
  }

  @Override
  public View _$_findCachedViewById(int id) {
    // The id-to-view cache is created on first lookup.
    if (this.viewCache == null)
      this.viewCache = new HashMap();

    View view = (View) this.viewCache.get(Integer.valueOf(id));
    // On a miss the root is searched and the result is cached, even if it is null; a cached null
    // reads as a miss, so that id is searched again next time.
    if (view == null) {
      View root = this.getView();
      // Before the view exists, or after it is gone, the method returns null and caches nothing.
      if (root == null)
        return null;

      view = root.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops cached views so references into the destroyed hierarchy are not returned after the
    // view is recreated.
    this.clearViewCache();
  }
}
