/*
 * Typed view holder for the group home layout, which binds no data. It exposes the bottom
 * navigation bar and the frame that hosts child fragments. The inflate methods create it through
 * DataBindingUtil from R.layout.fragment_group_home, with either the default component or a given
 * one.
 */
package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cylelia.cddriver.R;

public abstract class FragmentGroupHomeBinding extends ViewDataBinding {
  public final BottomNavigationView bottomNavigation;
  public final FrameLayout fragmentContainer;

  protected FragmentGroupHomeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BottomNavigationView bottomNavigation, FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
  }

  public static FragmentGroupHomeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentGroupHomeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    // The cast holds because DataBindingUtil creates the binding class registered for this layout.
    return (FragmentGroupHomeBinding) android.databinding.DataBindingUtil.inflate(inflater,
        R.layout.fragment_group_home, root, attachToRoot, component);
  }

}
