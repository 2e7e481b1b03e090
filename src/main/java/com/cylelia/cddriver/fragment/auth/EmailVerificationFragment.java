/*
 * Holds the user on a screen until the signed-in Firebase user's email is verified. Each onResume
 * calls checkEmailVerified, which reloads the user and, once isEmailVerified is true, pops the
 * fragment and runs the optional verified callback. The send button requests a verification email
 * and reports the outcome in an alert. The sign-out button reads the instance id token, creates a
 * logout API task with the user id and token, signs out of Firebase, pops the fragment and runs
 * the optional cancel callback. Both callbacks are set by the caller and may stay null.
 */
package com.cylelia.cddriver.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.FragmentEmailVerificationBinding;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.ws.ApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

public final class EmailVerificationFragment extends BaseFragment {
  /**
   * Set in onCreateView. Every access checks for null and throws if it is unset.
   */
  public FragmentEmailVerificationBinding binding;
  /**
   * Optional callbacks. When null, the matching step skips invoking anything.
   */
  private kotlin.jvm.functions.Function0<Unit> onVerifiedCallback = null;
  private kotlin.jvm.functions.Function0<Unit> onCancelCallback = null;
  private HashMap viewCache;

  /**
   * Runs on every resume, so the verification check and its progress dialog repeat each time the
   * fragment returns to the foreground.
   */
  @Override
  public void onResume() {
    super.onResume();
    this.checkEmailVerified();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FragmentEmailVerificationBinding inflated;
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // Uses the generated binding's static inflate. No view model is bound to this layout.
    inflated = FragmentEmailVerificationBinding.inflate(inflater, container, false);
    Intrinsics.checkExpressionValueIsNotNull(inflated, "FragmentEmailVerificatio\u2026flater, container, false)");
    this.binding = inflated;
    FragmentEmailVerificationBinding current = this.binding;
    if (current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }

    // Lets bound expressions observe live data with this fragment's lifecycle.
    current.setLifecycleOwner(this);
    current = this.binding;
    if (current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }

    return current.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    FragmentEmailVerificationBinding current = this.binding;
    if (current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }

    current.btnSendVerificationEmail.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        EmailVerificationFragment.this.sendVerificationEmail();
      }
    });
    current = this.binding;
    if (current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }

    current.btnSignOut.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        EmailVerificationFragment.this.signOut();
      }
    });

  }

  /**
   * Must be set before a check finds the email verified, or that check invokes nothing.
   */
  public final void setOnVerifiedCallback(kotlin.jvm.functions.Function0<Unit> callback) {
    this.onVerifiedCallback = callback;
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  public final kotlin.jvm.functions.Function0<Unit> getOnVerifiedCallback() {
    return this.onVerifiedCallback;
  }

  public final kotlin.jvm.functions.Function0<Unit> getOnCancelCallback() {
    return this.onCancelCallback;
  }

  /**
   * Shows the progress dialog, asks Firebase to send a verification email to the current user, and
   * reports the outcome in an alert.
   */
  public final void sendVerificationEmail() {
    FirebaseAuth auth;
    // shows the progress indicator with its default message
    BaseFragment.showProgressDialog$default(this, null, 1, null);
    auth = FirebaseAuth.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(auth, "FirebaseAuth.getInstance()");
    // The method assumes a signed-in Firebase user; Intrinsics.checkExpressionValueIsNotNull() is reached when there is none.
    final FirebaseUser user = auth.getCurrentUser();
    // When there is no current user, Intrinsics.throwNpe throws NullPointerException.
    if (user == null) {
      Intrinsics.throwNpe();
    }
    user.sendEmailVerification().addOnCompleteListener((new OnCompleteListener<Void>() {
      @Override
      public final void onComplete(Task<Void> it) {
        android.support.v7.app.AlertDialog.Builder builder;
        Intrinsics.checkParameterIsNotNull(it, "it");
        EmailVerificationFragment.this.dismissProgressDialog();
        // On success the alert shows the sent-confirmation string, and on failure the exception
        // message, which may be null. Both branches share one OK button and show call.
        if (it.isSuccessful()) {
          Context context = EmailVerificationFragment.this.getContext();
          if (context == null) {
            Intrinsics.throwNpe();
          }
          builder = new android.support.v7.app.AlertDialog.Builder(context)
              .setMessage(R.string.verification_email_send);
        } else {
          Context context = EmailVerificationFragment.this.getContext();
          if (context == null) {
            Intrinsics.throwNpe();
          }
          Exception e = it.getException();
          builder = new android.support.v7.app.AlertDialog.Builder(context)
              .setMessage(e != null ? e.getMessage() : null);
        }

        builder.setPositiveButton(R.string.ok, null).show();

      }
    }));
  }

  /**
   * Shows the progress dialog, then chains sign-out work onto the instance id request.
   */
  public final void signOut() {
    // shows the progress indicator with its default message
    BaseFragment.showProgressDialog$default(this, null, 1, null);
    FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(instanceId, "FirebaseInstanceId.getInstance()");

    // The Task returned by then becomes the result of the chained task that continueWithTask
    // returns.
    instanceId.getInstanceId().continueWithTask((new com.google.android.gms.tasks.Continuation() {
      @Override
      public Object then(Task task){
        return this.signOutWithToken(task);
      }
      public final Task signOutWithToken(Task it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        EmailVerificationFragment.this.dismissProgressDialog();
        // With a successful instance id, a missing uid or token returns a failed task before any
        // sign-out. The user then stays signed in, and the fragment stays shown.
        if(it.isSuccessful()) {
          FirebaseAuth auth = FirebaseAuth.getInstance();
          Intrinsics.checkExpressionValueIsNotNull(auth, "FirebaseAuth.getInstance()");
          String userId = auth.getUid();
          if(userId==null){
            return Tasks.forException(new RuntimeException(""));
          }
          Intrinsics.checkExpressionValueIsNotNull(userId, "FirebaseAuth.getInstance\u2026ny>(RuntimeException(\"\"))");
          com.google.firebase.iid.InstanceIdResult result = (com.google.firebase.iid.InstanceIdResult) it.getResult();
          String token = result !=null?result.getToken():null;
          if (token==null){
            return Tasks.forException(new RuntimeException(""));
          }
          Intrinsics.checkExpressionValueIsNotNull(token, "it.result?.token ?: retu\u2026ny>(RuntimeException(\"\"))");
          // The logout task is created before FirebaseAuth.signOut() runs, using the uid and token
          // read above.
          Task logoutTask=ApiTaskExtensionsKt.toTaskWithAuth$default(ApiClient.INSTANCE.getApiService().logout(userId,token), null, 1, null);
          FirebaseAuth.getInstance().signOut();
          // Pops this fragment first and then invokes the cancel callback, if one is set.
          EmailVerificationFragment.this.pop();
          kotlin.jvm.functions.Function0<Unit> onCancel = EmailVerificationFragment.this.getOnCancelCallback();
          if(onCancel!=null){
            Unit unit = onCancel.invoke();
          }
          return logoutTask;
        }
        // When the instance id request fails, Firebase sign-out still happens, but the fragment is
        // not popped and the cancel callback does not run. The chain completes with a null result.
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
      }
    }));

  }

  /**
   * With no signed-in user, it dismisses the progress dialog and returns without reloading.
   */
  public final void checkEmailVerified() {
    // shows the progress indicator with its default message
    BaseFragment.showProgressDialog$default(this, null, 1, null);
    FirebaseAuth auth = FirebaseAuth.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(auth, "FirebaseAuth.getInstance()");
    FirebaseUser currentUser = auth.getCurrentUser();
    if (currentUser == null) {
      this.dismissProgressDialog();
      return;
    }
    // reload refreshes the cached user from Firebase, so isEmailVerified below reflects a
    // verification done outside the app.
    currentUser.reload().addOnCompleteListener((new OnCompleteListener<Void>() {
      @Override
      public final void onComplete(Task<Void> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        EmailVerificationFragment.this.dismissProgressDialog();
        if(it.isSuccessful()) {
          FirebaseAuth instance = FirebaseAuth.getInstance();
          Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseAuth.getInstance()");
          FirebaseUser user = instance.getCurrentUser();
          // The current user can be null here if sign-out happened while the reload was running.
          if(user==null){
            return;
          }
          Intrinsics.checkExpressionValueIsNotNull(user, "FirebaseAuth.getInstance().currentUser!!");
          // An unverified user leaves the screen unchanged until the next onResume check.
          if(user.isEmailVerified()) {
            EmailVerificationFragment.this.pop();
            kotlin.jvm.functions.Function0<Unit> callback = EmailVerificationFragment.this.getOnVerifiedCallback();
            if(callback!=null){
              Unit unit = callback.invoke();
            }
          }
        }
      }
    }));
  }

  public final void setOnCancelCallback(kotlin.jvm.functions.Function0<Unit> callback) {
    this.onCancelCallback = callback;
  }

  /**
   * Returns the cached view for an id, or finds it in the current view and caches it. It returns
   * null when the view hierarchy does not exist.
   */
  @Override
  public View _$_findCachedViewById(int id) {
    View cached,v;
    if(this.viewCache==null) {
      this.viewCache = new HashMap();
    }

    cached = (View)this.viewCache.get(id);
    if(cached==null) {
      v = this.getView();
      if(v==null) {
        return null;
      }
      cached = v.findViewById(id);
      this.viewCache.put(id,cached);
    }
    return cached;
  }

  @Override
  public void onDestroyView() {
    // Clears cached views after super.onDestroyView, since they belong to the destroyed hierarchy.
    super.onDestroyView();
    this.clearViewCache();
  }
}
