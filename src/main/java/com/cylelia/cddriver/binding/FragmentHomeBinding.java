package com.cylelia.cddriver.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding for the home screen (fragment_home); it only exposes the bottom navigation and the
 * fragment container. BottomNavigationBinding is the same binding under another name.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Final and set only in the constructor. FragmentHomeBindingImpl fills this from bindings slot
   * 2, and fragmentContainer from slot 1.
   */
  public final BottomNavigationView bottomNavigation;
  public final FrameLayout fragmentContainer;

  /**
   * Holds no view model; the caller passes the local field count.
   */
  protected FragmentHomeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BottomNavigationView bottomNavigation, FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
  }

}
