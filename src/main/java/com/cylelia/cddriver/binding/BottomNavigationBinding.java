/*
 * Base binding holding a bottom navigation view and a content frame. A subclass constructor passes
 * both in, and they are stored once as public final fields; the super call receives the subclass's
 * count of observed fields.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BottomNavigationBinding extends ViewDataBinding {

    // views
    public final BottomNavigationView bottomNavigationView;
    public final FrameLayout contentFrame;

    protected BottomNavigationBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , BottomNavigationView bottomNavigationView
        , FrameLayout contentFrame
        ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigationView = bottomNavigationView;
        this.contentFrame = contentFrame;
    }

}
