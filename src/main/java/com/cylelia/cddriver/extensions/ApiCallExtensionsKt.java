/*
 * Blocking helpers for Retrofit calls whose body is a BaseResponse wrapper. execute waits on the
 * Firebase access-token task, stores the token on the shared ApiClient singleton, then runs the
 * call synchronously on the calling thread. unwrapBody builds on execute to return only the
 * wrapped data. Tasks.await must not run on the main thread, so both belong on a worker thread.
 */
package com.cylelia.cddriver.extensions;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.helpers.RequestFactory;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.BaseResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public final class ApiCallExtensionsKt {
    /**
     * Gives null when a successful response carries no body; HTTP errors surface as exceptions
     * from execute, never as null.
     */
    public static final <T> T unwrapBody(retrofit2.Call<BaseResponse<T>> call) throws IOException, InterruptedException, ExecutionException {
        Intrinsics.checkParameterIsNotNull(call, "receiver$0");
        BaseResponse<T> response = execute(call);
        T body;
        if (response != null) {
            body = response.getData();
        } else {
            body = null;
        }
        return body;
    }

    public static final <T> BaseResponse<T> execute(retrofit2.Call<BaseResponse<T>> receiver) throws IOException, InterruptedException, ExecutionException {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        // Passing false fetches the token without forcing a refresh.
        Task tokenTask = FirebaseAuth.getInstance().getAccessToken(false);
        com.google.firebase.auth.GetTokenResult tokenResult = (com.google.firebase.auth.GetTokenResult) com.google.android.gms.tasks.Tasks.await(tokenTask);
        ApiClient apiClient = ApiClient.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(tokenResult, "getTokenResult");
        // This is written before the request runs; ApiClient is one shared instance, so concurrent
        // callers write the same field.
        apiClient.setAuthToken(tokenResult.getToken());
        retrofit2.Response<BaseResponse<T>> response = receiver.execute();
        Intrinsics.checkExpressionValueIsNotNull(response, "response");
        if (!response.isSuccessful()) {
            // Any status outside 200 to 299 becomes an exception built by RequestFactory and is
            // rethrown unchecked, so the body line below is reached only on success.
            throw sneakyThrow((Throwable) RequestFactory.instance.errorFromResponse(response));
        }
        return response.body();
    }

    // Rethrows any throwable without having to declare it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is erased at runtime, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (E) thrown;
    }
}
