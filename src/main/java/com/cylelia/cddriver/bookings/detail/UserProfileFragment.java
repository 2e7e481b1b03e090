package com.cylelia.cddriver.bookings.detail;

import android.arch.lifecycle.i;
import android.arch.lifecycle.o;
import android.arch.lifecycle.u;
import android.arch.lifecycle.w;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ViewDataBinding;
import android.databinding.e_2;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.g;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.collections.f;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.UserProfileBinding;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.viewmodel.group.UserProfileViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.google.android.gms.e.d_2;
import com.google.android.gms.e.j;

import java.util.HashMap;

/**
 * Shows one driver's profile, loaded by the id given through setUserId before the view is created,
 * and offers call and SMS actions on the loaded phone number.
 */
public final class UserProfileFragment extends BaseFragment {
  public UserProfileBinding binding;
  public UserProfileViewModel viewModel;
  private long userId;
  private HashMap viewCache;

  public static final void onCallClicked(UserProfileFragment fragment) {
    fragment.dialPhone();
  }

  private final void sendSms() {
    Intent intent;
    UserProfileViewModel viewModel;
    o<DriverDetailsResponse> liveData;
    DriverDetailsResponse driver;
    UserProfileViewModel viewModel1;
    o<DriverDetailsResponse> liveData1;
    DriverDetailsResponse driver1;
    PackageManager it;
    Context context;

    intent = new Intent();
    intent.setAction(Intent.ACTION_SENDTO);
    StringBuilder append = new StringBuilder().append("smsto:");
    UserProfileBinding binding = this.binding;
    if (binding == null) {
      f.b("binding");
    }
    // If the view model, its live data or the loaded driver is null, the null is appended as the
    // text "null", so the URI becomes "smsto:null" rather than the call being skipped.
    Object result = append.append(((viewModel = binding.getViewModel()) == null
        || (liveData = viewModel.getDriverDetails()) == null || (driver = liveData.b()) == null) ? null :
        driver.getPhoneNumber()).toString();
    Uri parse = Uri.parse((String) result);
    intent.setData(parse);
    StringBuilder append1 = new StringBuilder().append("Hi ");
    UserProfileBinding binding1 = this.binding;
    if (binding1 == null) {
      f.b("binding");
    }
    // The greeting is prefilled as "Hi <name>, "; before the profile loads this reads "Hi null, ".
    Object result1 = append1.append(((viewModel1 = binding1.getViewModel()) == null
        || (liveData1 = viewModel1.getDriverDetails()) == null || (driver1 = liveData1.b()) == null) ? null :
        driver1.getName()).append(", ").toString();
    intent.putExtra("sms_body", (String) result1);
    context = this.n();
    it = context != null ? context.getPackageManager() : null;
    if (it == null) {
      f.a();
    }
    // The message is sent only when some installed app can handle SENDTO, so a device without an
    // SMS app does nothing instead of throwing.
    if (!(intent.resolveActivity(it) != null)) {
      return;
    }

    this.a(intent);
  }

  /**
   * Unlike sendSms, no resolveActivity check is made here, so starting the dial intent relies on a
   * dialer being present.
   */
  private final void dialPhone() {
    Intent intent;
    UserProfileViewModel viewModel;
    o<DriverDetailsResponse> liveData;
    DriverDetailsResponse driver;
    intent = new Intent();
    intent.setAction(Intent.ACTION_DIAL);
    StringBuilder append = new StringBuilder().append("tel:");
    UserProfileBinding binding = this.binding;
    if (binding == null) {
      f.b("binding");
    }
    Object result = append.append(((viewModel = binding.getViewModel()) == null
        || (liveData = viewModel.getDriverDetails()) == null || (driver = liveData.b()) == null) ? null :
        driver.getPhoneNumber()).toString();
    Uri parse = Uri.parse((String) result);
    intent.setData(parse);
    this.a(intent);
  }

