/*
 * Signs a driver in with email and password through Firebase, loads that driver's record, then
 * registers the device's push token with the API. login checks the bound form values, sets
 * loading, and builds one task chain: sign-in, AuthResultMapper's driver lookup, a step that
 * stores the driver id and publishes loginResult, and a final step that sends the token. loading
 * also acts as a lock, so calling login while a chain is running does nothing.
 */
package com.cylelia.cddriver.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.extensions.ClassExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.ApiService;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public final class SimpleLoginCredentialsViewModel extends AndroidViewModel {
    private final MutableLiveData<String> email;
    private final MutableLiveData<String> password;
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<String> errorMessage;
    /**
     * Receives the sign-in and driver-lookup task whether it succeeded or failed, so observers
     * must check isSuccessful themselves.
     */
    private final MutableLiveData<Task<?>> loginResult;

    public final MutableLiveData<String> getEmail() {
        return this.email;
    }

    public final MutableLiveData<String> getPassword() {
        return this.password;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData<Task<?>> getLoginResult() {
        return this.loginResult;
    }

    public final void login() {
        // Only an exact true blocks the call; a null loading value still lets sign-in start.
        if (!Intrinsics.areEqual(this.loading.getValue(), true)) {
            CharSequence charSequence = this.email.getValue();
            // Blank means null, empty or whitespace only, so an email of "   " returns here
            // silently without setting any error message.
            if ((charSequence == null || StringsKt.isBlank(charSequence)) != false) {
                return;
            }
            CharSequence charSequence2 = this.password.getValue();
            // Unlike the email check, this tests only for null or empty, so a password of three
            // spaces is still sent to Firebase.
            if ((charSequence2 == null || charSequence2.length() == 0 ? 1 : 0) != 0) {
                return;
            }
            this.loading.setValue(true);
            this.errorMessage.setValue(null);
            Log.d(ClassExtensionsKt.simpleClassName(this), "Signing in...");
            FirebaseAuth instance = FirebaseAuth.getInstance();
            Object emailValue = this.email.getValue();
            String str = (String) emailValue;
            Object passwordValue = this.password.getValue();
            // Sign in, load the driver, then register this device's FCM token
            instance.signInWithEmailAndPassword(str, (String) passwordValue).onSuccessTask(AuthResultMapper.INSTANCE).continueWithTask(new Continuation<DriverDetailsResponse, Task<InstanceIdResult>>() {
                @Override
                public Task<InstanceIdResult> then(Task<DriverDetailsResponse> task) {
                    return onAuthComplete(task);
                }

                // Runs on the main thread because continueWithTask is given no executor, which is
                // what makes the setValue calls valid. A failure in either sign-in or the driver
                // lookup arrives here as the same failed task. Both cases get the one generic
                // login_error_msg, not the exception text.
                public final Task<InstanceIdResult> onAuthComplete(Task<DriverDetailsResponse> task) {
                    if (task.isSuccessful()) {
                        DriverDetailsResponse driverDetailsResponse = task.getResult();
                        Long driverId = driverDetailsResponse.getId();
                        // The driver id is kept in the process-wide ApiAuthProvider singleton;
                        // within this class, this is the only place it is set.
                        ApiAuthProvider.INSTANCE.setDriverId(Long.valueOf(driverId.longValue()));
                    } else {
                        SimpleLoginCredentialsViewModel.this.getErrorMessage().setValue(SimpleLoginCredentialsViewModel.this.getApplication().getString(R.string.login_error_msg));
                    }
                    SimpleLoginCredentialsViewModel.this.getLoading().setValue(false);
                    // Set after loading is cleared, so an observer reacting to loginResult already
                    // sees loading as false.
                    SimpleLoginCredentialsViewModel.this.getLoginResult().setValue(task);
                    Log.d(ClassExtensionsKt.simpleClassName(SimpleLoginCredentialsViewModel.this), "Obtaining device FCM Instance ID");
                    FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
                    // The token lookup runs even after a failed sign-in, because this continuation
                    // is chained with continueWithTask rather than a success-only step.
                    return instanceId.getInstanceId();
                }
            }).onSuccessTask(new SuccessContinuation<InstanceIdResult, Object>() {
                @Override
                public Task then(InstanceIdResult instanceIdResult) {
                    // Only a successful instance-id lookup reaches this step. A null result or a
                    // null token ends the chain with a failed task that names the missing value.
                    if (instanceIdResult != null) {
                        String deviceToken = instanceIdResult.getToken();
                        if (deviceToken != null) {
                            Log.d(ClassExtensionsKt.simpleClassName(SimpleLoginCredentialsViewModel.this), "Device FCM Instance ID: " + deviceToken);
                            FirebaseAuth instance = FirebaseAuth.getInstance();
                            // With no signed-in user, the chain ends in the "uid is null" failed
                            // task instead of sending a registration request.
                            FirebaseUser currentUser = instance.getCurrentUser();
                            if (currentUser != null) {
                                String uid = currentUser.getUid();
                                if (uid != null) {
                                    // Nothing in this class waits on the returned task, so a
                                    // failed registration changes neither loading nor
                                    // errorMessage.
                                    return ApiTaskExtensionsKt.toTask$default(ApiClient.INSTANCE.getApiService().registerDeviceToken(uid, deviceToken, "Android"), null, 1, null);
                                }
                            }
                            return Tasks.forException(new RuntimeException("uid is null"));
                        }
                    }
                    return Tasks.forException(new RuntimeException("deviceToken returned by Firebase is null"));
                }
            });
        }
    }

    // Loads the driver details for the user that just signed in
    private static final class AuthResultMapper implements SuccessContinuation<AuthResult, DriverDetailsResponse> {
        /**
         * The mapper holds no state, so one shared instance serves every login call.
         */
        public static final AuthResultMapper INSTANCE = new AuthResultMapper();

        @Override
        public final Task<DriverDetailsResponse> then(AuthResult authResult) {
            ApiService apiService = ApiClient.INSTANCE.getApiService();
            FirebaseUser user = authResult.getUser();
            // Taken from this sign-in's AuthResult rather than from FirebaseAuth's current user.
            // onSuccessTask calls the mapper only after sign-in succeeds.
            String str = user.getUid();
            return ApiTaskExtensionsKt.toTaskWithAuth$default(apiService.getDriverByFirebaseUid(str), null, 1, null);
        }
    }

    /**
     * Email and password start as empty strings rather than null, so bound text fields start
     * empty, and login rejects them until they are filled. errorMessage and loginResult start with
     * no value.
     */
    public SimpleLoginCredentialsViewModel(Application application) {
        super(application);
        MutableLiveData<String> emailData = new MutableLiveData<>();
        emailData.setValue("");
        this.email = emailData;
        MutableLiveData<String> passwordData = new MutableLiveData<>();
        passwordData.setValue("");
        this.password = passwordData;
        MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
        loadingData.setValue(false);
        this.loading = loadingData;
        this.errorMessage = new MutableLiveData<>();
        this.loginResult = new MutableLiveData<>();
    }
}
