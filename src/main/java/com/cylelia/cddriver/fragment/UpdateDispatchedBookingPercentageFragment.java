/*
 * Lets the driver change the percentage of car bookings dispatched to them. onCreateView seeds the
 * view model's text percentage from driver details given through setDriverDetails, and the
 * data-bound input edits that text. Saving asks the view model whether the text is valid, parses
 * it to an int, and sends an update-basic-profile request with auth behind a progress dialog. A
 * success dialog pops the fragment when confirmed; a failure shows a general error and leaves the
 * screen open.
 */
package com.cylelia.cddriver.fragment;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.UpdateDispatchedBookingPercentageBinding;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.entity.driver.UpdateDriverBasicProfileRequest;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.viewmodel.UpdateDispatchedBookingPercentageViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class UpdateDispatchedBookingPercentageFragment extends BaseFragment {
    public UpdateDispatchedBookingPercentageViewModel viewModel;

    public UpdateDispatchedBookingPercentageBinding binding;

    /**
     * This must be set before onCreateView for the field to be seeded from the stored percentage.
     */
    private DriverDetailsResponse driverDetails;

    @Override
    public View onCreateView(LayoutInflater l,
            ViewGroup c,
            Bundle s) {
        // Scoped to this fragment, so the typed percentage outlives the view.
        ViewModel vm = ViewModelProviders.of(this).get(UpdateDispatchedBookingPercentageViewModel.class);
        viewModel = (UpdateDispatchedBookingPercentageViewModel) vm;
        // A fragment the system recreated has no driverDetails; the percentage then stays as the
        // view model or the input field kept it. The percentage is held as text for the input
        // field, so a stored value of 15 becomes "15".
        if (driverDetails != null) viewModel.getPercentage().setValue(String.valueOf(driverDetails.getDispatchedCarBookingPercentage()));

        // attachToRoot is false because the fragment machinery attaches the root itself.
        this.binding = UpdateDispatchedBookingPercentageBinding.inflate(l, c, false);
        // The lifecycle owner lets LiveData changes reach the bound input field.
        this.binding.setLifecycleOwner(this);
        this.binding.setViewModel(this.viewModel);

        assert this.binding != null;
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle b) {
        super.onViewCreated(v, b);

        Toolbar tb = getToolbar();
        if (tb != null) {
            tb.setTitle(R.string.edit_price_info);
        }

        assert binding != null;

        binding.btnSave.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {

                        // isPercentageValid decides alone whether to go on; a rejected value shows
                        // the form prompt and sends nothing.
                        if (!viewModel.isPercentageValid()) {
                            Context c = getContext();
                            assert c != null;

                            new AlertDialog.Builder(c).setMessage(R.string.please_fill_form).setPositiveButton(R.string.ok, null).show();
                            return;
                        }

                        showProgressDialog();

                        UpdateDriverBasicProfileRequest req = new UpdateDriverBasicProfileRequest();
                        // Only the driver id and the new percentage are set on the request; the
                        // other profile fields are left as the request object creates them. A
                        // recreated fragment without driverDetails takes the signed-in driver's id.

                        req.setId(driverDetails != null ? driverDetails.getId() : ApiAuthProvider.INSTANCE.getDriverId());

                        // parseInt turns "15" into 15. Text it cannot parse throws
                        // NumberFormatException here, so the validity check above has to reject
                        // such text.
                        Object percentage = viewModel.getPercentage().getValue();
                        assert percentage != null;

                        CharSequence percentageText = (CharSequence) percentage;
                        req.setDispatchedCarBookingPercentage(Integer.parseInt(percentageText.toString()));
                        // The helper's second parameter is left at its default; the trailing null
                        // takes no part in the call.
                        Task updateTask = ApiTaskExtensionsKt.toTaskWithAuth$default(ApiClient.INSTANCE.getApiService().updateDriverBasicProfile(req), null, 1, null);
                        updateTask.addOnCompleteListener(new OnCompleteListener<Object>() {
                            @Override
                            public final void onComplete(Task<Object> task) {
                                // The dialog is dismissed before the isAdded check so it closes
                                // even when the screen is gone.
                                dismissProgressDialog();
                                // A reply that comes after the user has left the screen has nothing to show.
                                if (!isAdded()) return;

                                Context c;
                                AlertDialog.Builder d;
                                if (task.isSuccessful()) {
                                    c = getContext();
                                    assert c != null;
                                    d = (new AlertDialog.Builder(c)).setMessage(R.string.operation_successful);
                                    d.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            // The fragment leaves the back stack only after the
                                            // user confirms the success message.
                                            pop();

                                        }
                                    }).show();
                                } else {
                                    c = getContext();
                                    assert c != null;
                                    // On failure the typed value stays in place, so the user can
                                    // retry.
                                    d = (new AlertDialog.Builder(c)).setMessage(R.string.general_error_msg);
                                    d.setPositiveButton(R.string.ok, null).show();
                                }

                            }
                        } );
                    }
                });
    }

    /**
     * onCreateView reads this, so a value set after the view exists does not change the field.
     */
    public final void setDriverDetails(
            DriverDetailsResponse driverDetails) {
        this.driverDetails = driverDetails;
    }

    public final DriverDetailsResponse getDriverDetails() {
        return driverDetails;
    }

    public final UpdateDispatchedBookingPercentageViewModel getViewModel() {
        return viewModel;
    }

}
