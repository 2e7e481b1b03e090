package com.cylelia.cddriver.extensions;

import app.collections.f;

import com.cylelia.cddriver.helpers.RequestFactory;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.BaseResponse;
import com.google.android.gms.e.j;
import com.google.android.gms.e.m;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.r;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public final class ApiCallExtensionsKt {
    public static final <T> T unwrapBody(e.b_2<BaseResponse<T>> unwrapBody) throws IOException, InterruptedException, ExecutionException {
        f.b(unwrapBody, "receiver$0");
        // Runs the call synchronously and returns only its data; a null response yields null
        // rather than throwing.
        BaseResponse execute = execute(unwrapBody);
        T body;
        if (execute != null) {
            body = (T) execute.getData();
        } else {
            body = null;
        }
        return body;
    }

    public static final <T> BaseResponse<T> execute(e.b_2<BaseResponse<T>> receiver) throws IOException, InterruptedException, ExecutionException {
        f.b(receiver, "receiver$0");
        // Blocks the calling thread until the ID token is fetched, so this must not run on the
        // main thread; passing false reuses a cached token when still valid.
        j tokenTask = FirebaseAuth.getInstance().a(false);
        com.google.firebase.auth.r tokenResult = (com.google.firebase.auth.r) com.google.android.gms.e.m.a(tokenTask);
        ApiClient apiClient = ApiClient.INSTANCE;
        f.a(tokenResult, "getTokenResult");
        // The token must be set on the shared client before the call executes, or the request goes
        // out with the previous token.
        apiClient.setAuthToken(tokenResult.a());
        e.r<BaseResponse<T>> response = receiver.a();
        f.a(response, "response");
        // A non-successful HTTP status is turned into an error built from the response and thrown
        // unchecked, so callers do not see it in the signature.
        if (!response.c()) {
            throw sneakyThrow((Throwable) RequestFactory.instance.errorFromResponse(response));
        }
        return response.d();
    }

    // Rethrows any throwable without having to declare it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is erased at runtime, so the original throwable propagates unchanged; the
        // declared return type only lets callers write "throw".
        throw (E) thrown;
    }
}
