/*
 * Sign-up form for a new driver account. onCreateView binds a fragment-scoped view model to the
 * layout, and onViewCreated wires the send button. On a click, the view model's isValid decides
 * between an alert asking to fill the form and submitForm. submitForm copies the view model's
 * live-data values into a NewDriverRequest and sends it as a task. The outcome is shown in an
 * alert, and only the success alert's OK button pops this fragment.
 */
package com.cylelia.cddriver.fragment.auth;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.CreateAccountBinding;
import com.cylelia.cddriver.entity.driver.NewDriverRequest;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.viewmodel.CreateAccountViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class CreateAccountFragment extends BaseFragment {
  /**
   * Set in onCreateView. Every access checks for null and throws Kotlin's uninitialized-property
   * exception if it is unset.
   */
  public CreateAccountBinding binding;
  public CreateAccountViewModel viewModel;
  /**
   * Lazily created map from view id to View, used by _$_findCachedViewById and cleared in
   * onDestroyView.
   */
  private HashMap viewCache;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int layout;
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    ViewModel vm;
    // Scoped to this fragment, so the same view model and its entered values are returned when the
    // view is re-created.
    vm = ViewModelProviders.of(this).get(CreateAccountViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(vm, "ViewModelProviders.of(th\u2026untViewModel::class.java)");
    this.viewModel = (CreateAccountViewModel) vm;
    layout = R.layout.fragment_create_account;
    // attachToParent is false because the fragment manager attaches the returned root itself.
    ViewDataBinding binding = DataBindingUtil.inflate(
        inflater, layout, container, false);
    Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026ccount, container, false)");
    this.binding = (CreateAccountBinding) binding;
    CreateAccountBinding binding1 = this.binding;
    if (binding1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    // Lets the layout observe the view model's live data and refresh when it changes.
    binding1.setLifecycleOwner(this);
    CreateAccountBinding binding2 = this.binding;
    if (binding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    CreateAccountViewModel viewModel1 = this.viewModel;
    if (viewModel1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    // Layout expressions read the form fields from this view model. submitForm later reads the
    // same instance.
    binding2.setViewModel(viewModel1);
    CreateAccountBinding binding3 = this.binding;
    if (binding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    return binding3.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Toolbar title;
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    title = this.getToolbar();
    if (title != null) {
      // The int overload of setTitle takes the string resource id directly.
      title.setTitle(R.string.sign_up);
    }
    CreateAccountBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    binding.btnSendVerificationEmail.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        com.cylelia.cddriver.viewmodel.CreateAccountViewModel viewModel;

        viewModel = CreateAccountFragment.this.getViewModel();
        // The form is submitted only when isValid passes. Otherwise a plain alert is shown whose
        // OK button has no listener and just closes it.
        if (viewModel.isValid()) {

          CreateAccountFragment.this.submitForm();

          return;
        }
        // getContext returns null when the fragment is detached. In that case throwNpe throws
        // NullPointerException.
        final Context ctx = CreateAccountFragment.this.getContext();
        if (ctx == null) {
          Intrinsics.throwNpe();
        }
        (new android.support.v7.app.AlertDialog.Builder(ctx)).setMessage(R.string.please_fill_form).setPositiveButton(R.string.ok,
            null).show();
      }
    });

    return;
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  public final CreateAccountViewModel getViewModel() {
    CreateAccountViewModel viewModel = this.viewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    return viewModel;
  }

  /**
   * Requires the view model to be set by onCreateView. The keyboard is hidden before the progress
   * dialog is shown.
   */
  public final void submitForm() {
    NewDriverRequest param;
    CreateAccountViewModel viewModel;
    final Task task;

    this.hideKeyboard();
    // shows the progress indicator with its default message
    BaseFragment.showProgressDialog$default(this, null, 1, null);
    param = new NewDriverRequest();
    viewModel = this.viewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    // Each field is copied from its live data's current value, which is null if the field was
    // never set.
    param.setFirstName(viewModel.getFirstName().getValue());
    viewModel = this.viewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    param.setLastName(viewModel.getLastName().getValue());
    viewModel = this.viewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    param.setPhoneNumber(viewModel.getPhone().getValue());
    viewModel = this.viewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    param.setEmail(viewModel.getEmail().getValue());
    viewModel = this.viewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    param.setPassword(viewModel.getPassword().getValue());
    // Every request carries the same fixed associated country-state id, 3, whatever the form
    // holds.
    param.setAssociatedCountryStateId(Long.valueOf(3L));
    task = ApiTaskExtensionsKt.toTask$default(ApiClient.INSTANCE.getApiService().createDriver(param), null, 1, null
    );

    // The listener runs on the main thread, so it can dismiss dialogs and show alerts directly.
    task.addOnCompleteListener((OnCompleteListener) new OnCompleteListener<Object>() {
      @Override
      public final void onComplete(Task<Object> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The progress dialog is dismissed before either outcome's alert is built.
        CreateAccountFragment.this.dismissProgressDialog();
        final android.support.v7.app.AlertDialog.Builder builder;
        if (it.isSuccessful()) {
          Context context = CreateAccountFragment.this.getContext();
          if (context == null) {
            Intrinsics.throwNpe();
          }
          // setCancelable(false) stops back presses and outside taps from closing the alert. The
          // fragment is left only through the OK button.
          builder = (new android.support.v7.app.AlertDialog.Builder(context)).setMessage(R.string.account_created_successfully)
              .setCancelable(false)
              .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface s, int it) {
                  s.dismiss();
                  // Pops the fragment after closing the alert, returning to the previous screen.
                  CreateAccountFragment.this.pop();
                }
              });

        } else {
          Context context = CreateAccountFragment.this.getContext();
          if (context == null) {
            Intrinsics.throwNpe();
          }
          Exception e = it.getException();
          // The alert text is the exception message, which may be null.
          builder = (new android.support.v7.app.AlertDialog.Builder(context)).setMessage(e != null ? e.getMessage() : null)
              .setPositiveButton(R.string.ok, null);


        }

        // A single show call serves both branches.
        builder.show();

      }
    });

    return;
  }

  /**
   * Returns the cached view for an id, or finds it in the current view and caches it. It returns
   * null when the view hierarchy does not exist.
   */
  @Override
  public View _$_findCachedViewById(int id) {
    android.view.View cached, v;
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    cached = (View) this.viewCache.get(Integer.valueOf(id));
    if (cached == null) {
      v = this.getView();
      if (v == null) {
        return null;
      }

      cached = v.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), cached);
    }

    return cached;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }
}
