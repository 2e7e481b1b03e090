/*
 * Shows internal customers in a paged, swipe-to-refresh list and lets the user add and delete
 * them. InternalCustomersViewModel owns the paged data and a loading flag. This fragment observes
 * both, feeding each new PagedList to the adapter and the flag to the refresh spinner. A completed
 * add screen, a pull to refresh and a successful delete all end in viewModel.invalidate(), and the
 * reloaded list arrives through the same data observer. Tapping a row opens an options dialog; its
 * delete choice goes through a confirmation dialog and then an API call with a progress dialog.
 */
package com.cylelia.cddriver.fragment;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.adapter.InternalCustomerPagedAdapter;
import com.cylelia.cddriver.binding.InternalCustomersBinding;
import com.cylelia.cddriver.entity.InternalCustomerResponse;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.helpers.DrawableFactory;
import com.cylelia.cddriver.viewmodel.InternalCustomersViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InternalCustomersFragment extends BaseFragment {
    /**
     * Holds no members and is created once in the static initializer.
     */
    public static final InternalCustomersFragment.Companion Companion;
    /**
     * Assigned in onCreateView and also handed to the binding for layout expressions. getViewModel
     * throws UninitializedPropertyAccessException before that point.
     */
    public InternalCustomersViewModel viewModel;
    public InternalCustomersBinding binding;
    /**
     * Created lazily by findCachedViewById and emptied in onDestroyView.
     */
    private HashMap _$_findViewCache;

    public final InternalCustomersViewModel getViewModel() {
        InternalCustomersViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        return viewModel;
    }

    public final InternalCustomersBinding getBinding() {
        InternalCustomersBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Scoped to this fragment, so the loaded list and loading state outlive view recreation.
        ViewModel provided = ViewModelProviders.of(this).get(InternalCustomersViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th…ersViewModel::class.java)");
        this.viewModel = (InternalCustomersViewModel) provided;
        InternalCustomersBinding inflated = InternalCustomersBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "FragmentInternalCustomer…flater, container, false)");
        this.binding = inflated;
        InternalCustomersBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Lets layout bindings to the view model's LiveData refresh while this fragment is active.
        currentBinding.setLifecycleOwner((LifecycleOwner) this);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        InternalCustomersViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        currentBinding.setViewModel(currentViewModel);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return currentBinding.getRoot();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing, so the current list is kept.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // 5421 is the request code the add button passes to startForResult. Only a completed add
        // screen therefore reloads the list, and results with any other code are ignored.
        if (requestCode == 5421) {
            InternalCustomersViewModel currentViewModel = this.viewModel;
            if (currentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            currentViewModel.invalidate();
        }

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // getToolbar may return null; in that case the title is simply not set.
        Toolbar toolbar = this.getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(R.string.internal_customers);
        }

        InternalCustomersBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Opens NewInternalCustomerFragment for a result, which onFragmentResult then handles.
        currentBinding.addCustomerButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                InternalCustomersFragment.this.startForResult(new NewInternalCustomerFragment(), 5421);
            }
        }));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        Context context = this.getContext();
        // With no context attached, NullPointerException is thrown here and no decoration is
        // added.
        if (context == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        currentBinding.rvInternalCustomers.addItemDecoration(DrawableFactory.createColorSquare$default(DrawableFactory.instance, context, 0, 1.0F, 0, 10, null));
        final InternalCustomerPagedAdapter adapter = new InternalCustomerPagedAdapter(null, 1, null);

        // Adapts the adapter's position callback: invoke unboxes the position, and onItemClick
        // looks up the row in the view model's current PagedList.
        class CustomerClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object position) {
                this.onItemClick(((Number) position).intValue());
                return Unit.INSTANCE;
            }

            public final void onItemClick(int it) {
                android.arch.paging.PagedList<InternalCustomerResponse> customers = InternalCustomersFragment.this.getViewModel().getInternalCustomersData().getValue();
                // The list may not be loaded yet, and PagedList.get returns null for a placeholder
                // row that has not loaded. A tap in either case does nothing.
                InternalCustomerResponse customer = customers != null ? (InternalCustomerResponse) customers.get(it) : null;
                if (customer != null) {
                    InternalCustomersFragment.this.showCustomerOptions(customer);
                }
            }

            CustomerClickListener() {
                super(1);
            }
        }

        adapter.setItemClickListener((Function1) (new CustomerClickListener()));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView recyclerView = currentBinding.rvInternalCustomers;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.rvInternalCustomers");
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        InternalCustomersViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // The spinner shows only when the value is exactly true; false or null stops it.
        LiveData liveData = (LiveData) currentViewModel.getLoading();
        LifecycleOwner owner = (LifecycleOwner) this;
        liveData.observe(owner, (Observer) (new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                SwipeRefreshLayout swipeRefreshLayout = InternalCustomersFragment.this.getBinding().swipeRefreshLayout;
                Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "binding.swipeRefreshLayout");
                swipeRefreshLayout.setRefreshing(Intrinsics.areEqual(it, Boolean.valueOf(true)));
            }
        }));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.swipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) (new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Reloads through invalidate. The spinner then follows the loading flag instead of
                // being stopped here.
                InternalCustomersFragment.this.getViewModel().invalidate();
            }
        }));
        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Called on every view creation, before the data observer below is attached.
        currentViewModel.loadCustomers();
        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        liveData = (LiveData) currentViewModel.getInternalCustomersData();
        // Each new PagedList, for example after invalidate, replaces the adapter's contents and
        // jumps back to the first row, so the reloaded list is seen from the top.
        liveData.observe(owner, (new Observer<android.arch.paging.PagedList<InternalCustomerResponse>>() {
            @Override
            public final void onChanged(android.arch.paging.PagedList<InternalCustomerResponse> customers) {
                adapter.submitList(customers);
                InternalCustomersFragment.this.getBinding().rvInternalCustomers.scrollToPosition(0);
            }
        }));
    }

    public final void showCustomerOptions(final InternalCustomerResponse customer) {
        Intrinsics.checkParameterIsNotNull(customer, "customer");
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        (new android.support.v7.app.AlertDialog.Builder(context)).setTitle(customer.getFullName()).setItems(R.array.internal_customer_choices, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                Context toastContext;
                String text;
                // Indexes follow R.array.internal_customer_choices. Indexes 0 and 1 only show a
                // toast, 2 asks for delete confirmation, and any other index does nothing.
                switch (which) {
                    case 0:
                        toastContext = InternalCustomersFragment.this.getContext();
                        text = "Call";
                        break;
                    case 1:
                        toastContext = InternalCustomersFragment.this.getContext();
                        text = "Message";
                        break;
                    case 2:
                        InternalCustomersFragment.this.confirmDelete(customer);
                        return;
                    default:
                        return;
                }

                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(toastContext, (CharSequence) text, 0).show();
            }
        }).show();
    }

    public final void confirmDelete(final InternalCustomerResponse customer) {
        Intrinsics.checkParameterIsNotNull(customer, "customer");
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        // The confirmation text is general_delete_confirmation formatted with the customer's full
        // name.
        android.support.v7.app.AlertDialog.Builder builder = (new android.support.v7.app.AlertDialog.Builder(context)).setMessage(this.getString(R.string.general_delete_confirmation, new Object[]{customer.getFullName()}));
        android.support.v7.app.AlertDialog.Builder withPositive = builder.setPositiveButton(R.string.yes, (new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                InternalCustomersFragment.this.deleteCustomer(customer);
            }
        }));
        // With a null listener, No just dismisses the dialog and nothing is deleted.
        DialogInterface.OnClickListener noListener = (DialogInterface.OnClickListener) null;
        withPositive.setNegativeButton(R.string.no, noListener).show();
    }

    public final void deleteCustomer(final InternalCustomerResponse customer) {
        Intrinsics.checkParameterIsNotNull(customer, "customer");
        // The progress dialog is shown before the request and dismissed first in the completion
        // callback, whether the call succeeded or failed.
        BaseFragment.showProgressDialog$default(this, null, 1, null);
        ApiService apiService = ApiClient.INSTANCE.getApiService();
        // The delete request carries the driver id from ApiAuthProvider together with the customer
        // id.
        long userId = ApiAuthProvider.INSTANCE.getDriverId();
        Long customerId = customer.getId();
        // A customer without an id throws NullPointerException here, before any request is sent.
        if (customerId == null) {
            Intrinsics.throwNpe();
        }

        // The service call is wrapped in a Task, and the listener below runs when that task
        // completes.
        ApiTaskExtensionsKt.toTaskWithAuth$default(apiService.deleteInternalCustomer(userId, customerId.longValue()), null, 1, null).addOnCompleteListener((new com.google.android.gms.tasks.OnCompleteListener<Object>() {
            @Override
            public final void onComplete(com.google.android.gms.tasks.Task<Object> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                InternalCustomersFragment.this.dismissProgressDialog();
                // A reply that comes after the user has left the screen has nothing to show.
                if (!InternalCustomersFragment.this.isAdded()) return;
                if (it.isSuccessful()) {
                    // On success the view model is invalidated, the same reload used by pull to
                    // refresh.
                    InternalCustomersFragment.this.getViewModel().invalidate();
                } else {
                    Exception error = it.getException();
                    String errorMessage = error != null ? error.getMessage() : null;
                    String message;
                    // The exception's own message is preferred; general_error_msg covers a missing
                    // exception or a null message.
                    if (errorMessage != null) {
                        message = errorMessage;
                    } else {
                        message = InternalCustomersFragment.this.getString(R.string.general_error_msg);
                        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.general_error_msg)");
                    }

                    Context context = InternalCustomersFragment.this.getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                    }

                    (new android.support.v7.app.AlertDialog.Builder(context)).setMessage(message).setPositiveButton(R.string.ok, null).show();
                }

            }
        }));
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Creates the map on first use and returns cached views directly. On a miss it searches under
     * getView() and stores the result, returning null without caching while there is no view.
     */
    public View findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View result;
        View cached;
        cached = (View) this._$_findViewCache.get(id);
        if (cached == null) {
            result = this.getView();
            if (result == null) {
                cached = null;
            } else {
                cached = result.findViewById(id);
                this._$_findViewCache.put(id, cached);
            }

            result = cached;
        } else {
            result = cached;
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that findCachedViewById never returns a view from the destroyed hierarchy.
        this.clearViewCache();
    }

    static {
        Companion = new InternalCustomersFragment.Companion((DefaultConstructorMarker) null);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker constructor only forwards to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