  /**
   * Results are pushed into the view model's live data rather than into views, so the layout
   * updates through data binding; the progress indicator is hidden on both success and failure.
   */
  private final void loadProfile(long userId) {
    // shows the progress indicator with its default message
    BaseFragment.showProgress(this, null, 1, null);
    ApiTaskExtensionsKt.toTaskWithAuth(ApiClient.INSTANCE.getApiService().getDriverDetails(userId), null, 1, null).a(
        (d_2) new d_2<DriverDetailsResponse>() {
          @Override
          public final void a(j<DriverDetailsResponse> it) {
            o liveData;
            Object value;
            f.b(it, "it");
            UserProfileFragment.this.hideProgress();
            UserProfileViewModel viewModel;
            // On success the driver details are published; on failure the exception message, which
            // may be null, goes to the error message live data instead.
            if (it.b()) {
              viewModel = UserProfileFragment.this.getBinding().getViewModel();
              if (viewModel == null) {
                return;
              }
              liveData = viewModel.getDriverDetails();
              if (liveData == null) {
                return;
              }
              value = it.d();
            } else {
              viewModel = UserProfileFragment.this.getBinding().getViewModel();
              if (viewModel == null) {
                return;
              }
              liveData = viewModel.getErrorMessage();
              if (liveData == null) {
                return;
              }
              Exception e = it.e();
              value = e != null ? e.getMessage() : (String) null;
            }
            // A missing view model or live data returns early above, so the result is silently
            // dropped in that case.
            liveData.b((Object) value);
          }
        });

    return;
  }

  public static final void onSmsClicked(UserProfileFragment fragment) {
    fragment.sendSms();
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int layout;
    f.b(inflater, "inflater");
    u vm;
    // The view model is scoped to this fragment, so it survives configuration changes together
    // with the fragment.
    vm = w.a((g) this).a(UserProfileViewModel.class);
    f.a(vm, "ViewModelProviders.of(th\u2026ileViewModel::class.java)");
    this.viewModel = (UserProfileViewModel) vm;
    layout = R.layout.fragment_user_profile;
    ViewDataBinding binding=e_2.a(inflater,layout,container,false);
    f.a(binding, "DataBindingUtil.inflate(\u2026rofile, container, false)");
    this.binding =(UserProfileBinding)binding;
    UserProfileBinding binding1 = this.binding;
    if (binding1 == null) {
      f.b("binding");
    }
    // Making the fragment the lifecycle owner lets the bound live data update the layout only
    // while the fragment is active.
    binding1.a((i) this);
    UserProfileBinding binding2 = this.binding;
    if (binding2 == null) {
      f.b("binding");
    }
    UserProfileViewModel viewModel1 = this.viewModel;
    if (viewModel1 == null) {
      f.b("viewModel");
    }
    binding2.setViewModel(viewModel1);
    UserProfileBinding binding3 = this.binding;
    if (binding3 == null) {
      f.b("binding");
    }
    return binding3.d();
  }

  public final void setUserId(long userId) {
    this.userId = userId;
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    Toolbar title;
    f.b(view, "view");
    super.a(view, savedInstanceState);
    title = this.getToolbar();
    if (title != null) {
      title.setTitle((CharSequence) this.a(R.string.user_profile));
    }
    // The load starts on every view creation, using whatever userId was set; if setUserId was
    // never called, the id stays 0.
    this.loadProfile(this.userId);
    UserProfileBinding binding = this.binding;
    if (binding == null) {
      f.b("binding");
    }
    binding.btnCall.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        UserProfileFragment.onCallClicked(UserProfileFragment.this);
      }
    });
    UserProfileBinding binding1 = this.binding;
    if (binding1 == null) {
      f.b("binding");
    }
    binding1.btnMessage.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        UserProfileFragment.onSmsClicked(UserProfileFragment.this);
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

  public final UserProfileBinding getBinding() {
    UserProfileBinding binding = this.binding;
    if (binding == null) {
      f.b("binding");
    }
    return binding;
  }

  @Override
  public View findCachedViewById(int id) {
    View cached;
    android.view.View v;
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // A stored null means a previous lookup found no view, and it is looked up again on the next
    // call.
    cached = (View) this.viewCache.get(id);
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
