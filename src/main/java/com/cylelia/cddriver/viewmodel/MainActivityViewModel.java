/*
 * Runs the app's startup sign-in sequence as soon as the ViewModel is created and publishes its
 * progress through LiveData. With a signed-in Firebase user it chains several asynchronous steps:
 * it fetches the Firebase ID token and hands it to ApiClient, resolves the driver id (the stored
 * one, or one looked up by Firebase UID), and sets status from the outcome. It then fetches the
 * FCM instance ID and registers it with the backend. Each onSuccessTask step runs only if the task
 * before it succeeded, and status and errorMessage are set only before the device-registration
 * steps, which never change them.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import okhttp3.ResponseBody;

public final class MainActivityViewModel extends ViewModel {

    private final String tag = "MainActivityViewModel";

    public final String getTag() {
        return tag;
    }

    /**
     * Holds the user read at sign-in; the registration step reads its uid back from here.
     */
    private final MutableLiveData<FirebaseUser> firebaseUser = new MutableLiveData<>();

    public final MutableLiveData<FirebaseUser> getFirebaseUser() {
        return firebaseUser;
    }

    /**
     * Receives the Firebase ID token from getIdToken, or null when fetching it fails or no user is
     * signed in.
     */
    private final MutableLiveData<String> deviceToken = new MutableLiveData<>();

    public final MutableLiveData<String> getDeviceToken() {
        return deviceToken;
    }

    private final MutableLiveData<String> instanceId = new MutableLiveData<>();

    public final MutableLiveData<String> getInstanceId() {
        return instanceId;
    }

    private final MutableLiveData<InitState> status = new MutableLiveData<>();

    public final MutableLiveData<InitState> getStatus() {
        return status;
    }

    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * NotStarted is replaced by InProgress at once, because signIn runs synchronously from the
     * constructor and sets it before any asynchronous work starts.
     */
    public MainActivityViewModel() {
        status.setValue(InitState.NotStarted);

        signIn();
    }

    private final void signIn() {
        status.setValue(InitState.InProgress);
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        firebaseUser.setValue(currentUser);

        if (currentUser != null) {
            // getIdToken(false) reuses the cached token unless Firebase must refresh it.
            Log.d(tag, "User signed in. Obtaining Firebase auth token");
            // Get the Firebase auth token
            currentUser.getIdToken(false)
                    .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public final void onComplete(Task<GetTokenResult> task) {
                            String token;
                            if (task.isSuccessful()) {
                                // Successfully obtained auth token
                                Log.d(MainActivityViewModel.this.getTag(), "Successfully obtained Firebase auth token");
                                GetTokenResult result = task.getResult();
                                token = result != null ? result.getToken() : null;
                            } else {
                                // Failed to obtain the token or there was an internal Firebase exception
                                Log.w(MainActivityViewModel.this.getTag(), "Failed to obtained Firebase auth token");
                                Log.w(MainActivityViewModel.this.getTag(), task.getException());
                                // On failure the driver lookup continuation is skipped, but the
                                // failure carries on to the completion listener below, which sets
                                // ErrorOccurred with this exception's message.
                                token = null;
                            }

                            // Update viewModel
                            deviceToken.setValue(token);

                            // Update the ApiClient authToken
                            ApiClient.INSTANCE.setAuthToken(token);
                        }
                    })
                    .onSuccessTask(new SuccessContinuation<GetTokenResult, DriverDetailsResponse>() {
                        @Override
                        public final Task<DriverDetailsResponse> then(GetTokenResult tokenResult) {
                            long driverId = ApiAuthProvider.INSTANCE.getDriverId();
                            // A stored id of 0 or less means no driver is known yet, so the
                            // backend is asked for the driver that matches this Firebase UID.
                            if (driverId <= 0) {
                                return ApiTaskExtensionsKt.toTask$default(ApiClient.INSTANCE.getApiService()
                                        .getDriverByFirebaseUid(currentUser.getUid()), null, 1, null);
                            }
                            // The driver id is already known, no need to fetch the driver
                            DriverDetailsResponse response = new DriverDetailsResponse();
                            response.setId(driverId);
                            return Tasks.forResult(response);
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<DriverDetailsResponse>() {
                        @Override
                        public final void onComplete(Task<DriverDetailsResponse> task) {
                            long driverId;

                            if (task.isSuccessful()) {
                                DriverDetailsResponse response = task.getResult();
                                // Get the Driver details and if the task fails, that means the user hasn't registered as a driver yet(well or no internet)
                                driverId = response != null && response.getId() != null ? response.getId() : 0;
                            } else {
                                driverId = 0;
                            }

                            // A missing response, a null id or a failed task all end as 0 and
                            // count as an error: for example, a lookup that succeeds with a null
                            // id gives ErrorOccurred and a null errorMessage, because the task
                            // carries no exception.
                            if (driverId > 0) {
                                ApiAuthProvider.INSTANCE.setDriverId(driverId);
                                // The stored id is read by the next signIn and by the group
                                // requests in GroupsViewModel.
                                status.setValue(currentUser.isEmailVerified() ? InitState.LoggedInEmailVerified : InitState.LoggedInEmailNotVerified);
                                errorMessage.setValue(null);
                            } else {
                                status.setValue(InitState.ErrorOccurred);
                                errorMessage.setValue(task.getException() != null ? task.getException().getMessage() : null);
                            }
                        }
                    })
                    .onSuccessTask(new SuccessContinuation<DriverDetailsResponse, InstanceIdResult>() {
                        @Override
                        public final Task<InstanceIdResult> then(DriverDetailsResponse ignore) {
                            // Reached only when the driver task succeeded; its result is not used.
                            Log.d(MainActivityViewModel.this.getTag(), "Obtaining device FCM Instance ID");
                            // Get the device FCM instance id
                            return FirebaseInstanceId.getInstance().getInstanceId();
                        }
                    })
                    .onSuccessTask(new SuccessContinuation<InstanceIdResult, ResponseBody>() {
                        @Override
                        public final Task<ResponseBody> then(InstanceIdResult instanceIdResult) {
                            final String deviceToken = instanceIdResult != null ? instanceIdResult.getToken() : null;
                            // A null FCM token, or a missing uid below, fails the chain here
                            // instead of sending a request.
                            if (deviceToken == null) {
                                return Tasks.forException(new RuntimeException("deviceToken returned by Firebase is null"));
                            }

                            Log.d(MainActivityViewModel.this.getTag(), "Device FCM Instance ID: " + deviceToken);
                            // instanceId receives the FCM token, while deviceToken keeps the auth
                            // token.
                            instanceId.setValue(deviceToken);

                            FirebaseUser user = firebaseUser.getValue();
                            String uid = user != null ? user.getUid() : null;
                            if (uid == null) {
                                return Tasks.forException(new RuntimeException("uid is null"));
                            }

                            // Register the device token with the backend
                            return ApiTaskExtensionsKt.toTask$default(ApiClient.INSTANCE.getApiService().registerDeviceToken(
                                    uid,
                                    deviceToken,
                                    "Android"
                            ), null, 1, null);
                        }
                    });
        } else {
            // Without a user no asynchronous work starts. Status goes straight from InProgress to
            // NotLoggedIn, and the auth token on ApiClient is cleared.
            Log.d(tag, "User NOT signed in");
            // User is not signed in
            deviceToken.setValue(null);
            ApiClient.INSTANCE.setAuthToken(null);
            status.setValue(InitState.NotLoggedIn);
        }
    }

    /**
     * True from the start of signIn until the driver step sets a final status; with no user, it
     * switches to NotLoggedIn within the same call.
     */
    public final boolean isInProgress() {
        return status.getValue() == InitState.InProgress;
    }

    /**
     * NotStarted and InProgress are transient. NotLoggedIn, the two LoggedIn values and
     * ErrorOccurred are the end states signIn can reach, and the LoggedIn choice depends on
     * whether the user's email is verified.
     */
    public enum InitState {
        NotStarted,
        InProgress,
        NotLoggedIn,
        LoggedInEmailNotVerified,
        LoggedInEmailVerified,
        ErrorOccurred
    }
}
