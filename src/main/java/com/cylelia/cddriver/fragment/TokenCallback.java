/*
 * Stores the token from a completed token request in ApiClient; the one shared INSTANCE holds no
 * state.
 */
package com.cylelia.cddriver.fragment;

import com.cylelia.cddriver.ws.ApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import kotlin.jvm.internal.Intrinsics;

final class TokenCallback<TResult> implements OnCompleteListener<GetTokenResult> {
    public static final TokenCallback INSTANCE = new TokenCallback<>();

    @Override
    public final void onComplete(Task<GetTokenResult> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // A failed request leaves whatever token ApiClient already holds unchanged.
        if (it.isSuccessful()) {
            ApiClient apiClient = ApiClient.INSTANCE;
            GetTokenResult result = it.getResult();
            // A successful task with a null result or a null token throws NullPointerException
            // instead of storing a value.
            if (result == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(result, "it.result!!");
            String token = result.getToken();
            if (token == null) {
                Intrinsics.throwNpe();
            }
            apiClient.setAuthToken(token);
        }

    }
}
