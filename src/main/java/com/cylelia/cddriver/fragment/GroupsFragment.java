package com.cylelia.cddriver.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.adapter.GroupMemberAdapter;
import com.cylelia.cddriver.binding.FragmentGroupsBinding;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;
import com.cylelia.cddriver.bookings.detail.GroupHomeFragment;
import com.cylelia.cddriver.helpers.DrawableFactory;
import com.cylelia.cddriver.viewmodel.GroupsViewModel;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Lists the driver's groups. Opening a new or existing group goes through the parent HomeFragment,
 * so under any other parent those taps do nothing.
 */
public final class GroupsFragment extends BaseFragment {

    private HashMap viewCache25;
    public GroupsViewModel viewModel;
    public FragmentGroupsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        ViewModel provided = ViewModelProviders.of(this).get(GroupsViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th…upsViewModel::class.java)");
        this.viewModel = (GroupsViewModel)provided;
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_groups, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…groups, container, false)");
        this.binding = (FragmentGroupsBinding)inflated;
        binding.setLifecycleOwner((LifecycleOwner)this);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = this.getToolbar();
        if(toolbar != null) {
            toolbar.setNavigationIcon((Drawable)null);
        }

        toolbar = this.getToolbar();
        if(toolbar != null) {
            toolbar.setTitle((CharSequence)this.getString(R.string.menu_groups));
        }

        binding.fab.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NewGroupFragment newGroupFragment = new NewGroupFragment();
                // Reloads the list after a group is created, so the new group appears without a
                // manual refresh.
                newGroupFragment.setOnSuccess((Function0)(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        GroupsViewModel.loadGroups$default(GroupsFragment.this.getViewModel(), null, 1, null);
                        return Unit.INSTANCE;
                    }
                }));
                Fragment parent = GroupsFragment.this.getParentFragment();
                // The new screen is started through the parent so it lands on HomeFragment's
                // stack. With any other parent the tap is ignored.
                HomeFragment fragment = (HomeFragment)(!(parent instanceof HomeFragment)?null:parent);
                if(fragment != null) {
                    fragment.start((ISupportFragment)newGroupFragment);
                }
            }
        }));
        binding.swipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener)(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                GroupsViewModel.loadGroups$default(GroupsFragment.this.getViewModel(), null, 1, null);
            }
        }));
        viewModel.getLoading().observe((LifecycleOwner)this, (Observer)(new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean loading) {
                SwipeRefreshLayout refreshLayout = GroupsFragment.this.getBinding().swipeRefreshLayout;
                Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "binding.swipeRefreshLayout");
                // Only an explicit true shows the spinner. Both null and false hide it.
                refreshLayout.setRefreshing(Intrinsics.areEqual(loading, Boolean.valueOf(true)));
            }
        }));
        RecyclerView groupsList = binding.rvGroups;
        DrawableFactory decorations = DrawableFactory.instance;
        Context context = this.getContext();
        if(context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        // Added in onViewCreated against a list from a freshly inflated binding, so decorations do
        // not pile up on one RecyclerView.
        groupsList.addItemDecoration((RecyclerView.ItemDecoration)DrawableFactory.createColorSquare$default(decorations, context, 0, 0.0F, 0, 14, null));
        GroupMemberAdapter adapter = new GroupMemberAdapter((Function1)(new Function1<GroupMemberBasicResponse, Unit>() {
            @Override
            public Unit invoke(GroupMemberBasicResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Fragment parent = GroupsFragment.this.getParentFragment();
                HomeFragment fragment = (HomeFragment)(!(parent instanceof HomeFragment)?null:parent);
                if(fragment != null) {
                    GroupHomeFragment subFragment = new GroupHomeFragment();
                    // The tapped member is set before start, so the detail screen has it when it
                    // is created.
                    subFragment.setGroupMember(it);
                    // Leaving the group from its home reloads the list, so the group is gone from it.
                    subFragment.setOnLeft(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            GroupsViewModel.loadGroups$default(GroupsFragment.this.getViewModel(), null, 1, null);
                            return Unit.INSTANCE;
                        }
                    });
                    fragment.start((ISupportFragment)subFragment);
                }

                return Unit.INSTANCE;
            }

        }));
        RecyclerView rvGroups = binding.rvGroups;
        Intrinsics.checkExpressionValueIsNotNull(rvGroups, "binding.rvGroups");
        rvGroups.setAdapter((RecyclerView.Adapter)adapter);
        // Each emitted list replaces the adapter's items.
        viewModel.getGroupMembers().observe((LifecycleOwner)this, (Observer)(new GroupsListObserver(adapter)));
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache25 != null) {
            this.viewCache25.clear();
        }

    }

    /**
     * Throws until onCreateView has assigned the view model.
     */
    public final GroupsViewModel getViewModel() {
        GroupsViewModel current = this.viewModel;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        return current;
    }

    /**
     * Throws until onCreateView has assigned the binding.
     */
    public final FragmentGroupsBinding getBinding() {
        FragmentGroupsBinding current = this.binding;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return current;
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if(this.viewCache25 == null) {
            this.viewCache25 = new HashMap();
        }

        // A cached null counts as a miss and is looked up again. Before a view exists this returns
        // null and caches nothing.
        View view = (View)this.viewCache25.get(id);
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache25.put(id, view);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the loading and list observers are already registered
        // when the first load starts.
        GroupsViewModel.loadGroups$default(viewModel, null, 1, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed hierarchy so they are never returned for a recreated
        // view.
        this.clearViewCache();
    }

}
