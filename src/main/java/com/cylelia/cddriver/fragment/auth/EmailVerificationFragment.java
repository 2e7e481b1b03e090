package com.cylelia.cddriver.fragment.auth;

import android.arch.lifecycle.i;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.collections.f;
import b.g;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.FragmentEmailVerificationBinding;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.ws.ApiClient;
import com.google.android.gms.e.d_2;
import com.google.android.gms.e.j;
import com.google.android.gms.e.m;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.p;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

/**
 * Blocks the user until their email is verified; onVerifiedCallback runs after verification and
 * onCancelCallback after sign-out.
 */
public final class EmailVerificationFragment extends BaseFragment {
  public FragmentEmailVerificationBinding binding;
  private b.c.a.a_2<g> onVerifiedCallback = null;
  private b.c.a.a_2<g> onCancelCallback = null;
  private HashMap viewCache;

  @Override
  public void C() {
    super.C();
    this.checkEmailVerified();
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FragmentEmailVerificationBinding inflated;
    f.b(inflater, "inflater");
    inflated = FragmentEmailVerificationBinding.inflate(inflater, container, false);
    f.a(inflated, "FragmentEmailVerificatio\u2026flater, container, false)");
    this.binding = inflated;
    FragmentEmailVerificationBinding current = this.binding;
    if (current == null) {
      f.b("binding");
    }

    current.a((i)this);
    current = this.binding;
    if (current == null) {
      f.b("binding");
    }

    return current.d();
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    f.b(view, "view");
    super.a(view, savedInstanceState);
    FragmentEmailVerificationBinding current = this.binding;
    if (current == null) {
      f.b("binding");
    }

    current.btnSendVerificationEmail.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        EmailVerificationFragment.this.sendVerificationEmail();
      }
    });
    current = this.binding;
    if (current == null) {
      f.b("binding");
    }

    current.btnSignOut.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Despite its name, this method signs the user out and unregisters the device token.
        EmailVerificationFragment.this.registerDeviceToken();
      }
    });

  }

  public final void setOnVerifiedCallback(b.c.a.a_2<g> callback) {
    this.onVerifiedCallback = callback;
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  public final b.c.a.a_2<g> getOnVerifiedCallback() {
    return this.onVerifiedCallback;
  }

  public final b.c.a.a_2<g> getOnCancelCallback() {
    return this.onCancelCallback;
  }

  public final void sendVerificationEmail() {
    FirebaseAuth auth;
    // shows the progress indicator with its default message
    BaseFragment.showProgress(this, null, 1, null);
    auth = FirebaseAuth.getInstance();
    f.a(auth, "FirebaseAuth.getInstance()");
    // The method assumes a signed-in Firebase user; f.a() is reached when there is none.
    final p user = auth.a();
    if (user == null) {
      f.a();
    }
    user.i().a((d_2)(new d_2<Void>() {
      @Override
      public final void a(j<Void> it) {
        android.support.v7.app.b_2.a_2 builder;
        f.b(it, "it");
        EmailVerificationFragment.this.hideProgress();
        if (it.b()) {
          Context context = EmailVerificationFragment.this.n();
          if (context == null) {
            f.a();
          }
          builder = new android.support.v7.app.b_2.a_2(context)
              .b(R.string.verification_email_send);
        } else {
          Context context = EmailVerificationFragment.this.n();
          if (context == null) {
            f.a();
          }
          Exception e = it.e();
          builder = new android.support.v7.app.b_2.a_2(context)
              .b((CharSequence) (e != null ? e.getMessage() : null));
        }

        builder.a(R.string.ok, (DialogInterface.OnClickListener) null).c();

      }
    }));
  }

  public final void registerDeviceToken() {
    // shows the progress indicator with its default message
    BaseFragment.showProgress(this, null, 1, null);
    FirebaseInstanceId instanceId = FirebaseInstanceId.a();
    f.a(instanceId, "FirebaseInstanceId.getInstance()");

    instanceId.d().b((com.google.android.gms.e.b_2)(new com.google.android.gms.e.b_2() {
      @Override
      public Object a(j task){
        return this.b(task);
      }
      // Only on the success path is the device token unregistered on the server before local
      // sign-out; otherwise the user is signed out locally only.
      public final j b(j it) {
        f.b(it, "it");
        EmailVerificationFragment.this.hideProgress();
        if(it.b()) {
          FirebaseAuth auth = FirebaseAuth.getInstance();
          f.a(auth, "FirebaseAuth.getInstance()");
          String userId = auth.b();
          if(userId==null){
            // A missing user id or token ends the chain with a failed task, skipping sign-out and
            // navigation.
            return m.a((Exception) (new RuntimeException("")));
          }
          f.a(userId, "FirebaseAuth.getInstance\u2026ny>(RuntimeException(\"\"))");
          com.google.firebase.iid.a_2 result = (com.google.firebase.iid.a_2) it.d();
          String token = result !=null?result.a():null;
          if (token==null){
            return m.a((Exception)(new RuntimeException("")));
          }
          f.a(token, "it.result?.token ?: retu\u2026ny>(RuntimeException(\"\"))");
          // The logout request is created before the local sign-out, presumably so the auth header
          // can still carry the current session.
          j registration=ApiTaskExtensionsKt.toTaskWithAuth(ApiClient.INSTANCE.getApiService().logout(userId,token), null, 1, null);
          // Sign-out, navigation and the cancel callback run without waiting for the logout
          // request, whose task is only returned.
          FirebaseAuth.getInstance().e();
          EmailVerificationFragment.this.navigateBack();
          b.c.a.a_2<g> onCancel = EmailVerificationFragment.this.getOnCancelCallback();
          if(onCancel!=null){
            g unit = onCancel.a();
          }
          return registration;
        }
        FirebaseAuth.getInstance().e();
        return m.a((Object) null);
      }
    }));

  }

  public final void checkEmailVerified() {
    // shows the progress indicator with its default message
    BaseFragment.showProgress(this, null, 1, null);
    FirebaseAuth auth = FirebaseAuth.getInstance();
    f.a(auth, "FirebaseAuth.getInstance()");
    p currentUser = auth.a();
    if (currentUser == null) {
      f.a();
    }
    // The user is reloaded first because the cached user object does not show a verification made
    // elsewhere.
    currentUser.h().a((d_2)(new d_2<Void>() {
      @Override
      public final void a(j<Void> it) {
        f.b(it, "it");
        EmailVerificationFragment.this.hideProgress();
        if(it.b()) {
          FirebaseAuth instance = FirebaseAuth.getInstance();
          f.a(instance, "FirebaseAuth.getInstance()");
          p user = instance.a();
          if(user==null){
            f.a();
          }
          f.a(user, "FirebaseAuth.getInstance().currentUser!!");
          // If the email is still unverified or the reload fails, the screen stays open and only
          // the progress indicator is hidden.
          if(user.o()) {
            EmailVerificationFragment.this.navigateBack();
            b.c.a.a_2<g> callback = EmailVerificationFragment.this.getOnVerifiedCallback();
            if(callback!=null){
              g unit = callback.a();
            }
          }
        }
      }
    }));
  }

  public final void setOnCancelCallback(b.c.a.a_2<g> callback) {
    this.onCancelCallback = callback;
  }

  @Override
  public View findCachedViewById(int id) {
    View cached,v;
    if(this.viewCache==null) {
      this.viewCache = new HashMap();
    }

    cached = (View)this.viewCache.get(id);
    if(cached==null) {
      v = this.B();
      if(v==null) {
        return null;
      }
      cached = v.findViewById(id);
      this.viewCache.put(id,cached);
    }
    return cached;
  }

  @Override
  public void i() {
    super.i();
    this.clearViewCache();
  }
}
