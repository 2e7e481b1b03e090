/*
 * Shows one driver's profile by id and lets the user call or text that driver. setUserId stores
 * the id in the fragment arguments. onViewCreated reads it back, starts loadProfile and wires the
 * call and message buttons. loadProfile writes the fetched driver details, or the failure message,
 * into the view model's live data, which the bound layout observes. dialPhone and sendSms read the
 * phone number and name back from that same live data, so they only get real values after a
 * successful load.
 */
package com.cylelia.cddriver.bookings.detail;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.UserProfileBinding;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.viewmodel.group.UserProfileViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class UserProfileFragment extends BaseFragment {
  /**
   * Set in onCreateView. Every read goes through a null check that throws Kotlin's
   * uninitialized-property exception, so any access before onCreateView fails.
   */
  public UserProfileBinding binding;
  public UserProfileViewModel viewModel;
  /**
   * Bundle key shared by setUserId and onViewCreated. The writer and the reader must use the same
   * key.
   */
  private static final String userIdKey = "userId";
  private long userId;
  /**
   * Maps a view id (boxed Integer) to the View found for it. It is created on the first lookup and
   * cleared in onDestroyView, so views from a destroyed hierarchy are not handed out again.
   */
  private HashMap viewCache;

  /**
   * Static entry point that the call button's click listener goes through.
   */
  public static final void onCallClicked(UserProfileFragment fragment) {
    fragment.dialPhone();
  }

  /**
   * Builds an ACTION_SENDTO intent with an "smsto:" URI and a prefilled body. StringBuilder.append
   * of a null String appends the text "null", so before the details load the URI is "smsto:null"
   * and the body is "Hi null, ".
   */
  private final void sendSms() {
    Intent intent;
    UserProfileViewModel viewModel;
    MutableLiveData<DriverDetailsResponse> liveData;
    DriverDetailsResponse driver;
    UserProfileViewModel viewModel1;
    MutableLiveData<DriverDetailsResponse> liveData1;
    DriverDetailsResponse driver1;
    PackageManager it;
    Context context;

    intent = new Intent();
    intent.setAction(Intent.ACTION_SENDTO);
    StringBuilder append = new StringBuilder().append("smsto:");
    UserProfileBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    // Walks binding, then view model, then the driver-details live data, then its current value. A
    // null at any link makes the appended value null.
    Object result = append.append(((viewModel = binding.getViewModel()) == null
        || (liveData = viewModel.getDriverDetails()) == null || (driver = liveData.getValue()) == null) ? null :
        driver.getPhoneNumber()).toString();
    Uri parse = Uri.parse((String) result);
    intent.setData(parse);
    StringBuilder append1 = new StringBuilder().append("Hi ");
    UserProfileBinding binding1 = this.binding;
    if (binding1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    Object result1 = append1.append(((viewModel1 = binding1.getViewModel()) == null
        || (liveData1 = viewModel1.getDriverDetails()) == null || (driver1 = liveData1.getValue()) == null) ? null :
        driver1.getName()).append(", ").toString();
    // For a driver whose name is N, the body is "Hi N, ".
    intent.putExtra("sms_body", (String) result1);
    context = this.getContext();
    // getContext returns null when the fragment is detached. In that case Intrinsics.throwNpe
    // throws NullPointerException.
    it = context != null ? context.getPackageManager() : null;
    if (it == null) {
      Intrinsics.throwNpe();
    }
    // resolveActivity returns null when no installed app handles the intent. Returning here keeps
    // startActivity from throwing ActivityNotFoundException.
    if (!(intent.resolveActivity(it) != null)) {
      return;
    }

    this.startActivity(intent);
  }

  /**
   * As in sendSms, nothing happens when no installed app can dial.
   */
  private final void dialPhone() {
    Intent intent;
    UserProfileViewModel viewModel;
    MutableLiveData<DriverDetailsResponse> liveData;
    DriverDetailsResponse driver;
    intent = new Intent();
    intent.setAction(Intent.ACTION_DIAL);
    StringBuilder append = new StringBuilder().append("tel:");
    UserProfileBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    Object result = append.append(((viewModel = binding.getViewModel()) == null
        || (liveData = viewModel.getDriverDetails()) == null || (driver = liveData.getValue()) == null) ? null :
        driver.getPhoneNumber()).toString();
    Uri parse = Uri.parse((String) result);
    intent.setData(parse);
    // requireContext throws IllegalStateException when the fragment is not attached.
    if (intent.resolveActivity(this.requireContext().getPackageManager()) == null) {
      return;
    }
    this.startActivity(intent);
  }

  /**
   * Shows the progress dialog before sending the request. The completion listener dismisses it on
   * both success and failure.
   */
  private final void loadProfile(long userId) {
    // shows the progress indicator with its default message
    BaseFragment.showProgressDialog$default(this, null, 1, null);
    // Sends the details request through the auth-carrying task helper, using its default for the
    // optional argument.
    ApiTaskExtensionsKt.toTaskWithAuth$default(ApiClient.INSTANCE.getApiService().getDriverDetails(userId), null, 1, null).addOnCompleteListener(
        new OnCompleteListener<DriverDetailsResponse>() {
          @Override
          public final void onComplete(Task<DriverDetailsResponse> it) {
            MutableLiveData liveData;
            Object value;
            Intrinsics.checkParameterIsNotNull(it, "it");
            // The dialog is dismissed first, so it closes even when a missing view model or live
            // data makes the listener return early.
            UserProfileFragment.this.dismissProgressDialog();
            UserProfileViewModel viewModel;
            // On success, the DriverDetailsResponse goes into the driver-details live data. On
            // failure, the exception message, which can be null, goes into the error-message live
            // data. Both branches share the single setValue below.
            if (it.isSuccessful()) {
              // getBinding throws if the binding was never set.
              viewModel = UserProfileFragment.this.getBinding().getViewModel();
              if (viewModel == null) {
                return;
              }
              liveData = viewModel.getDriverDetails();
              if (liveData == null) {
                return;
              }
              value = it.getResult();
            } else {
              viewModel = UserProfileFragment.this.getBinding().getViewModel();
              if (viewModel == null) {
                return;
              }
              liveData = viewModel.getErrorMessage();
              if (liveData == null) {
                return;
              }
              Exception e = it.getException();
              value = e != null ? e.getMessage() : (String) null;
            }
            // setValue must run on the main thread. Listeners added to a Play services Task
            // without an executor are called there.
            liveData.setValue(value);
          }
        });

    return;
  }

  /**
   * Static entry point that the message button's click listener goes through.
   */
  public static final void onSmsClicked(UserProfileFragment fragment) {
    fragment.sendSms();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int layout;
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    ViewModel vm;
    // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance is
    // returned when the view is re-created.
    vm = ViewModelProviders.of(this).get(UserProfileViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(vm, "ViewModelProviders.of(th\u2026ileViewModel::class.java)");
    this.viewModel = (UserProfileViewModel) vm;
    layout = R.layout.fragment_user_profile;
    // attachToParent is false. The container only supplies layout params, and the fragment manager
    // adds the returned root itself.
    ViewDataBinding binding=DataBindingUtil.inflate(inflater,layout,container,false);
    Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026rofile, container, false)");
    this.binding =(UserProfileBinding)binding;
    UserProfileBinding binding1 = this.binding;
    if (binding1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    // Without a lifecycle owner, the bound views would not update when the live data changes.
    binding1.setLifecycleOwner(this);
    UserProfileBinding binding2 = this.binding;
    if (binding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    UserProfileViewModel viewModel1 = this.viewModel;
    if (viewModel1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }
    // The view model must be on the binding before loadProfile runs. The completion listener
    // reaches the view model only through binding.getViewModel() and returns early when it is
    // null.
    binding2.setViewModel(viewModel1);
    UserProfileBinding binding3 = this.binding;
    if (binding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    return binding3.getRoot();
  }

  // The id also goes into the arguments, which the system keeps when it re-creates the fragment.
  public final void setUserId(long userId) {
    // Replaces any arguments bundle set earlier with a new one holding only the id.
    this.userId = userId;
    Bundle arguments = new Bundle();
    arguments.putLong(userIdKey, userId);
    this.setArguments(arguments);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Toolbar title;
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    title = this.getToolbar();
    if (title != null) {
      title.setTitle(this.getString(R.string.user_profile));
    }
    // The load starts on every view creation, using the userId kept in the arguments.
    this.userId = this.getArguments().getLong(userIdKey);
    this.loadProfile(this.userId);
    UserProfileBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    // Both button listeners route through the static helpers above.
    binding.btnCall.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        UserProfileFragment.onCallClicked(UserProfileFragment.this);
      }
    });
    UserProfileBinding binding1 = this.binding;
    if (binding1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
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
    // The map exists only after the first lookup, so this check skips clearing when no lookup has
    // happened.
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  public final UserProfileBinding getBinding() {
    UserProfileBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    return binding;
  }

  /**
   * Returns the cached view for an id, or finds it in the current view and caches it. A miss
   * returns null when the view hierarchy does not exist. get(id) autoboxes to Integer, so it
   * matches the keys that put stores.
   */
  @Override
  public View _$_findCachedViewById(int id) {
    View cached;
    android.view.View v;
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    cached = (View) this.viewCache.get(id);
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
