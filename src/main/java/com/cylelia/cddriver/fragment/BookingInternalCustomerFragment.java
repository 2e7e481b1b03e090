package com.cylelia.cddriver.fragment;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.collections.f;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.adapter.InternalCustomerAdapter;
import com.cylelia.cddriver.binding.BookingInternalCustomerBinding;
import com.cylelia.cddriver.entity.InternalCustomerResponse;
import com.cylelia.cddriver.viewmodel.BookingInternalCustomerViewModel;

import java.util.HashMap;
import java.util.List;

public final class BookingInternalCustomerFragment extends BaseFragment {
    private b.c.a.b_2<? super InternalCustomerResponse, b.g> onCustomerSelectedListener;
    private HashMap _$_findViewCache;
    public BookingInternalCustomerBinding binding;
    public BookingInternalCustomerViewModel viewModel;

    public final BookingInternalCustomerViewModel getViewModel() {
        BookingInternalCustomerViewModel bookingInternalCustomerViewModel = this.viewModel;
        if (bookingInternalCustomerViewModel == null) {
            // Reports an uninitialized property when read before onCreateView has assigned the
            // view model.
            f.b("model");
        }
        return bookingInternalCustomerViewModel;
    }

    public final BookingInternalCustomerBinding getBinding() {
        BookingInternalCustomerBinding bookingInternalCustomerBinding = this.binding;
        if (bookingInternalCustomerBinding == null) {
            f.b("binding");
        }
        return bookingInternalCustomerBinding;
    }

    public final b.c.a.b_2<InternalCustomerResponse, b.g> getOnCustomerSelectedListener() {
        return (b.c.a.b_2<InternalCustomerResponse, b.g>) this.onCustomerSelectedListener;
    }

    public final void setOnCustomerSelectedListener(b.c.a.b_2<? super InternalCustomerResponse, b.g> listener) {
        this.onCustomerSelectedListener = listener;
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        f.b(layoutInflater, "inflater");
        // Scoped to this fragment, so the view model survives configuration changes but is not
        // shared with other fragments.
        android.arch.lifecycle.u model = android.arch.lifecycle.w.a((android.support.v4.app.g) this).a(BookingInternalCustomerViewModel.class);
        f.a(model, "ViewModelProviders.of(th…merViewModel::class.java)");
        this.viewModel = (BookingInternalCustomerViewModel) model;
        ViewDataBinding inflated = android.databinding.e_2.a(layoutInflater, R.layout.fragment_booking_select_internal_customers, viewGroup, false);
        BookingInternalCustomerBinding bookingInternalCustomerBinding = (BookingInternalCustomerBinding) inflated;
        // Sets the fragment as lifecycle owner so bound live data updates the layout only while it
        // is active.
        bookingInternalCustomerBinding.a((android.arch.lifecycle.i) this);
        BookingInternalCustomerViewModel bookingInternalCustomerViewModel = this.viewModel;
        if (bookingInternalCustomerViewModel == null) {
            f.b("model");
        }
        bookingInternalCustomerBinding.setViewModel(bookingInternalCustomerViewModel);
        f.a(inflated, "DataBindingUtil.inflate<…ewModel = model\n        }");
        this.binding = bookingInternalCustomerBinding;
        BookingInternalCustomerBinding bookingInternalCustomerBinding2 = this.binding;
        if (bookingInternalCustomerBinding2 == null) {
            f.b("binding");
        }
        // Returns the binding's root view as the fragment view.
        return bookingInternalCustomerBinding2.d();
    }

    @Override
    public void a(View view, Bundle bundle) {
        f.b(view, "view");
        super.a(view, bundle);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(R.string.select_customer);
        }
        BookingInternalCustomerViewModel bookingInternalCustomerViewModel = this.viewModel;
        if (bookingInternalCustomerViewModel == null) {
            f.b("model");
        }
        bookingInternalCustomerViewModel.getLoading().a((android.arch.lifecycle.i) this, new android.arch.lifecycle.p<Boolean>() {
            @Override
            public final void a(Boolean loading) {
                SwipeRefreshLayout swipeRefreshLayout = BookingInternalCustomerFragment.this.getBinding().swipeRefreshLayout;
                f.a(swipeRefreshLayout, "binding.swipeRefreshLayout");
                // Only an explicit true shows the spinner; null or false hides it.
                swipeRefreshLayout.setRefreshing(f.a(loading, Boolean.valueOf(true)));
            }
        });
        BookingInternalCustomerBinding bookingInternalCustomerBinding = this.binding;
        if (bookingInternalCustomerBinding == null) {
            f.b("binding");
        }
        // Pull to refresh reloads the list through the view model, which drives the spinner via
        // the loading state.
        bookingInternalCustomerBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.b_2() {
            @Override
            public final void a() {
                BookingInternalCustomerFragment.this.getViewModel().loadCustomers();
            }
        });
        // The extra arguments use the adapter's default for its first parameter.
        InternalCustomerAdapter internalCustomerAdapter = new InternalCustomerAdapter(null, 1, null);
        // Hands the tapped customer to the listener and closes the screen.
        final class CustomerClickHandler extends b.c.b.g implements b.c.a.b_2 {
            CustomerClickHandler() {
                super(1);
            }

            @Override
            public Object a(Object position) {
                onItemClick(((Number) position).intValue());
                return b.g.a;
            }

            public final void onItemClick(int position) {
                List<InternalCustomerResponse> list = (List) BookingInternalCustomerFragment.this.getViewModel().getCustomers().b();
                InternalCustomerResponse response;
                if (list != null) {
                    // Assumes the position is still within the current list; a list shorter than
                    // the position would throw.
                    response = list.get(position);
                } else {
                    response = null;
                }
                // When no list is loaded the click is ignored and the screen stays open.
                if (response != null) {
                    b.c.a.b_2<InternalCustomerResponse, b.g> listener = BookingInternalCustomerFragment.this.getOnCustomerSelectedListener();
                    if (listener != null) {
                        listener.a(response);
                    }
                    // Closes the screen after the listener has received the customer.
                    BookingInternalCustomerFragment.this.av();
                }
            }
        }
        internalCustomerAdapter.setOnItemClick(new CustomerClickHandler());
        BookingInternalCustomerBinding bookingInternalCustomerBinding2 = this.binding;
        if (bookingInternalCustomerBinding2 == null) {
            f.b("binding");
        }
        RecyclerView recyclerView = bookingInternalCustomerBinding2.rvInternalCustomers;
        f.a(recyclerView, "binding.rvInternalCustomers");
        recyclerView.setAdapter(internalCustomerAdapter);
        BookingInternalCustomerViewModel bookingInternalCustomerViewModel2 = this.viewModel;
        if (bookingInternalCustomerViewModel2 == null) {
            f.b("model");
        }
        // Observed with the fragment as owner, so updates stop when the fragment's lifecycle ends.
        bookingInternalCustomerViewModel2.getCustomers().a((android.arch.lifecycle.i) this, (android.arch.lifecycle.p) new InternalCustomerObserver(internalCustomerAdapter));
        BookingInternalCustomerViewModel bookingInternalCustomerViewModel3 = this.viewModel;
        if (bookingInternalCustomerViewModel3 == null) {
            f.b("model");
        }
        // Starts loading as soon as the view is ready; results arrive through the observers
        // registered above.
        bookingInternalCustomerViewModel3.loadCustomers();
    }

    @Override
    public void clearViewCache() {
        // Keeps its own cache separate from the base class's, so both are cleared on view
        // destruction.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = B();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void i() {
        super.i();
        clearViewCache();
    }
}
