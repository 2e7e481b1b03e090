/*
 * Lets the driver edit a license number, expiry date and license picture, then sends them to the
 * API. setDriverDetails supplies the existing details before the view is built. onCreateView
 * creates UpdateLicenseFragmentViewModel and binds it into the layout, and onViewCreated copies
 * the details into its LiveData and wires three controls. The image button launches a picker whose
 * result arrives in onActivityResult, which stores the Uri and previews it. The date field opens a
 * DatePickerDialog that writes the expiry LiveData. The save button reads the view model and the
 * stored Uri, builds multipart parts, calls updateLicense and keeps a progress dialog up until the
 * task completes.
 */
package com.cylelia.cddriver.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.cylelia.cddriver.GlideHelper;
import com.cylelia.cddriver.GlideRequest;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.UpdateLicenseFragmentBinding;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.helpers.DateFormats;
import com.cylelia.cddriver.helpers.RequestFactory;
import com.cylelia.cddriver.viewmodel.UpdateLicenseFragmentViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class UpdateLicenseFragment extends BaseFragment {

    /**
     * Assigned in onCreateView and also set as the layout's view model. The click listeners reach
     * it through getViewModel.
     */
    public UpdateLicenseFragmentViewModel viewModel;
    public UpdateLicenseFragmentBinding binding;

    /**
     * Existing license data from setDriverDetails. It may be null, which leaves the form fields
     * null.
     */
    private DriverDetailsResponse driverDetails;
    /**
     * Tags the picker request so that onActivityResult reacts only to results for it.
     */
    private final int requestCode = 2182;
    /**
     * The picked image, or null when none was picked or the picker returned no data. Only a
     * non-null value adds a photo part to the save request.
     */
    private Uri licenseImageUri;

    /**
     * Must be called before onViewCreated for the values to reach the form, since that is the only
     * place driverDetails is read.
     */
    public final void setDriverDetails(DriverDetailsResponse details) {
        driverDetails = details;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        ViewModel providedModel = ViewModelProviders.of((Fragment)this).get(UpdateLicenseFragmentViewModel.class);

        Intrinsics.checkExpressionValueIsNotNull(providedModel, "ViewModelProviders.of(th…entViewModel::class.java)");
        this.viewModel = (UpdateLicenseFragmentViewModel)providedModel;
        UpdateLicenseFragmentBinding inflatedBinding = UpdateLicenseFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflatedBinding, "FragmentUpdateLicenseBin…flater, container, false)");
        this.binding = inflatedBinding;
        UpdateLicenseFragmentBinding ownerBinding = this.binding;
        if (ownerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ownerBinding.setLifecycleOwner((LifecycleOwner)this);
        UpdateLicenseFragmentBinding modelBinding = this.binding;
        if (modelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        UpdateLicenseFragmentViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        // Giving the binding the view model lets the layout read and write the LiveData that the
        // save handler later checks.
        modelBinding.setViewModel(model);
        UpdateLicenseFragmentBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return rootBinding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored, so any earlier chosen
        // image stays in place.
        if(resultCode != Activity.RESULT_OK) return;

        if (requestCode != getRequestCode()) return;
        // A result without data clears the chosen image, so the next save sends no photo part.
        licenseImageUri = (data != null ? data.getData() : null);
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        // Glide loads the picked Uri into the license image view as a preview; nothing is uploaded
        // until save.
        GlideRequest<Drawable> request = GlideHelper.with(context).load(licenseImageUri);
        UpdateLicenseFragmentBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        request.into(currentBinding.ivLicense);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // getToolbar may return null, and then the title is simply not set.
        Toolbar toolbar = this.getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(R.string.edit_license);
        }

        UpdateLicenseFragmentViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        Date emptyDate = null;
        model.getSaveResult().setValue(this.driverDetails != null ? this.driverDetails.getLicenseImage() : null);
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        // Each view creation copies driverDetails into the view model again, so values held there
        // are replaced by the stored details when the view is rebuilt.
        model.getLicenseNumber().setValue(this.driverDetails != null ? this.driverDetails.getLicenseNumber() : null);
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        MutableLiveData<Date> expDateData = model.getExpiryDate();
        Date initialExpDate;
        if (this.driverDetails != null) {
            initialExpDate = this.driverDetails.getLicenseExpDate();
        } else {
            initialExpDate = emptyDate;
        }
        // With no details the expiry stays null, and the date picker then opens on today.
        expDateData.setValue(initialExpDate);

        UpdateLicenseFragmentBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.btnChooseImage.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // ACTION_GET_CONTENT with an image MIME type lets the user pick image content. The
                // result comes back to onActivityResult under getRequestCode().
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                startActivityForResult(intent, UpdateLicenseFragment.this.getRequestCode());
            }
        }));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.tvLicenseExpDate.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Calendar expDate = Calendar.getInstance();
                Date currentDate = getViewModel().getExpiryDate().getValue();
                if (currentDate == null) {
                    currentDate = new Date();
                }

                // The picker starts at the current expiry when one is set, otherwise at the
                // current date.
                expDate.setTime(currentDate);
                Context context = getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }

                DatePickerDialog.OnDateSetListener listener = (DatePickerDialog.OnDateSetListener)(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        MutableLiveData<Date> licenseExpDate = getViewModel().getExpiryDate();
                        Calendar calendar = Calendar.getInstance();
                        // Only year, month and day are set, so the stored Date keeps the current
                        // time of day. Month is zero-based in both Calendar and DatePickerDialog
                        // and passes through unchanged; for example, picking the third month gives
                        // 2.
                        calendar.set(year, month, day);
                        Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance().a…ear, month, dayOfMonth) }");
                        licenseExpDate.setValue(calendar.getTime());
                    }
                });
                int year = expDate.get(Calendar.YEAR);
                int month = expDate.get(Calendar.MONTH);
                int day = expDate.get(Calendar.DAY_OF_MONTH);
                (new DatePickerDialog(context, listener, year, month, day)).show();
            }
        }));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.btnSave.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The driver id comes from the auth provider rather than driverDetails, so it is
                // present even when no details were set.
                RequestBody driverIdBody = RequestFactory.instance.toRequestBody(Long.valueOf(ApiAuthProvider.INSTANCE.getDriverId()));
                RequestFactory numberFactory = RequestFactory.instance;
                // Saving requires both a license number and an expiry date. If either LiveData
                // value is null, the click asks for the form to be filled and sends nothing.
                String licenseNumber = getViewModel().getLicenseNumber().getValue();
                if (licenseNumber == null || getViewModel().getExpiryDate().getValue() == null) {
                    new AlertDialog.Builder(getContext()).setMessage(R.string.please_fill_form).setPositiveButton(R.string.ok, null).show();
                    return;
                }

                Intrinsics.checkExpressionValueIsNotNull(licenseNumber, "model.licenseNumber.value!!");
                // Each text field becomes its own RequestBody part via RequestFactory.
                RequestBody licenseNumberBody = numberFactory.toRequestBody(licenseNumber);
                RequestFactory dateFactory = RequestFactory.instance;
                String formattedDate;
                // The expiry is sent as text in DateFormats' ISO date format. The check above
                // guarantees selectedDate is non-null here.
                SimpleDateFormat dateFormat = DateFormats.instance.getIsoDateFormat();
                Date selectedDate = getViewModel().getExpiryDate().getValue();
                if (selectedDate == null) {
                    Intrinsics.throwNpe();
                }

                formattedDate = dateFormat.format(selectedDate);
                Intrinsics.checkExpressionValueIsNotNull(formattedDate, "DateTimeUtils.apiLocalDa…l.licenseExpDate.value!!)");
                RequestBody expDateBody = dateFactory.toRequestBody(formattedDate);
                // Stays null when no image was picked, and updateLicense then receives null for
                // the photo part.
                MultipartBody.Part photoPart = null;
                Uri imageUri = getLicenseImageUri();
                if (imageUri != null) {
                    RequestFactory imageFactory = RequestFactory.instance;
                    Context context = getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                    // Builds the photo part from the picked Uri under the part name "image".
                    photoPart = RequestFactory.imagePart$default(imageFactory, context, imageUri, "image", 4096, 0, 16, null);
                }

                // The progress dialog covers the request and is dismissed first in the completion
                // listener, whether the request succeeded or failed.
                BaseFragment.showProgressDialog$default(UpdateLicenseFragment.this, null, 1, null);
                // toTaskWithAuth wraps the updateLicense call in a Play services Task. Its single
                // listener handles both outcomes.
                ApiTaskExtensionsKt.toTaskWithAuth$default(ApiClient.INSTANCE.getApiService().updateLicense(driverIdBody, licenseNumberBody, expDateBody, photoPart), null, 1, null).addOnCompleteListener((OnCompleteListener)(new OnCompleteListener<Object>() {
                    @Override
                    public final void onComplete(Task<Object> task) {
                        Intrinsics.checkParameterIsNotNull(task, "task");
                        dismissProgressDialog();
                        // A reply that comes after the user has left the screen has nothing to show.
                        if (!isAdded()) return;
                        AlertDialog.Builder builder;
                        DialogInterface.OnClickListener okListener;
                        // On success the OK button pops this fragment. On failure the dialog has
                        // no listener, so OK only closes it and the form stays open for another
                        // attempt.
                        if (task.isSuccessful()) {
                            Context successContext = getContext();
                            if (successContext == null) {
                                Intrinsics.throwNpe();
                            }

                            builder = (new AlertDialog.Builder(successContext)).setMessage(R.string.operation_successful);
                            okListener = (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    pop();
                                }
                            });
                        } else {
                            Context errorContext = getContext();
                            if (errorContext == null) {
                                Intrinsics.throwNpe();
                            }

                            builder = (new AlertDialog.Builder(errorContext)).setMessage(R.string.general_error_msg);
                            okListener = null;
                        }

                        builder.setPositiveButton(R.string.ok, okListener).show();
                    }
                }));
            }
        }));
    }

    /**
     * Read by the picker button and by onActivityResult, so both use the same code.
     */
    public final int getRequestCode() {
        return this.requestCode;
    }

    public final Uri getLicenseImageUri() {
        return this.licenseImageUri;
    }

    public final UpdateLicenseFragmentViewModel getViewModel() {
        UpdateLicenseFragmentViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        return model;
    }

    private HashMap viewCache40;


    /**
     * Memoises view lookups by id and returns null while there is no view. A failed lookup is
     * stored as null and retried on the next call.
     */
    public View findCachedViewById(int viewId) {
        if (this.viewCache40 == null) {
            this.viewCache40 = new HashMap();
        }

        View cachedView = (View)this.viewCache40.get(viewId);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(viewId);
            this.viewCache40.put(viewId, cachedView);
        }

        return cachedView;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache40 != null) {
            this.viewCache40.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps cached views from outliving their hierarchy.
        this.clearViewCache();
    }
}
