/*
 * Lets the user pick a driver to add to a group from a paged list with pull-to-refresh, and
 * reports the choice through a callback. Before showing it, the caller sets the group id with
 * setGroupId and the listener with setOnDriverSelected. onCreateView reads the id back from the
 * arguments and passes it to the view model, and onViewCreated wires the toolbar, spinner and list
 * and starts loading members. Tapping a driver closes this screen and then hands that driver to
 * the listener, if one is set.
 */
package com.cylelia.cddriver.bookings.detail;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.adapters.DriverListAdapter;
import com.cylelia.cddriver.binding.FragmentGroupAddMemberBinding;
import com.cylelia.cddriver.entity.driver.DriverBasicResponse;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.helpers.DrawableFactory;
import com.cylelia.cddriver.viewmodel.group.GroupAddMemberViewModel;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GroupAddMemberFragment extends BaseFragment {
  public GroupAddMemberViewModel viewModel;
  public FragmentGroupAddMemberBinding binding;
  private static final String groupIdKey = "groupId";
  private long groupId;
  /**
   * The listener is not saved in the arguments, so after the system re-creates this fragment it
   * stays null until it is set again.
   */
  private Function1<? super DriverBasicResponse, Unit> onDriverSelected;
  private HashMap viewCache;
  private final DriverListAdapter adapter = new DriverListAdapter((Function1) new Function1() {
    @Override
    public Object invoke(Object driver) {
      // The adapter passes the tapped driver as a plain Object, so it is cast back here.
      this.onDriverClicked((DriverBasicResponse) driver);
      return Unit.INSTANCE;
    }

    // Leaves the picker and hands the chosen driver to the listener.
    public final void onDriverClicked(DriverBasicResponse driver) {
      // pop is called before the callback runs, so the listener acts after this picker has been
      // asked to close.
      pop();
      Function1<DriverBasicResponse, Unit> callback = getOnDriverSelected();
      // With no listener set, a tap only closes the screen.
      if (callback != null) {
        callback.invoke(driver);
      }
    }
  });

  // The id also goes into the arguments, which the system keeps when it re-creates the fragment.
  public final void setGroupId(long id) {
    this.groupId = id;
    Bundle arguments = new Bundle();
    // Each call replaces the whole arguments bundle rather than adding to it.
    arguments.putLong(groupIdKey, id);
    this.setArguments(arguments);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewModel model = ViewModelProviders.of(this).get(GroupAddMemberViewModel.class);
    this.viewModel = (GroupAddMemberViewModel) model;
    // setGroupId must run first: without arguments getArguments returns null, and a bundle without
    // the key yields 0.
    this.groupId = this.getArguments().getLong(groupIdKey);
    // The group is set before the binding receives the view model, so layout expressions see the
    // right group.
    this.viewModel.setGroupId(this.groupId);
    this.binding = FragmentGroupAddMemberBinding.inflate(inflater, container, false);
    this.binding.setLifecycleOwner(this);
    this.binding.setViewModel(this.viewModel);
    return this.binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Toolbar toolbar = this.getToolbar();
    if (toolbar != null) {
      toolbar.setTitle(R.string.select_driver_to_add);
    }

    this.binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public final void onRefresh() {
        GroupAddMemberFragment.this.getViewModel().refresh();
      }
    });

    LiveData<Boolean> loadingState = this.viewModel.getLoadingState();
    loadingState.observe(this, new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean loading) {
        SwipeRefreshLayout swipeRefreshLayout = GroupAddMemberFragment.this.getBinding().swipeRefreshLayout;
        // Only an explicit true shows the spinner; false or null hides it.
        swipeRefreshLayout.setRefreshing(Intrinsics.areEqual(loading, Boolean.valueOf(true)));
      }
    });

    this.binding.rvGroupMembers.addItemDecoration((RecyclerView.ItemDecoration) DrawableFactory.createColorSquare$default(DrawableFactory.instance, this.getContext(), 0, 0.0F, 0, 14, null));

    RecyclerView recyclerView = this.binding.rvGroupMembers;
    recyclerView.setAdapter(this.adapter);

    // Unlike the other list screens, loading starts here in onViewCreated; each PagedList emitted
    // afterwards replaces the adapter's contents.
    this.viewModel.loadMembers();
    this.viewModel.getMembersData().observe(this, new Observer<PagedList<DriverBasicResponse>>() {
      @Override
      public final void onChanged(PagedList<DriverBasicResponse> drivers) {
        GroupAddMemberFragment.this.getAdapter().submitList(drivers);
      }
    });
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  public final FragmentGroupAddMemberBinding getBinding() {
    return this.binding;
  }

  public final GroupAddMemberViewModel getViewModel() {
    return this.viewModel;
  }

  public final DriverListAdapter getAdapter() {
    return this.adapter;
  }

  public final Function1<DriverBasicResponse, Unit> getOnDriverSelected() {
    // The stored listener accepts any supertype of DriverBasicResponse; the cast only changes how
    // it is typed for callers.
    return (Function1<DriverBasicResponse, Unit>) this.onDriverSelected;
  }

  public final void setOnDriverSelected(Function1<? super DriverBasicResponse, Unit> callback) {
    this.onDriverSelected = callback;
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
  public void onDestroyView() {
    super.onDestroyView();
    // Clears cached views so none from the old hierarchy is returned after the view is re-created.
    this.clearViewCache();
  }
}
