/*
 * Shows a group's activity log as a paged list with pull-to-refresh, where rows ignore taps. The
 * id set through setGroupId is saved in the arguments, read back in onCreateView, and given to the
 * view model before the binding receives it. onViewCreated then sets up the toolbar, refresh
 * gesture, spinner and list, and onActivityCreated starts loading and passes every new list to the
 * adapter.
 */
package com.cylelia.cddriver.bookings.detail;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.adapter.GroupLogAdapter;
import com.cylelia.cddriver.binding.FragmentGroupActivitiesBinding;
import com.cylelia.cddriver.entity.group.GroupLogBasicResponse;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.helpers.DrawableFactory;
import com.cylelia.cddriver.viewmodel.group.GroupActivitiesViewModel;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GroupActivitiesFragment extends BaseFragment {
  public FragmentGroupActivitiesBinding binding;
  public GroupActivitiesViewModel viewModel;
  private static final String groupIdKey = "groupId";
  private Long groupId;
  private HashMap viewCache;
  /**
   * Taps on log rows go to a shared handler that does nothing.
   */
  private final GroupLogAdapter adapter = new GroupLogAdapter((Function1) NoOpIntHandler.INSTANCE);

  // The id also goes into the arguments, which the system keeps when it re-creates the fragment.
  public final void setGroupId(Long id) {
    this.groupId = id;
    Bundle arguments = new Bundle();
    // A null id fails here when it is unboxed, and each call replaces the whole arguments bundle.
    arguments.putLong(groupIdKey, id.longValue());
    this.setArguments(arguments);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewModel model = ViewModelProviders.of(this).get(GroupActivitiesViewModel.class);
    this.viewModel = (GroupActivitiesViewModel) model;
    // setGroupId must run first: without arguments getArguments returns null, and a bundle without
    // the key yields 0.
    this.groupId = this.getArguments().getLong(groupIdKey);
    // The group is set before the binding receives the view model, so layout expressions see the
    // right group.
    this.viewModel.setGroupId(this.groupId.longValue());
    this.binding = FragmentGroupActivitiesBinding.inflate(inflater, container, false);
    this.binding.setLifecycleOwner(this);
    this.binding.setViewModel(this.viewModel);
    return this.binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // getToolbar may return null, so each use is checked; the title is set and the navigation icon
    // removed.
    Toolbar toolbar = this.getToolbar();
    if (toolbar != null) {
      toolbar.setTitle(R.string.activities);
    }

    toolbar = this.getToolbar();
    if (toolbar != null) {
      toolbar.setNavigationIcon((Drawable) null);
    }

    this.binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public final void onRefresh() {
        GroupActivitiesFragment.this.getViewModel().refresh();
      }
    });

    this.viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean loading) {
        SwipeRefreshLayout swipeRefreshLayout = GroupActivitiesFragment.this.getBinding().swipeRefreshLayout;
        // Only an explicit true shows the spinner; false or null hides it.
        swipeRefreshLayout.setRefreshing(Intrinsics.areEqual(loading, Boolean.valueOf(true)));
      }
    });

    this.binding.rvGroupActivities.addItemDecoration((RecyclerView.ItemDecoration) DrawableFactory.createColorSquare$default(DrawableFactory.instance, this.getContext(), 0, 0.0F, 0, 14, null));

    RecyclerView recyclerView = this.binding.rvGroupActivities;
    recyclerView.setAdapter(this.adapter);
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  public final FragmentGroupActivitiesBinding getBinding() {
    return this.binding;
  }

  public final GroupActivitiesViewModel getViewModel() {
    return this.viewModel;
  }

  public final GroupLogAdapter getAdapter() {
    return this.adapter;
  }

  // Looks a view up by id in the fragment's root view and caches it.
  @Override
  public View _$_findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cached = (View) this.viewCache.get(Integer.valueOf(id));
    if (cached == null) {
      View root = this.getView();
      // Before the view exists, or after it is destroyed, the lookup returns null and caches
      // nothing.
      if (root == null) {
        return null;
      }

      cached = root.findViewById(id);
      // A null result is stored too, but get then yields null, so the next call searches again.
      this.viewCache.put(Integer.valueOf(id), cached);
    }

    return cached;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Loading starts before the observer is added; each PagedList emitted afterwards replaces the
    // adapter's contents.
    this.viewModel.loadActivities();
    this.viewModel.getActivitiesData().observe(this, new Observer<PagedList<GroupLogBasicResponse>>() {
      @Override
      public final void onChanged(PagedList<GroupLogBasicResponse> activities) {
        GroupActivitiesFragment.this.getAdapter().submitList(activities);
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears cached views so none from the old hierarchy is returned after the view is re-created.
    this.clearViewCache();
  }
}
