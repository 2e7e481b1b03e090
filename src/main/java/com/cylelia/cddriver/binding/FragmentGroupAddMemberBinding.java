/*
 * Typed view holder for the group add-member layout: a member list, a swipe-to-refresh container,
 * a toolbar, a title and a view-model slot. Both inflate overloads go through DataBindingUtil with
 * R.layout.fragment_group_add_member; the shorter one supplies the default component. The subclass
 * implements setViewModel and fills tvTitle from the model's error message.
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
import com.cylelia.cddriver.viewmodel.group.GroupAddMemberViewModel;

public abstract class FragmentGroupAddMemberBinding extends ViewDataBinding {
  public final RecyclerView rvGroupMembers;
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final View toolbar;
  public final TextView tvTitle;
  /**
   * Set by setViewModel and read in executeBindings; while it is null, the title text is null.
   */
  protected GroupAddMemberViewModel mViewModel;

  protected FragmentGroupAddMemberBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvGroupMembers,
      SwipeRefreshLayout swipeRefreshLayout, View toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGroupMembers = rvGroupMembers;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  public static FragmentGroupAddMemberBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentGroupAddMemberBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    // DataBindingUtil returns the binding class registered for this layout, which is what makes
    // the cast valid.
    return (FragmentGroupAddMemberBinding) android.databinding.DataBindingUtil.inflate(inflater,
        R.layout.fragment_group_add_member, root, attachToRoot,
        component);
  }

  public abstract void setViewModel(GroupAddMemberViewModel viewModel);

}
