/*
 * Lets a driver edit basic profile details and upload a new profile picture. setDriverDetails
 * supplies the current details, and onCreateView copies them into the view model's update request
 * and picture URL before binding the layout to that view model. The date field opens a picker that
 * writes back into the same shared request. The picture button starts an image picker whose result
 * onActivityResult uploads. The save button sends the request and pops the fragment once the
 * success dialog is confirmed, and both network calls show a progress dialog that their completion
 * listener dismisses.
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
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.cylelia.cddriver.GlideHelper;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.EditProfileInformationBinding;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.entity.driver.UpdateDriverBasicProfileRequest;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.extensions.LiveDataExtensionsKt;
import com.cylelia.cddriver.helpers.RequestFactory;
import com.cylelia.cddriver.viewmodel.EditProfileInformationViewModel;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class EditProfileFragment extends BaseFragment {

    /**
     * Views found by id, filled lazily by findCachedViewById.
     */
    private HashMap viewCache23;
    public EditProfileInformationBinding binding;
    public EditProfileInformationViewModel model;
    /**
     * Read only in onCreateView; if it is still null there, every seeded request field and the
     * picture URL start as null.
     */
    private DriverDetailsResponse driverDetails;
    /**
     * Tags the image picker launch so onActivityResult can tell its result apart from others; the
     * launch and the check both read this one field.
     */
    private final int requestCode = 2182;

    /**
     * Takes effect only if called before the view is created, because onCreateView is the only
     * place these details are read.
     */
    public final void setDriverDetails(DriverDetailsResponse driverDetails) {
        this.driverDetails = driverDetails;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Scoped to this fragment, so a rebuilt view gets the same view model instance, but the
        // seeding below overwrites its request and picture URL each time.
        ViewModel provided = ViewModelProviders.of(this).get(EditProfileInformationViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th…ionViewModel::class.java)");
        this.model = (EditProfileInformationViewModel)provided;
        EditProfileInformationViewModel viewModel = this.model;
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        MutableLiveData liveData = viewModel.getUpdateRequest();
        // A fresh request is built on every call, so any values the view model held from an
        // earlier view are replaced by those in driverDetails.
        UpdateDriverBasicProfileRequest request = new UpdateDriverBasicProfileRequest();
        request.setFirstName(driverDetails != null ? driverDetails.getFirstName() : null);
        request.setLastName(driverDetails != null ? driverDetails.getLastName() : null);
        request.setPhoneNumber(driverDetails != null ? driverDetails.getPhoneNumber() : null);
        request.setDateOfBirthDateObj(driverDetails != null ? driverDetails.getDateOfBirth() : null);
        liveData.setValue(request);

        viewModel = this.model;
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        liveData = viewModel.getProfilePictureUrl();
        DriverDetailsResponse details = driverDetails;
        // Seeds the server picture URL; after a successful upload the image view is filled from
        // the local file URI instead.
        liveData.setValue(details != null ? details.getProfilePictureUrl() : null);
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profile_information, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…mation, container, false)");
        this.binding = (EditProfileInformationBinding)inflated;
        // The lifecycle owner lets the binding observe the view model's LiveData and redraw when
        // the request or URL changes.
        binding.setLifecycleOwner((LifecycleOwner)this);
        binding.setViewModel(model);
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes, and results without data
        // or a URI are all dropped without any message.
        if(resultCode != Activity.RESULT_OK) {
        } else if(requestCode != this.requestCode) {
        } else if(data != null) {
            final Uri fileUri = data.getData();
            if(fileUri != null) {
                // The driver id travels as its own text/plain part beside the image part named
                // image, both sent in one multipart upload.
                RequestBody idPart = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(ApiAuthProvider.INSTANCE.getDriverId()));
                RequestFactory requestFactory = RequestFactory.instance;
                Context context = this.getContext();
                // A context is needed to read the picked file; if the fragment is detached at this
                // point, throwNpe throws.
                if(context == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                MultipartBody.Part imagePart = RequestFactory.imagePart$default(requestFactory, context, fileUri, "image", 1024, 0, 16, null);
                // The progress dialog stays up until the completion listener runs, whether the
                // upload succeeds or fails.
                BaseFragment.showProgressDialog$default(this, null, 1, null);
                ApiService api = ApiClient.INSTANCE.getApiService();
                Intrinsics.checkExpressionValueIsNotNull(idPart, "idPart");
                ApiTaskExtensionsKt.toTask$default(api.uploadProfilePicture(idPart, imagePart), null, 1, null).addOnCompleteListener((new OnCompleteListener<Object>() {
                    @Override
                    public final void onComplete(Task<Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        EditProfileFragment.this.dismissProgressDialog();
                        // The picture is shown from the local URI that was just uploaded, with no
                        // new fetch of the server URL.
                        if(it.isSuccessful()) {
                            GlideHelper.with(EditProfileFragment.this).load(fileUri).into(EditProfileFragment.this.getBinding().profilePicture);
                        } else {
                            Context dialogContext = EditProfileFragment.this.getContext();
                            // If the fragment was detached before the upload finished, this throws
                            // instead of showing the error.
                            if(dialogContext == null) {
                                Intrinsics.throwNpe();
                            }

                            // The OK button has no listener, so it only closes the dialog and the
                            // fragment stays open.
                            new AlertDialog.Builder(dialogContext).setMessage(R.string.general_error_msg).setPositiveButton(R.string.ok, (DialogInterface.OnClickListener)null).show();
                        }
                    }
                }));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = this.getToolbar();
        if(toolbar != null) {
            toolbar.setTitle((CharSequence)this.getString(R.string.edit_profile));
        }
        // Opens a date picker at the stored date of birth, or at today when none is set, and
        // stores the chosen date in the shared request.
        this.findCachedViewById(R.id.edtDob).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Calendar calendar = Calendar.getInstance();
                Object value = getModel().getUpdateRequest().getValue();
                // The request set in onCreateView is expected to be present; a null value makes
                // throwNpe throw.
                if(value == null) {
                    Intrinsics.throwNpe();
                }

                Date dateOfBirth = ((UpdateDriverBasicProfileRequest)value).getDateOfBirthDateObj();
                if(dateOfBirth == null) {
                    dateOfBirth = new Date();
                }

                // The picker opens at this calendar's year, zero-based month and day.
                calendar.setTime(dateOfBirth);
                Context context = getContext();
                if(context == null) {
                    Intrinsics.throwNpe();
                }

                DatePickerDialog dialog = new DatePickerDialog(context, (DatePickerDialog.OnDateSetListener)(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        Object current = getModel().getUpdateRequest().getValue();
                        if(current == null) {
                            Intrinsics.throwNpe();
                        }
                        UpdateDriverBasicProfileRequest request = (UpdateDriverBasicProfileRequest)current;
                        Calendar cal = Calendar.getInstance();
                        // Calendar months are zero-based like the picker's, so picking 5 March
                        // 1990 passes month 2 and sets 1990-03-05; the time of day stays at the
                        // current time because only the date fields are set.
                        cal.set(year, month, dayOfMonth);
                        Intrinsics.checkExpressionValueIsNotNull(cal, "Calendar.getInstance().a…ear, month, dayOfMonth) }");
                        // The request is changed in place, which LiveData does not report by
                        // itself, so the refresh call follows to signal the new date.
                        request.setDateOfBirthDateObj(cal.getTime());
                        LiveDataExtensionsKt.refresh(getModel().getUpdateRequest());
                    }
                }), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        }));
        this.findCachedViewById(R.id.btnUpdateProfilePic).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent data = new Intent();
                // GET_CONTENT with an image type lets the user pick any image; the result comes
                // back to onActivityResult tagged with getRequestCode().
                data.setType("image/*");
                data.setAction("android.intent.action.GET_CONTENT");
                startActivityForResult(data, getRequestCode());
            }
        }));
        this.findCachedViewById(R.id.btnSave).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Sends the shared request as it stands when tapped, including any date chosen in
                // the picker.
                BaseFragment.showProgressDialog$default(EditProfileFragment.this, null, 1, null);
                ApiService api = ApiClient.INSTANCE.getApiService();
                Object request = getModel().getUpdateRequest().getValue();
                if(request == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkExpressionValueIsNotNull(request, "model.driver.value!!");
                ApiTaskExtensionsKt.toTask$default(api.updateDriverProfile((UpdateDriverBasicProfileRequest)request), null, 1, null).addOnCompleteListener((new OnCompleteListener<Object>() {
                    @Override
                    public final void onComplete(Task<Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        dismissProgressDialog();
                        AlertDialog.Builder builder;
                        DialogInterface.OnClickListener listener;
                        // Only the success dialog's OK pops this fragment; after a failure OK just
                        // closes the dialog and the user stays on the form.
                        if(it.isSuccessful()) {
                            Context context = getContext();
                            if(context == null) {
                                Intrinsics.throwNpe();
                            }

                            builder = new AlertDialog.Builder(context).setMessage(R.string.operation_successful);
                            listener = (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    pop();
                                }
                            });
                        } else {
                            Context context = getContext();
                            if(context == null) {
                                Intrinsics.throwNpe();
                            }

                            builder = new AlertDialog.Builder(context).setMessage(R.string.general_error_msg);
                            listener = null;
                        }
                        builder.setPositiveButton(R.string.ok, listener).show();
                    }
                }));
            }
        }));
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache23 != null) {
            this.viewCache23.clear();
        }

    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has inflated the
     * binding.
     */
    public final EditProfileInformationBinding getBinding() {
        EditProfileInformationBinding current = this.binding;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return current;
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has set the model.
     */
    public final EditProfileInformationViewModel getModel() {
        EditProfileInformationViewModel current = this.model;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        return current;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache once the view is gone keeps findCachedViewById from returning views
        // of the destroyed layout.
        this.clearViewCache();
    }

    /**
     * Returns null without caching while the fragment has no view; an id that is not found is
     * stored as null, which reads as a miss, so it is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if(this.viewCache23 == null) {
            this.viewCache23 = new HashMap();
        }

        View view = (View)this.viewCache23.get(id);
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache23.put(id, view);
        }

        return view;
    }

}
