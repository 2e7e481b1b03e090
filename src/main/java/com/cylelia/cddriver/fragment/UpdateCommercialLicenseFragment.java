/*
 * Lets the driver edit a commercial license: its number, its expiry date and an optional photo,
 * sent together as one multipart request. Driver details given through setDriverDetails seed the
 * view model in onViewCreated, and the data-bound layout reads and writes the number and expiry
 * date there. The photo button opens an external content chooser; onActivityResult keeps the
 * returned Uri in imageUri and previews it with Glide. Saving reads the view model and imageUri,
 * sends the update with auth behind a progress dialog, then shows either a success dialog that
 * pops the fragment or a general error.
 */
package com.cylelia.cddriver.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.cylelia.cddriver.GlideHelper;
import com.cylelia.cddriver.GlideRequest;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.UpdateCommercialLicenseBinding;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.helpers.DateFormats;
import com.cylelia.cddriver.helpers.RequestFactory;
import com.cylelia.cddriver.viewmodel.UpdateCommercialLicenseFragmentViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Calendar;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class UpdateCommercialLicenseFragment extends BaseFragment {
    public UpdateCommercialLicenseBinding binding;

    public UpdateCommercialLicenseFragmentViewModel viewModel;

    /**
     * Because this is a final field set to a constant, it can serve as the case label in
     * onActivityResult; the same value goes to startActivityForResult, so only results from the
     * photo chooser are handled there.
     */
    private final int pickImageRequestCode = 2182;

    /**
     * Stays null until a photo is picked. While it is null, the save request carries no image
     * part.
     */
    private Uri imageUri;

    /**
     * When nothing was set, the view model's values start as null and the form opens empty.
     */
    private DriverDetailsResponse driverDetails;

    @Override
    public View onCreateView(
            LayoutInflater l,
            ViewGroup c,
            Bundle s) {
        // The view model is scoped to this fragment, so it outlives the view and keeps edits
        // across view recreation.
        ViewModel vm = ViewModelProviders.of(this)
                        .get(UpdateCommercialLicenseFragmentViewModel.class);
        viewModel = (UpdateCommercialLicenseFragmentViewModel) vm;

        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = UpdateCommercialLicenseBinding.inflate(l,
                c,
                false);
        assert binding != null;
        // Without a lifecycle owner, LiveData changes in the view model would not reach the bound
        // views.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        assert binding != null;
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int rC,
            int rS,
            Intent data) {
        super.onActivityResult(rC,
                rS,
                data);

	// A cancelled pick returns early, leaving the earlier imageUri and its preview in place.
	if (rS != Activity.RESULT_OK) {
	    return;
	}

        switch (rC) {
            case pickImageRequestCode:
                // A result with no data clears imageUri, so a later save sends no photo.
                imageUri = data != null ? data.getData() : null;

                Context c = getContext();
                assert c != null;

                GlideRequest<Drawable> req = GlideHelper.with(c).load(imageUri);

                assert binding != null;
                req.into(binding.ivLicensePhoto);
                break;
        }
    }

    @Override
    public void onViewCreated(View v, Bundle b) {
        super.onViewCreated(v,b);

        Toolbar tb = getToolbar();
        if (tb != null) {
            tb.setTitle(R.string.edit_commercial_license);
        }

        // This runs on every view creation, so values held in the view model are reset to those in
        // driverDetails, or to null when none were set. The stored license image goes into the
        // save-result holder.
        viewModel.getSaveResult().setValue(driverDetails != null ? driverDetails.getLicenseImage() : null);
        viewModel.getLicenseNumber().setValue(driverDetails != null ? driverDetails.getLicenseNumber() : null);
        viewModel.getExpiryDate().setValue(driverDetails != null ? driverDetails.getLicenseExpDate() : null);

        assert binding != null;

        binding.btnUpdateLicensePhoto.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {

                        Intent intent;
                        intent = new Intent();
                        // Any app that can supply image content may answer. Its Uri comes back to
                        // onActivityResult under pickImageRequestCode.
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, pickImageRequestCode);
                    }
                });

        binding.etExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The picker opens on the chosen expiry date, or on today when none is set yet.
                final Calendar cal = Calendar.getInstance();
                Date current = viewModel.getExpiryDate().getValue();
                cal.setTime(current == null ? new Date() : current);

                final Context ctx = getContext();
                assert ctx != null;

                DatePickerDialog dialog = new DatePickerDialog(ctx,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public final void onDateSet(DatePicker picker, int y, int m, int d) {
                                Calendar picked = Calendar.getInstance();
                                // The month from DatePicker is zero-based and is passed on as is
                                // (March arrives as 2). The time of day stays that of the moment
                                // of picking.
                                picked.set(y, m, d);
                                viewModel.getExpiryDate().setValue(picked.getTime());
                            }
                        }, cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));

               dialog.show();
            }
        });

        binding.btnSave.setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The id comes from the signed-in session, not from driverDetails.
                RequestBody driverId = RequestFactory.instance.toRequestBody(ApiAuthProvider.INSTANCE.getDriverId());
                String number = viewModel.getLicenseNumber().getValue();
                // The number and the expiry date are required and the photo is optional. Only null
                // is rejected here; an empty number string passes on.
                if (number == null || viewModel.getExpiryDate().getValue() == null) {
                    new AlertDialog.Builder(getContext()).setMessage(R.string.please_fill_form).setPositiveButton(R.string.ok, null).show();
                    return;
                }
                RequestBody licenseNumber = RequestFactory.instance.toRequestBody(number);
                // The date travels as text in the ISO date format from DateFormats.
                RequestBody expiryDate = RequestFactory.instance.toRequestBody(DateFormats.instance.getIsoDateFormat().format(viewModel.getExpiryDate().getValue()));

                Uri uri = imageUri;
                MultipartBody.Part part;
                MultipartBody.Part logoPart;
                if (uri != null) {

                    RequestFactory f = RequestFactory.instance;
                    Context ctx = getContext();
                    assert ctx != null;
                    // Builds the part under the form field name "image" from the picked Uri.
                    part = f.imagePart(ctx, uri, "image", 4096);
                } else {
                    part = null;
                }

                // A null logoPart sends the request without any image.
                logoPart = part;

                showProgressDialog();
                Task<?> tsk = ApiTaskExtensionsKt.toTaskWithAuth(ApiClient.INSTANCE.getApiService().updateCommercialLicense(
                        driverId,
                        licenseNumber,
                        expiryDate,
                        logoPart), null);
                tsk.addOnCompleteListener((OnCompleteListener) (new OnCompleteListener<Object>() {
                    @Override
                    public final void onComplete(Task<Object> task) {
                        // The progress dialog is dismissed before the isAdded check, so it never
                        // stays open after the reply.
                        dismissProgressDialog();
                        // A reply that comes after the user has left the screen has nothing to show.
                        if (!isAdded()) return;

                        AlertDialog.Builder builder = null;
                        Context ctx = null;
                        if (task.isSuccessful()) {
                            ctx = getContext();
                            assert ctx != null;
                            builder = new AlertDialog.Builder(ctx).setMessage(R.string.operation_successful);
                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // The fragment leaves the back stack only once the user
                                    // confirms the success message.
                                    pop();
                                }
                            }).show();
                        } else {
                            ctx = getContext();
                            assert ctx != null;
                            // On failure the screen stays open with its values, so the user can
                            // save again.
                            builder = new AlertDialog.Builder(ctx).setMessage(R.string.general_error_msg);
                            builder.setPositiveButton(R.string.ok, null).show();
                        }
                    }
                }));
            }
        }));
    }

    public final void setDriverDetails(
            DriverDetailsResponse driverDetails) {
        this.driverDetails = driverDetails;
    }

    public final int getPickImageRequestCode() {
        return pickImageRequestCode;
    }

    public final Uri getImageUri() {
        return imageUri;
    }

    public final UpdateCommercialLicenseFragmentViewModel getViewModel() {
        return viewModel;
    }

}
