/*
 * Base binding for the groups list screen. It holds a floating action button, the group list, a
 * swipe-refresh container, a toolbar and the GroupsViewModel. setViewModel is left to the
 * subclass, which decides how the views follow the model.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylelia.cddriver.viewmodel.GroupsViewModel;

public abstract class FragmentGroupsBinding extends ViewDataBinding {

    // views
    public final FloatingActionButton fab;
    public final RecyclerView rvGroups;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final View toolbar;
    // variables
    protected GroupsViewModel mViewModel;

    protected FragmentGroupsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , FloatingActionButton fab
        , RecyclerView rvGroups
        , SwipeRefreshLayout swipeRefreshLayout
        , View toolbar
        ) {
        // localFieldCount is the number of LiveData observation slots the subclass declares; this
        // class only stores the four views.
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.rvGroups = rvGroups;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(GroupsViewModel viewModel);

}
