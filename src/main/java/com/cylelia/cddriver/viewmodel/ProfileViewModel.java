/*
 * Fetches the signed-in driver's details and publishes them to the profile screen as observable
 * loading, error and profile values. loadProfile sets loading, clears any earlier error, then asks
 * the API for the driver matching the Firebase uid held by ApiAuthProvider. Its completion
 * listener clears loading and fills either profile or errorMessage. formatDate turns profile dates
 * into display text.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.helpers.DateFormats;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Date;

public final class ProfileViewModel extends ViewModel {
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<String> errorMessage;
    private final MutableLiveData<DriverDetailsResponse> profile;

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    /**
     * A null date returns null, so a bound field shows empty text instead of throwing.
     */
    public final String formatDate(Date date) {
        if (date == null) {
           return null;
        }
        return DateFormats.instance.getLongDateFormat().format(date);
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData<DriverDetailsResponse> getProfile() {
        return this.profile;
    }

    public ProfileViewModel() {
        MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
        loadingData.setValue(false);
        this.loading = loadingData;
        this.errorMessage = new MutableLiveData<>();
        this.profile = new MutableLiveData<>();
    }

    public final void loadProfile() {
        this.loading.setValue(true);
        // Cleared before the request so a message from an earlier failed attempt is not shown
        // during the retry.
        this.errorMessage.setValue(null);
        ApiTaskExtensionsKt.toTaskWithAuth$default(ApiClient.INSTANCE.getApiService().getDriverByFirebaseUid(ApiAuthProvider.INSTANCE.getFirebaseUid()), null, 1, null).addOnCompleteListener(new OnCompleteListener<DriverDetailsResponse>() {
            @Override
            public final void onComplete(Task<DriverDetailsResponse> it) {
                MutableLiveData targetData;
                // Cleared before branching so loading ends on both success and failure. The
                // listener runs on the main thread because no executor is given, and setValue
                // requires that. On failure, profile keeps whatever value it already had.
                ProfileViewModel.this.getLoading().setValue(false);
                if (it.isSuccessful()) {
                    targetData = ProfileViewModel.this.getProfile();
                    targetData.setValue(it.getResult());
                    return;
                }
                MutableLiveData errorData = ProfileViewModel.this.getErrorMessage();
                Exception e = it.getException();
                // A failed task with no exception, or an exception with no message, sets null,
                // which observers cannot tell apart from no error.
                errorData.setValue(e != null ? e.getMessage() : null);
            }
        });
    }
}
