/*
 * Collects a new car's details in a data-bound form, checks them and sends a create request to the
 * server. The view model is obtained in onCreateView and bound to the layout. The button's click
 * handler runs three view-model checks and either shows a fill-the-form alert or calls
 * submitNewCar. submitNewCar copies the form's LiveData values into a request and shows a progress
 * dialog. On completion it dismisses that dialog, runs the onSuccess callback set by the caller
 * and shows a result dialog; on success, OK pops this fragment.
 */
package com.cylelia.cddriver.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.NewCarBinding;
import com.cylelia.cddriver.entity.NewCarRequest;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.viewmodel.NewCarViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A {@link BaseFragment} that lets the user add a new car. */
public final class NewCarFragment extends BaseFragment {
	public NewCarViewModel viewModel;
	public NewCarBinding binding;
	/**
	 * Optional callback run after the car is created, set through setOnSuccess by whoever opens
	 * this fragment.
	 */
	private Function0<Unit> onSuccess;
	private HashMap<Integer, View> viewCache;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Scoped to this fragment, so the same view model and its form values are returned when
		// the view is recreated.
		viewModel = ViewModelProviders.of((Fragment) this).get(NewCarViewModel.class);
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_car, container, false);
		binding.setLifecycleOwner(this);
		binding.setViewModel(viewModel);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Toolbar toolbar = getToolbar();
		if (toolbar != null)
			toolbar.setTitle(R.string.create_new_car);
		binding.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View it) {
				// The checks short-circuit from left to right, so submitNewCar is reached only
				// when all three hold. They are the only checks standing before the integer
				// parsing in submitNewCar.
				if (getViewModel().isFormComplete() && getViewModel().isYearValid() && getViewModel().isPassengersValid()) {
					submitNewCar();
				} else {
					showFormError();
				}
			}
		});
	}

	public final void setOnSuccess (Function0<Unit> onSuccess) {
		this.onSuccess = onSuccess;
	}

	@Override
	public void clearViewCache () {
		if (viewCache != null)
			viewCache.clear();
	}

	public final NewCarViewModel getViewModel () {
		return viewModel;
	}

	public final Function0<Unit> getOnSuccess () {
		return onSuccess;
	}

    public final void showFormError () {
		Context managed = getContext();
        new AlertDialog.Builder(managed)
                .setMessage((int) R.string.please_fill_form)
                .setPositiveButton((int) R.string.ok, (DialogInterface.OnClickListener) null)
                .show();
	}

    /**
     * Builds a new car request from the form and submits it to the server.
     */
    public final void submitNewCar () {
        NewCarRequest request = new NewCarRequest();
        request.setVehicleTypeId(binding.getViewModel().getMaxAge());
        request.setColor((String) binding.getViewModel().getColour().getValue());
        request.setMake((String) binding.getViewModel().getMake().getValue());
        request.setModel((String) binding.getViewModel().getModel().getValue());
        // Integer.parseInt throws NumberFormatException for text that is not a whole number. For
        // example, "4" gives 4, but "4 seats" throws.
        request.setNoOfPassengers(Integer.parseInt((String) binding.getViewModel().getNoOfPassengers().getValue()));
        request.setOwnerId(binding.getViewModel().getCreatedBy());
        request.setOwnerType(binding.getViewModel().getOwnerType());
        request.setRegistrationNumber((String) binding.getViewModel().getRegistration().getValue());
        request.setYear(Integer.parseInt((String) binding.getViewModel().getYear().getValue()));
        // Shows the progress dialog with its default message; the completion listener dismisses it
        // first thing.
        BaseFragment.showProgressDialog$default(this, null, 1, null);
        // The createCar call is wrapped in a Task, so its result arrives through an
        // OnCompleteListener.
        ApiTaskExtensionsKt.toTask$default(ApiClient.INSTANCE.getApiService().createCar(request), null, 1, null).addOnCompleteListener((OnCompleteListener) new OnCompleteListener<Object>() {
            @Override
            public void onComplete (Task<Object> task) {
                dismissProgressDialog();
                AlertDialog.Builder builder;
                if (task.isSuccessful()) {
                    // The callback is read at completion time, so one set after the request
                    // started is still used.
                    Function0<Unit> onSuccessCallback = getOnSuccess();
                    if (onSuccessCallback != null) {
                        Unit result = onSuccessCallback.invoke();
                    }
                    // Left before the reply came: the list is still told, but no dialog is shown.
                    if (!isAdded()) return;
                    builder =
                            new AlertDialog.Builder(getContext())
                                    .setMessage((int) R.string.operation_successful)
                                    .setPositiveButton((int) R.string.ok, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick (DialogInterface dialog, int which) {
                                            // Pops back once the user confirms. Because the dialog
                                            // is cancelable, it can also be dismissed without
                                            // popping.
                                            pop();
                                        }
                                    }).setCancelable(true);
                } else {
                    // A detached fragment has no context to build the dialog with, so the error is
                    // dropped.
                    if (!isAdded()) return;
                    Exception exception = task.getException();
                    // A failed task with no exception, or an exception without a message, gives a
                    // null message, so the dialog shows only the OK button.
                    String message = exception != null ? exception.getMessage() : null;
                    builder = new AlertDialog.Builder(getContext())
                            .setMessage((CharSequence) message)
                            .setPositiveButton((int) R.string.ok, (DialogInterface.OnClickListener) null);
                }
                // Reached only while the fragment is still added, since both branches return early
                // otherwise.
                builder.show();
            }
        });
    }

	public View findCachedViewById (int i) {
		// Lazily created cache. A fragment with no root view returns null without caching, and a
		// null from findViewById is stored but looked up again next time.
		if (viewCache == null)
			viewCache = new HashMap<>();
		View view = (View) viewCache.get(i);
		if (view == null) {
			View root = getView();
			if (root == null) return null;
			view = root.findViewById(i);
			viewCache.put(i, view);
		}
		return view;
	}

	@Override
	public void onDestroyView () {
		super.onDestroyView();
		// Empties the cache so that views from the destroyed hierarchy are not returned later.
		clearViewCache();
	}
}
