/*
 * Typed view holder for the group bookings layout: a bookings list, a swipe-to-refresh container,
 * a toolbar, a title and a view-model slot. The inflate overloads create it through
 * DataBindingUtil from R.layout.fragment_group_bookings, with either the default component or a
 * given one. The subclass stores the model in setViewModel, and getViewModel hands it back to
 * callers.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.group.GroupBookingsViewModel;

public abstract class FragmentGroupBookingsBinding extends ViewDataBinding {
  public final RecyclerView rvGroupBookings;
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final View toolbar;
  public final TextView tvTitle;
  /**
   * Assigned in setViewModel and returned by getViewModel; executeBindings treats null as no
   * message.
   */
  protected GroupBookingsViewModel mViewModel;

  protected FragmentGroupBookingsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvGroupBookings,
      SwipeRefreshLayout swipeRefreshLayout, View toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGroupBookings = rvGroupBookings;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  public static FragmentGroupBookingsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentGroupBookingsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return (FragmentGroupBookingsBinding) android.databinding.DataBindingUtil
        .inflate(inflater,
            R.layout.fragment_group_bookings, root, attachToRoot,
            component);
  }

  public abstract void setViewModel(GroupBookingsViewModel viewModel);

  public GroupBookingsViewModel getViewModel() {
    // Returns the model last passed to setViewModel, or null before any was set.
    return mViewModel;
  }

}
