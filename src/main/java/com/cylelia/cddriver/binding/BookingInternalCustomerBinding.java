/*
 * Declares the binding for the internal-customer list screen: the list, its swipe-to-refresh
 * wrapper, the toolbar and the error text, stored once by the constructor, plus a view model slot
 * that a subclass fills through setViewModel.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.viewmodel.BookingInternalCustomerViewModel;

/**
 * Binding for R.layout.fragment_booking_select_internal_customers. The toolbar is typed only as
 * View. The view model reaches the views through the generated subclass.
 */
public abstract class BookingInternalCustomerBinding extends ViewDataBinding  {

  public final RecyclerView rvInternalCustomers;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final View toolbar;

  public final TextView errorText;

  /**
   * Null until setViewModel is called. It is protected so only the binding subclass reads it.
   */
  protected BookingInternalCustomerViewModel viewModel;

  protected BookingInternalCustomerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvInternalCustomers, SwipeRefreshLayout swipeRefreshLayout,
      View toolbar, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvInternalCustomers = rvInternalCustomers;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.errorText = errorText;
  }

  /**
   * An implementation should store the model and schedule a rebind, so the bound views pick up its
   * values.
   */
  public abstract void setViewModel(BookingInternalCustomerViewModel viewModel);
}
