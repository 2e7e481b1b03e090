/*
 * Screen for picking an internal customer during booking. onCreateView obtains the fragment-scoped
 * view model and inflates the data-bound layout; onViewCreated then links the view model's loading
 * flag to the pull-to-refresh spinner, lets a swipe reload customers, feeds the customers list
 * into an InternalCustomerAdapter, and starts the first load. Tapping a row hands that customer to
 * the optional onCustomerSelectedListener and pops the fragment. viewModel and binding are set in
 * onCreateView, before onViewCreated reads them; any earlier read throws.
 */
package com.cylelia.cddriver.fragment;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.adapter.InternalCustomerAdapter;
import com.cylelia.cddriver.binding.BookingInternalCustomerBinding;
import com.cylelia.cddriver.entity.InternalCustomerResponse;
import com.cylelia.cddriver.viewmodel.BookingInternalCustomerViewModel;

import java.util.HashMap;
import java.util.List;

public final class BookingInternalCustomerFragment extends BaseFragment {
    /**
     * Optional callback; when it is null a selection only pops the screen.
     */
    private kotlin.jvm.functions.Function1<? super InternalCustomerResponse, kotlin.Unit> onCustomerSelectedListener;
    private HashMap _$_findViewCache;
    /**
     * Public fields, but reading them through the getters before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    public BookingInternalCustomerBinding binding;
    public BookingInternalCustomerViewModel viewModel;

    public final BookingInternalCustomerViewModel getViewModel() {
        BookingInternalCustomerViewModel bookingInternalCustomerViewModel = this.viewModel;
        if (bookingInternalCustomerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }
        return bookingInternalCustomerViewModel;
    }

    public final BookingInternalCustomerBinding getBinding() {
        BookingInternalCustomerBinding bookingInternalCustomerBinding = this.binding;
        if (bookingInternalCustomerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return bookingInternalCustomerBinding;
    }

    public final kotlin.jvm.functions.Function1<InternalCustomerResponse, kotlin.Unit> getOnCustomerSelectedListener() {
        return (kotlin.jvm.functions.Function1<InternalCustomerResponse, kotlin.Unit>) this.onCustomerSelectedListener;
    }

    public final void setOnCustomerSelectedListener(kotlin.jvm.functions.Function1<? super InternalCustomerResponse, kotlin.Unit> listener) {
        this.onCustomerSelectedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives view
        // recreation and keeps the loaded list.
        android.arch.lifecycle.ViewModel model = android.arch.lifecycle.ViewModelProviders.of(this).get(BookingInternalCustomerViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th…merViewModel::class.java)");
        this.viewModel = (BookingInternalCustomerViewModel) model;
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        ViewDataBinding inflated = android.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.fragment_booking_select_internal_customers, viewGroup, false);
        BookingInternalCustomerBinding bookingInternalCustomerBinding = (BookingInternalCustomerBinding) inflated;
        // A lifecycle owner is needed for layout expressions to observe LiveData in the view
        // model.
        bookingInternalCustomerBinding.setLifecycleOwner(this);
        BookingInternalCustomerViewModel bookingInternalCustomerViewModel = this.viewModel;
        if (bookingInternalCustomerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }
        bookingInternalCustomerBinding.setViewModel(bookingInternalCustomerViewModel);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate<…ewModel = model\n        }");
        this.binding = bookingInternalCustomerBinding;
        BookingInternalCustomerBinding bookingInternalCustomerBinding2 = this.binding;
        if (bookingInternalCustomerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return bookingInternalCustomerBinding2.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Runs after super.onViewCreated has titled the toolbar with the class name, so this title
        // replaces it.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(R.string.select_customer);
        }
        BookingInternalCustomerViewModel bookingInternalCustomerViewModel = this.viewModel;
        if (bookingInternalCustomerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }
        bookingInternalCustomerViewModel.getLoading().observe(getViewLifecycleOwner(), new android.arch.lifecycle.Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean loading) {
                SwipeRefreshLayout swipeRefreshLayout = BookingInternalCustomerFragment.this.getBinding().swipeRefreshLayout;
                Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "binding.swipeRefreshLayout");
                // Comparing with true treats a null loading value as not refreshing.
                swipeRefreshLayout.setRefreshing(Intrinsics.areEqual(loading, Boolean.valueOf(true)));
            }
        });
        BookingInternalCustomerBinding bookingInternalCustomerBinding = this.binding;
        if (bookingInternalCustomerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        bookingInternalCustomerBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A swipe only asks the view model to reload; the spinner stops only once the
                // loading observer receives a value other than true.
                BookingInternalCustomerFragment.this.getViewModel().loadCustomers();
            }
        });
        InternalCustomerAdapter internalCustomerAdapter = new InternalCustomerAdapter();
        // Hands the tapped customer to the listener and closes the screen.
        final class CustomerClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            CustomerClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object position) {
                // The adapter passes the position boxed, so it is unwrapped from Number here.
                onItemClick(((Number) position).intValue());
                return kotlin.Unit.INSTANCE;
            }

            public final void onItemClick(int position) {
                // Reads the list held by the view model, not the adapter, so positions must index
                // that same list; with no list yet the tap does nothing.
                List<InternalCustomerResponse> list = BookingInternalCustomerFragment.this.getViewModel().getCustomers().getValue();
                InternalCustomerResponse response;
                if (list != null) {
                    response = list.get(position);
                } else {
                    response = null;
                }
                if (response != null) {
                    kotlin.jvm.functions.Function1<InternalCustomerResponse, kotlin.Unit> listener = BookingInternalCustomerFragment.this.getOnCustomerSelectedListener();
                    if (listener != null) {
                        listener.invoke(response);
                    }
                    // Pops only for a found customer and only after the listener has run; e.g.
                    // with three customers and position 1 the second customer is delivered, then
                    // the screen closes.
                    BookingInternalCustomerFragment.this.pop();
                }
            }
        }
        internalCustomerAdapter.setOnItemClick(new CustomerClickHandler());
        BookingInternalCustomerBinding bookingInternalCustomerBinding2 = this.binding;
        if (bookingInternalCustomerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RecyclerView recyclerView = bookingInternalCustomerBinding2.rvInternalCustomers;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.rvInternalCustomers");
        recyclerView.setAdapter(internalCustomerAdapter);
        BookingInternalCustomerViewModel bookingInternalCustomerViewModel2 = this.viewModel;
        if (bookingInternalCustomerViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }
        // Observed with the view as owner, so updates stop when the view is destroyed.
        bookingInternalCustomerViewModel2.getCustomers().observe(getViewLifecycleOwner(), new InternalCustomerObserver(internalCustomerAdapter));
        BookingInternalCustomerViewModel bookingInternalCustomerViewModel3 = this.viewModel;
        if (bookingInternalCustomerViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }
        // Loads on every view creation; the customers observer first receives any list the view
        // model already holds, then the reloaded one.
        bookingInternalCustomerViewModel3.loadCustomers();
    }

    /**
     * Both cache methods are overridden with this class's own cache field, so the cache in
     * BaseFragment is not used by this fragment.
     */
    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Same lookup rules as the base version: non-null cached views return directly, and nothing is
     * cached while there is no view.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super keeps views of the destroyed layout from being handed out for the
        // next view.
        clearViewCache();
    }
}
