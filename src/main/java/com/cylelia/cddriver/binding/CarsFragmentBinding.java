/*
 * Gives typed access to the views of the fragment_cars layout and holds the CarsViewModel that
 * feeds them. The static inflate methods go through DataBindingUtil, which returns the concrete
 * binding for that layout. Setting the view model is left to that concrete class, which marks
 * bindings as dirty and asks for a rebind.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.CarsViewModel;

public abstract class CarsFragmentBinding extends ViewDataBinding  {

  public final FloatingActionButton fab;

  public final RecyclerView rvMyCars;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final View toolbar;

  public final TextView titleText;

  /**
   * Read by the concrete binding each time its bindings run; a null model hides the title text.
   */
  protected CarsViewModel viewModel;

  protected CarsFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, RecyclerView rvMyCars, SwipeRefreshLayout swipeRefreshLayout,
      View toolbar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.rvMyCars = rvMyCars;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  public static CarsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CarsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view is
    // not yet added to it.
    return (CarsFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_cars, root, attachToRoot, bindingComponent);
  }

  public abstract void setViewModel(CarsViewModel viewModel);
}
