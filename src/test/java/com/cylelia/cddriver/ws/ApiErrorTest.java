/*
 * Checks how the Kotlin toTask extension turns a Retrofit call from ApiClient's service into a
 * Play Services Task. A call the server refuses, either a repeated sign-up or a call with no auth
 * token, must fail the task with an ApiException. A token cancelled before the task is made must
 * cancel both the Retrofit call and the task. Each test starts the server through AppTestSupport
 * and then waits with AppTestSupport.waitFor before checking the task's state.
 */
package com.cylelia.cddriver.ws;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.entity.driver.NewDriverRequest;
import com.cylelia.cddriver.exceptions.ApiException;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorTest {
    /** A refused call reaches the caller as an ApiException carrying the server's message. */
    @Test
    public void refusedSignUpFailsTheTaskWithTheServersMessage() {
        // The first sign-up registers the address. That makes the identical createDriver request
        // below a duplicate for the server to refuse.
        AppTestSupport.signUp("twice@example.com", "secret1", false);
        NewDriverRequest again = new NewDriverRequest();
        again.setFirstName("Dana");
        again.setLastName("Driver");
        again.setEmail("twice@example.com");
        again.setPhoneNumber("0400111222");
        again.setPassword("secret1");
        // toTask$default is the Java name of Kotlin's default-argument form. Mask 1 marks the
        // cancellation-token argument as not given, so its default is used and the null beside it
        // is ignored.
        Task<?> task = ApiTaskExtensionsKt.toTask$default(ApiClient.INSTANCE.getApiService().createDriver(again), null, 1, null);
        // Polls isComplete with a limit of 10000. The asserts below then read whatever state the
        // task ended in.
        AppTestSupport.waitFor(task::isComplete, 10000);
        assertFalse(task.isSuccessful());
        assertTrue(task.getException() instanceof ApiException);
        // The message is also the assert's failure text, so a failed run shows what the server
        // actually said.
        assertTrue(task.getException().getMessage(), task.getException().getMessage().contains("twice@example.com"));
    }

    /** Without the ID token the server refuses the call, and the task fails instead of hanging. */
    @Test
    public void callWithoutTokenFails() {
        AppTestSupport.startServer();
        // The token is cleared on the shared ApiClient.INSTANCE, not on a single call, so the
        // request built next goes out without it.
        ApiClient.INSTANCE.setAuthToken(null);
        Task<?> task = ApiTaskExtensionsKt.toTask$default(ApiClient.INSTANCE.getApiService().getDriverDetails(1L), null, 1, null);
        AppTestSupport.waitFor(task::isComplete, 10000);
        assertFalse(task.isSuccessful());
        assertTrue(task.getException() instanceof ApiException);
    }

    /** A cancelled token cancels the call, and the call's answer is dropped instead of thrown. */
    @Test
    public void cancellingTheTokenCancelsTheCall() {
        AppTestSupport.startServer();
        Call<BaseResponse<DriverDetailsResponse>> call = ApiClient.INSTANCE.getApiService().getDriverDetails(1L);
        CancellationTokenSource cancel = new CancellationTokenSource();
        // The token is cancelled before toTask is called. This covers a token that is already
        // cancelled when the task is created.
        cancel.cancel();
        Task<?> task = ApiTaskExtensionsKt.toTask(call, cancel.getToken());
        // The condition is never true, so this only waits out the 500 limit and gives the call
        // time to settle.
        AppTestSupport.waitFor(() -> false, 500);
        assertTrue(call.isCanceled());
        // The task ends cancelled, not failed, even though the call itself was started and
        // answered.
        assertTrue(task.isCanceled());
    }
}
