/*
 * Holds the views of the email verification layout, which has no view model and no bound values.
 * The inflate methods build it through DataBindingUtil from R.layout.fragment_email_verification
 * and cast the result. Callers get typed fields for both buttons, the message text and the
 * toolbar.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cylelia.cddriver.R;

public abstract class FragmentEmailVerificationBinding extends ViewDataBinding {
  public final Button btnSendVerificationEmail;
  public final Button btnSignOut;
  public final TextView tvEmailMessage;
  public final View toolbar;

  protected FragmentEmailVerificationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnSendVerificationEmail, Button btnSignOut,
      TextView tvEmailMessage, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSendVerificationEmail = btnSendVerificationEmail;
    this.btnSignOut = btnSignOut;
    this.tvEmailMessage = tvEmailMessage;
    this.toolbar = toolbar;
  }

  public static FragmentEmailVerificationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEmailVerificationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    // The cast holds because DataBindingUtil creates the binding class that is registered for this
    // layout.
    return (FragmentEmailVerificationBinding) android.databinding.DataBindingUtil.inflate(inflater,
        R.layout.fragment_email_verification, root, attachToRoot,
        component);
  }

}
