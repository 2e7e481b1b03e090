/*
 * Provides typed fields for the contacts screen's two buttons, root layout, header text and
 * toolbar, plus a slot for a ContactsViewModel. It has no inflate helpers; the concrete binding
 * fills the fields from a mapped view array.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelia.cddriver.viewmodel.ContactsViewModel;

public abstract class ContactsFragmentBinding extends ViewDataBinding  {

  public final Button internalCustomersButton;

  public final Button myProfileButton;

  public final LinearLayout rootLayout;

  public final TextView headerText;

  public final View toolbar;

  /**
   * Stored by setViewModel, but no binding in the concrete class reads it, so changing it updates
   * no view.
   */
  protected ContactsViewModel viewModel;

  protected ContactsFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button internalCustomersButton, Button myProfileButton, LinearLayout rootLayout,
      TextView headerText, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.internalCustomersButton = internalCustomersButton;
    this.myProfileButton = myProfileButton;
    this.rootLayout = rootLayout;
    this.headerText = headerText;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(ContactsViewModel viewModel);
}
