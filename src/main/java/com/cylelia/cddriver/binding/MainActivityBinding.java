/*
 * Typed holder for the main activity layout's frame container and progress bar. It declares an
 * abstract setter for the MainActivityViewModel that a concrete binding must supply.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cylelia.cddriver.viewmodel.MainActivityViewModel;

public abstract class MainActivityBinding extends ViewDataBinding  {

  public final FrameLayout frameLayout;

  public final ProgressBar progressBar;

  /**
   * Kept for the concrete binding to read when its bindings run.
   */
  protected MainActivityViewModel viewModel;

  protected MainActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(MainActivityViewModel viewModel);
}
