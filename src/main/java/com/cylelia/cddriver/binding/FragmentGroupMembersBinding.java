/*
 * Base binding for the group members screen. It holds a floating action button, a member list, a
 * swipe-refresh container, a toolbar, an empty-state text and the GroupMembersViewModel. The
 * subclass stores the model and refreshes views, and the static inflate methods build an instance
 * from the fragment_group_members layout.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.viewmodel.group.GroupMembersViewModel;

public abstract class FragmentGroupMembersBinding extends ViewDataBinding {

    // views
    public final TextView emptyText;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final View toolbar;
    public final RecyclerView rvGroupMembers;
    public final FloatingActionButton fab;
    // variables
    protected GroupMembersViewModel mViewModel;

    protected FragmentGroupMembersBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , FloatingActionButton fab
        , RecyclerView rvGroupMembers
        , SwipeRefreshLayout swipeRefreshLayout
        , View toolbar
        , TextView emptyText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.rvGroupMembers = rvGroupMembers;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(GroupMembersViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, or null before the first call.
     */
    public GroupMembersViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentGroupMembersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so call the four-argument form when
        // a specific DataBindingComponent must supply the adapters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentGroupMembersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the layout's registered binding is this type or a subclass.
        return (FragmentGroupMembersBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_group_members, root, attachToRoot, bindingComponent);
    }

}
