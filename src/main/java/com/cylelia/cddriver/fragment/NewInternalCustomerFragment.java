/*
 * Shows a form for a new internal customer and sends it to the server. onCreateView gets the view
 * model from ViewModelProviders and binds it to the inflated layout, and onViewCreated wires the
 * submit button. A tap checks isValid on the view model. If it passes, submitCustomer sends the
 * customer value held by the view model through ApiService as a Task and shows a success or error
 * dialog when that Task completes. Otherwise showFormError asks the user to fill in the form.
 */
package com.cylelia.cddriver.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.NewInternalCustomerBindingBase;
import com.cylelia.cddriver.entity.internalcustomer.NewInternalCustomerRequest;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.viewmodel.internalcustomer.NewInternalCustomerViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class NewInternalCustomerFragment extends BaseFragment {
    /**
     * Lazily created map from view id to the View found under the fragment's root;
     * findCachedViewById fills it and clearViewCache empties it.
     */
    private HashMap viewCache32;
    /**
     * Set in onCreateView; ViewModelProviders scopes it to this fragment, so the same instance
     * comes back while the fragment lives, for example across a configuration change.
     */
    public NewInternalCustomerViewModel viewModel;
    /**
     * Set in onCreateView; onViewCreated reads btnSubmit from it, so it must not be used before
     * onCreateView has run.
     */
    public NewInternalCustomerBindingBase binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModel model = ViewModelProviders.of(this).get(NewInternalCustomerViewModel.class);
        this.viewModel = (NewInternalCustomerViewModel) model;
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_new_internal_customer, container, false);
        this.binding = (NewInternalCustomerBindingBase) inflated;
        // The lifecycle owner lets observable values in the view model update the bound views
        // while this fragment is active.
        this.binding.setLifecycleOwner(this);
        this.binding.setViewModel(this.viewModel);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = this.getToolbar();
        if(toolbar != null) {
            // getToolbar may return null, so the title is set only when a toolbar exists.
            toolbar.setTitle(R.string.new_internal_customer);
        }

        this.binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Validation is left to the view model; nothing is sent when isValid is false.
                if(NewInternalCustomerFragment.this.getViewModel().isValid()) {
                    NewInternalCustomerFragment.this.submitCustomer();
                } else {
                    NewInternalCustomerFragment.this.showFormError();
                }

            }
        });
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache32 != null) {
            this.viewCache32.clear();
        }

    }

    public final NewInternalCustomerViewModel getViewModel() {
        return this.viewModel;
    }

    public final void showFormError() {
        Context context = this.getContext();
        // A null listener on the OK button means the tap just closes the dialog.
        new AlertDialog.Builder(context).setMessage(R.string.please_fill_form).setPositiveButton(R.string.ok, null).show();
    }

    public final void submitCustomer() {
        // progress dialog with its default message
        BaseFragment.showProgressDialog$default(this, null, 1, null);
        ApiClient apiClient = ApiClient.INSTANCE;
        ApiService apiService = apiClient.getApiService();
        // The current value held by the view model's customer is cast to the request type, so
        // whatever the bound form stored there is what gets sent.
        Object customer = this.viewModel.getCustomer().getValue();
        // toTaskWithAuth$default wraps the service call in a Task, so the outcome arrives through
        // addOnCompleteListener rather than as a return value.
        Task task = ApiTaskExtensionsKt.toTaskWithAuth$default(apiService.addInternalCustomer((NewInternalCustomerRequest) customer), null, 1, null);
        task.addOnCompleteListener((OnCompleteListener) new OnCompleteListener<Object>() {
            @Override
            public final void onComplete(Task<Object> result) {
                // The progress dialog is closed before either result dialog is shown.
                NewInternalCustomerFragment.this.dismissProgressDialog();
                AlertDialog.Builder builder;
                if(result.isSuccessful()) {
                    // The result is set before the dialog, so the caller gets RESULT_OK even if
                    // the user cancels the dialog instead of tapping OK.
                    NewInternalCustomerFragment.this.setFragmentResult(Activity.RESULT_OK, null);
                    Context context = NewInternalCustomerFragment.this.getContext();
                    builder = new AlertDialog.Builder(context).setMessage(R.string.operation_successful).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // Only the OK button pops this fragment; cancelling the dialog with
                            // back or an outside tap leaves it on screen.
                            NewInternalCustomerFragment.this.pop();
                        }
                    }).setCancelable(true);
                } else {
                    Exception exception = result.getException();
                    // A failed task with no exception leaves the message null, so the dialog shows
                    // only the OK button.
                    String message = exception != null ? exception.getMessage() : null;
                    Context context = NewInternalCustomerFragment.this.getContext();
                    builder = new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, null);
                }

                builder.show();
            }
        });
    }

    public View findCachedViewById(int id) {
        if(this.viewCache32 == null) {
            this.viewCache32 = new HashMap();
        }

        // A stored null counts as a miss, so an id absent from the layout is searched again on
        // each call.
        View view = (View)this.viewCache32.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                // Before the view exists, or after it is gone, there is nothing to search, so null
                // is returned and nothing is cached.
                return null;
            }

            view = root.findViewById(id);
            this.viewCache32.put(Integer.valueOf(id), view);
        }

        return view;
    }

    // drops the cached views together with the view
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
