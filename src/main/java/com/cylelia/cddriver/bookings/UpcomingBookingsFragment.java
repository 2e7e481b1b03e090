/*
 * Shows the driver's upcoming bookings as a paged list with pull-to-refresh, and opens a booking's
 * details when a row is tapped. onCreateView gets the view model and inflates the binding.
 * onViewCreated wires the list, the spinner and the swipe gesture, and onActivityCreated starts
 * loading and passes each new list to the adapter. A tap goes from the adapter's callback into
 * openBookingAt, which finds the booking in the view model's current list and asks the enclosing
 * home fragment to show its details.
 */
package com.cylelia.cddriver.bookings;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.adapter.BookingAdapter;
import com.cylelia.cddriver.binding.MyBookingsBinding;
import com.cylelia.cddriver.entity.booking.BookingBasicResponse;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.fragment.BookingDetailsFragment;
import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.helpers.DrawableFactory;
import com.cylelia.cddriver.viewmodel.booking.UpcomingBookingsViewModel;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UpcomingBookingsFragment extends BaseFragment {
  public UpcomingBookingsViewModel viewModel;
  public MyBookingsBinding binding;
  private HashMap viewCache;
  /**
   * The adapter is created with the fragment, not with its view, so the same adapter is attached
   * again each time onViewCreated runs.
   */
  private final BookingAdapter adapter = new BookingAdapter((Function1) new Function1() {
    @Override
    public Object invoke(Object position) {
      // The adapter passes the position boxed, so it is unboxed to an int before the lookup.
      this.onItemClick(((Number) position).intValue());
      return Unit.INSTANCE;
    }

    public final void onItemClick(int position) {
      openBookingAt(position);
    }
  });

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view model is scoped to this fragment, so the same instance and its loaded bookings come
    // back after a configuration change re-creates the view.
    ViewModel model = ViewModelProviders.of(this).get(UpcomingBookingsViewModel.class);
    this.viewModel = (UpcomingBookingsViewModel) model;
    this.binding = MyBookingsBinding.inflate(inflater, container, false);
    // Without a lifecycle owner, LiveData expressions in the layout would not update.
    this.binding.setLifecycleOwner(this);
    return this.binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.binding.rvBookings.addItemDecoration((RecyclerView.ItemDecoration) DrawableFactory.createColorSquare$default(DrawableFactory.instance, this.getContext(), 0, 1.0F, 0, 10, null));

    RecyclerView recyclerView = this.binding.rvBookings;
    recyclerView.setAdapter(this.adapter);

    this.viewModel.getLoading().observe(this, new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean loading) {
        SwipeRefreshLayout swipeRefreshLayout = UpcomingBookingsFragment.this.getBinding().swipeRefreshLayout;
        // Only an explicit true shows the spinner; false or a null value hides it.
        swipeRefreshLayout.setRefreshing(Intrinsics.areEqual(loading, Boolean.valueOf(true)));
      }
    });

    this.binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public final void onRefresh() {
        // The view model is invalidated so it reloads from the start; the spinner then follows its
        // loading flag.
        UpcomingBookingsFragment.this.getViewModel().invalidate();
      }
    });
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  public final MyBookingsBinding getBinding() {
    return this.binding;
  }

  public final UpcomingBookingsViewModel getViewModel() {
    return this.viewModel;
  }

  public final BookingAdapter getAdapter() {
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
    // Loading starts before the observer is added; each PagedList that getBookings emits
    // afterwards replaces the adapter's contents.
    this.viewModel.loadBookings();
    this.viewModel.getBookings().observe(this, new Observer<PagedList<BookingBasicResponse>>() {
      @Override
      public final void onChanged(PagedList<BookingBasicResponse> bookings) {
        UpcomingBookingsFragment.this.getAdapter().submitList(bookings);
      }
    });
  }

  // Opens the details of the tapped booking through the enclosing home fragment.
  public final void openBookingAt(int position) {
    PagedList<BookingBasicResponse> bookings = (PagedList) this.viewModel.getBookings().getValue();
    // The position indexes this list, so a tap before anything has loaded is ignored.
    if (bookings != null) {
      BookingBasicResponse booking = bookings.get(position);
      // A paged list can hold null for an item that has not loaded yet, so a tap on such a row, or
      // on a booking without an id, does nothing.
      if (booking != null) {
        Long id = booking.getId();
        if (id != null) {
          long bookingId = id;
          BookingDetailsFragment detailsFragment = new BookingDetailsFragment();
          detailsFragment.setBookingId(Long.valueOf(bookingId));
          Fragment parent = this.getParentFragment();
          Fragment grandParent;
          if (parent != null) {
            grandParent = parent.getParentFragment();
          } else {
            grandParent = null;
          }

          // The details screen is started by the fragment two levels up, and only when that
          // fragment is a HomeFragment; with any other nesting the tap has no effect.
          HomeFragment home = (HomeFragment) (!(grandParent instanceof HomeFragment) ? null : grandParent);
          if (home != null) {
            home.startForResult(detailsFragment, 0);
          }
        }
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops cached views so that none from the destroyed hierarchy is returned after the view is
    // re-created.
    this.clearViewCache();
  }
}
