package com.cylelia.cddriver.fragment.auth;

import android.arch.lifecycle.i;
import android.arch.lifecycle.u;
import android.arch.lifecycle.w;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.databinding.e_2;
import android.os.Bundle;
import android.support.v4.app.g;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.collections.f;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.CreateAccountBinding;
import com.cylelia.cddriver.entity.driver.NewDriverRequest;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.viewmodel.CreateAccountViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.google.android.gms.e.d_2;
import com.google.android.gms.e.j;

import java.util.HashMap;

/**
 * Sign-up form that sends a verification request only after the view model reports the form as
 * valid.
 */
public final class CreateAccountFragment extends BaseFragment {
  public CreateAccountBinding binding;
  public CreateAccountViewModel viewModel;
  private HashMap viewCache;

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int layout;
    f.b(inflater, "inflater");
    u vm;
    vm = w.a((g) this).a(CreateAccountViewModel.class);
    f.a(vm, "ViewModelProviders.of(th\u2026untViewModel::class.java)");
    this.viewModel = (CreateAccountViewModel) vm;
    layout = R.layout.fragment_create_account;
    ViewDataBinding binding = e_2.a(
        inflater, layout, container, false);
    f.a((Object) binding, "DataBindingUtil.inflate(\u2026ccount, container, false)");
    this.binding = (CreateAccountBinding) binding;
    CreateAccountBinding binding1 = this.binding;
    if (binding1 == null) {
      f.b("binding");
    }
    binding1.a((i) this);
    CreateAccountBinding binding2 = this.binding;
    if (binding2 == null) {
      f.b("binding");
    }
    CreateAccountViewModel viewModel1 = this.viewModel;
    if (viewModel1 == null) {
      f.b("viewModel");
    }
    binding2.setViewModel(viewModel1);
    CreateAccountBinding binding3 = this.binding;
    if (binding3 == null) {
      f.b("binding");
    }
    return binding3.d();
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    Toolbar title;
    f.b(view, "view");
    super.a(view, savedInstanceState);
    title = this.getToolbar();
    if (title != null) {
      title.setTitle(R.string.sign_up);
    }
    CreateAccountBinding binding = this.binding;
    if (binding == null) {
      f.b("binding");
    }
    binding.btnSendVerificationEmail.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        com.cylelia.cddriver.viewmodel.CreateAccountViewModel viewModel;

        viewModel = CreateAccountFragment.this.getViewModel();
        // When the form is invalid, nothing is submitted and only a "please fill form" dialog is
        // shown.
        if (viewModel.isValid()) {

          CreateAccountFragment.this.submitForm();

          return;
        }
        final Context ctx = CreateAccountFragment.this.n();
        if (ctx == null) {
          f.a();
        }
        (new android.support.v7.app.b_2.a_2(ctx)).b(R.string.please_fill_form).a(R.string.ok,
            (DialogInterface.OnClickListener) null).c();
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
      f.b("viewModel");
    }
    return viewModel;
  }

  /**
   * Builds the new-driver request from the current live data values; any of these can be null if
   * the field was never filled in.
   */
  public final void submitForm() {
    NewDriverRequest param;
    CreateAccountViewModel viewModel;
    final j task;

    // The keyboard is hidden before the progress indicator so it does not cover the dialog that
    // follows.
    this.hideKeyboard();
    // shows the progress indicator with its default message
    BaseFragment.showProgress(this, null, 1, null);
    param = new NewDriverRequest();
    viewModel = this.viewModel;
    if (viewModel == null) {
      f.b("viewModel");
    }
    param.setFirstName((String) viewModel.getFirstName().b());
    viewModel = this.viewModel;
    if (viewModel == null) {
      f.b("viewModel");
    }
    param.setLastName((String) viewModel.getLastName().b());
    viewModel = this.viewModel;
    if (viewModel == null) {
      f.b("viewModel");
    }
    param.setPhoneNumber((String) viewModel.getPhone().b());
    viewModel = this.viewModel;
    if (viewModel == null) {
      f.b("viewModel");
    }
    param.setEmail((String) viewModel.getEmail().b());
    viewModel = this.viewModel;
    if (viewModel == null) {
      f.b("viewModel");
    }
    param.setPassword((String) viewModel.getPassword().b());
    // The associated country/state id is always 3, whatever the user entered.
    param.setAssociatedCountryStateId(Long.valueOf(3L));
    // This uses toTask, not toTaskWithAuth, because no user is signed in yet at sign-up.
    task = ApiTaskExtensionsKt.toTask(ApiClient.INSTANCE.getApiService().createDriver(param), null, 1, null
    );

    task.a((d_2) new d_2<Object>() {
      @Override
      public final void a(j<Object> it) {
        f.b(it, "it");
        CreateAccountFragment.this.hideProgress();
        final android.support.v7.app.b_2.a_2 builder;
        if (it.b()) {
          Context context = CreateAccountFragment.this.n();
          if (context == null) {
            f.a();
          }
          // The success dialog cannot be cancelled, so the user leaves only through OK, which also
          // navigates back.
          builder = (new android.support.v7.app.b_2.a_2(context)).b(R.string.account_created_successfully)
              .a(false)
              .a(R.string.ok, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface s, int it) {
                  s.dismiss();
                  CreateAccountFragment.this.navigateBack();
                }
              });

        } else {
          Context context = CreateAccountFragment.this.n();
          if (context == null) {
            f.a();
          }
          Exception e = it.e();
          // On failure the exception message is shown as is; a null message gives an empty dialog
          // body.
          builder = (new android.support.v7.app.b_2.a_2(context)).b((CharSequence) (e != null ? e.getMessage() : null))
              .a(R.string.ok, (DialogInterface.OnClickListener) null);


        }

        builder.c();

      }
    });

    return;
  }

  @Override
  public View findCachedViewById(int id) {
    android.view.View cached, v;
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    cached = (View) this.viewCache.get(Integer.valueOf(id));
    if (cached == null) {
      v = this.B();
      if (v == null) {
        return null;
      }

      cached = v.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), cached);
    }

    return cached;
  }

  @Override
  public void i() {
    super.i();
    this.clearViewCache();
  }
}
