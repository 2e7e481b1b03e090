/*
 * Shows the driver's cancelled bookings as a paged, pull-to-refresh list and opens a booking's
 * details when one is tapped. onCreateView obtains CancelledBookingsViewModel and inflates
 * MyBookingsBinding. onViewCreated attaches a BookingAdapter to the RecyclerView, mirrors the view
 * model's loading flag onto the SwipeRefreshLayout and turns a swipe into invalidate().
 * onActivityCreated starts loadBookings() and hands each PagedList emitted by getBookings() to the
 * adapter. A tap goes from the adapter through ItemClickCallback to openBookingDetail, which reads
 * that same PagedList to find the booking id.
 */
package com.cylelia.cddriver.bookings;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.content.Context;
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
import com.cylelia.cddriver.viewmodel.booking.CancelledBookingsViewModel;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelledBookingsFragment extends BaseFragment {

    /**
     * Set in onCreateView. Until then the getters and lifecycle methods that read it throw
     * UninitializedPropertyAccessException.
     */
    public MyBookingsBinding binding;
    public CancelledBookingsViewModel viewModel;

    /**
     * Built once in the constructor and kept across view recreation, so each new RecyclerView is
     * given this same adapter.
     */
    private final BookingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // ViewModelProviders scopes the view model to this fragment, so the same instance, with
        // its bookings and loading state, returns when the view is rebuilt.
        ViewModel providedModel = ViewModelProviders.of((Fragment)this).get(CancelledBookingsViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(providedModel, "ViewModelProviders.of(th…ngsViewModel::class.java)");
        this.viewModel = (CancelledBookingsViewModel)providedModel;
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        MyBookingsBinding inflatedBinding = MyBookingsBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflatedBinding, "FragmentMyBookingsBindin…flater, container, false)");
        this.binding = inflatedBinding;
        MyBookingsBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        currentBinding.setLifecycleOwner((LifecycleOwner)this);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        View rootView = currentBinding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        MyBookingsBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView decoratedList = currentBinding.rvBookings;
        DrawableFactory drawableFactory = DrawableFactory.instance;
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        // Adds an item decoration built by DrawableFactory for this context. This runs on every
        // view creation, so each new RecyclerView gets its own decoration.
        decoratedList.addItemDecoration((RecyclerView.ItemDecoration)DrawableFactory.createColorSquare$default(drawableFactory, context, 0, 1.0F, 0, 10, null));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView bookingsList = currentBinding.rvBookings;
        Intrinsics.checkExpressionValueIsNotNull(bookingsList, "binding.rvBookings");
        bookingsList.setAdapter((RecyclerView.Adapter)this.adapter);
        CancelledBookingsViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed and a rebuilt view gets no duplicate callbacks.
        model.getLoading().observe(getViewLifecycleOwner(), (Observer)(new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isLoading) {
                SwipeRefreshLayout refreshLayout = getBinding().swipeRefreshLayout;
                Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "binding.swipeRefreshLayout");
                // Only an explicit true shows the spinner; false or null hides it.
                refreshLayout.setRefreshing(Intrinsics.areEqual(isLoading, Boolean.valueOf(true)));
            }
        }));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.swipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener)(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A swipe only invalidates the view model's data. The spinner stays visible until
                // getLoading emits something other than true.
                getViewModel().invalidate();
            }
        }));
    }

    public final MyBookingsBinding getBinding() {
        MyBookingsBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return currentBinding;
    }

    public final CancelledBookingsViewModel getViewModel() {
        CancelledBookingsViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        return model;
    }

    public final BookingAdapter getAdapter() {
        return this.adapter;
    }

    private HashMap viewCache2;


    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }

        View cachedView = (View)this.viewCache2.get(viewId);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(viewId);
            this.viewCache2.put(viewId, cachedView);
        }

        return cachedView;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache2 != null) {
            this.viewCache2.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache when the view goes, so views from the destroyed hierarchy are not
        // returned after recreation.
        this.clearViewCache();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CancelledBookingsViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        // Runs after onViewCreated, by which point getViewLifecycleOwner is available for the
        // observer below.
        model.loadBookings();
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        model.getBookings().observe(getViewLifecycleOwner(), (Observer)(new Observer<PagedList<BookingBasicResponse>>() {
            @Override
            public final void onChanged(PagedList<BookingBasicResponse> collection) {
                // Each emitted PagedList replaces the list the adapter shows.
                getAdapter().submitList(collection);
            }
        }));
    }

    /**
     * Adapts the Function1 that BookingAdapter takes into a call to openBookingDetail. The boxed
     * position is unboxed as a Number, and Unit is returned because the callback has no result.
     */
    final class ItemClickCallback extends Lambda implements Function1 {
        ItemClickCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object position) {
            this.onItemClick(((Number)position).intValue());
            return Unit.INSTANCE;
        }

        public final void onItemClick(int position) {
            CancelledBookingsFragment.this.openBookingDetail(position);
        }
    }

    public CancelledBookingsFragment() {

        // The callback is an inner class bound to this fragment, so the adapter can exist before
        // the view model does. Taps only arrive once the list is on screen.
        this.adapter = new BookingAdapter((Function1) (new ItemClickCallback()));
    }

    /**
     * Navigates only when each step resolves: a current PagedList, a loaded item at the position
     * (PagedList.get returns null for a placeholder) and a non-null id. Otherwise the tap does
     * nothing.
     */
    public final void openBookingDetail(int position) {
        CancelledBookingsViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        PagedList<BookingBasicResponse> bookings = (PagedList)model.getBookings().getValue();
        if (bookings != null) {
            BookingBasicResponse booking = bookings.get(position);
            if (booking != null) {
                Long id = booking.getId();
                if (id != null) {
                    long bookingId = id;
                    BookingDetailsFragment detailsFragment = new BookingDetailsFragment();
                    detailsFragment.setBookingId(Long.valueOf(bookingId));
                    // Details open through the grandparent's start(). For example, with this list
                    // inside a pager fragment inside HomeFragment, parent is the pager and
                    // grandParent is HomeFragment. Any other nesting leaves homeFragment null and
                    // nothing opens.
                    Fragment parent = this.getParentFragment();
                    Fragment grandParent;
                    if (parent != null) {
                        grandParent = parent.getParentFragment();
                    } else {
                        grandParent = null;
                    }
                    HomeFragment homeFragment = (HomeFragment)(!(grandParent instanceof HomeFragment) ? null : grandParent);
                    if (homeFragment != null) {
                        homeFragment.start(detailsFragment);
                    }
                }
            }
        }

    }
}
