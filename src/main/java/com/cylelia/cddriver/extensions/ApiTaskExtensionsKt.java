/*
 * Non-blocking counterparts of the call helpers, adapting a Retrofit call with a BaseResponse body
 * into a Play services Task. toTask enqueues the call and completes a TaskCompletionSource from
 * the ApiCallback outcome, optionally tied to a CancellationToken that also cancels the HTTP call.
 * toTaskWithAuth first fetches the Firebase access token, stores it on the shared ApiClient, and
 * only then chains into toTask, so the request is enqueued after the token is set. The $default
 * variants substitute a null token when bit 0 of the mask is set.
 */
package com.cylelia.cddriver.extensions;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.ws.ApiCallback;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.BaseResponse;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import retrofit2.Response;

public final class ApiTaskExtensionsKt {
    /**
     * Default-argument entry point: bit 0 of mask marks the token as omitted, e.g. mask 1 turns
     * any passed token into null while mask 0 keeps it; obj is ignored.
     */
    public static Task toTask$default(retrofit2.Call toTask, CancellationToken cancellationToken, int mask, Object obj) {
        if ((mask & 1) != 0) {
            cancellationToken = (CancellationToken) null;
        }
        return toTask(toTask, cancellationToken);
    }

    /**
     * The returned task completes once, with whichever of result, failure or cancellation arrives
     * first; the try setters make later outcomes no-ops instead of throwing.
     */
    public static final <T> Task<T> toTask(retrofit2.Call<BaseResponse<T>> call, final CancellationToken cancellationToken) {
        TaskCompletionSource taskCompletionSource;
        Intrinsics.checkParameterIsNotNull(call, "receiver$0");
        if (cancellationToken != null) {
            // Cancelling the token cancels the request; the completion source built with the token
            // marks the task cancelled.
            cancellationToken.onCanceledRequested((OnTokenCanceledListener) new OnTokenCanceledListener() {
                @Override
                public void onCanceled() {
                    call.cancel();
                }
            });
            taskCompletionSource = new TaskCompletionSource(cancellationToken);
        } else {
            taskCompletionSource = new TaskCompletionSource();
        }
        call.enqueue(new ApiCallback<T>() {
            @Override
            public void onFailure(Exception e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                // If the task already finished, for example through cancellation, trySetException
                // leaves it unchanged.
                taskCompletionSource.trySetException(e);
            }

            @Override
            public void onSuccess(T result, String message) {
                // message is dropped; only result reaches the task.
                taskCompletionSource.trySetResult(result);
            }

            // These three overrides add nothing of their own and delegate to
            // ApiCallback.DefaultImpls, so token expiry and the raw Retrofit callbacks behave as
            // the interface defines them.
            @Override
            public void onTokenExpired() {
                ApiCallback.DefaultImpls.onTokenExpired(this);
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponse<T>> call, Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");
                ApiCallback.DefaultImpls.onFailure(this, call, t);
            }

            @Override
            public void onResponse(retrofit2.Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");
                ApiCallback.DefaultImpls.onResponse(this, call, response);
            }
        });
        // Returned at once; enqueue runs the request asynchronously, so this method never blocks.
        Task task = taskCompletionSource.getTask();
        Intrinsics.checkExpressionValueIsNotNull(task, "taskCompletionSource.task");
        return task;
    }

    /**
     * Same mask handling as toTask$default: with bit 0 set the token becomes null.
     */
    public static Task toTaskWithAuth$default(retrofit2.Call toTaskWithAuth, CancellationToken cancellationToken, int mask, Object obj) {
        if ((mask & 1) != 0) {
            cancellationToken = (CancellationToken) null;
        }
        return toTaskWithAuth(toTaskWithAuth, cancellationToken);
    }

    public static final <T> Task<T> toTaskWithAuth(final retrofit2.Call<BaseResponse<T>> call, final CancellationToken cancellationToken) {
        Intrinsics.checkParameterIsNotNull(call, "receiver$0");
        // onSuccessTask runs the continuation only when the token fetch succeeds; a failed fetch
        // fails the returned task with that exception and the call is never enqueued.
        Task task = FirebaseAuth.getInstance().getAccessToken(false).onSuccessTask((SuccessContinuation) new SuccessContinuation() {
            public final Task then(com.google.firebase.auth.GetTokenResult it) {
                // Written before toTask so the token is already in place when the call is
                // enqueued.
                ApiClient.INSTANCE.setAuthToken(it.getToken());
                return ApiTaskExtensionsKt.toTask(call, cancellationToken);
            }

            // Bridge for the untyped SuccessContinuation interface, casting the result to
            // GetTokenResult.
            @Override
            public Task then(Object o) {
                return then((com.google.firebase.auth.GetTokenResult) o);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(task, "FirebaseAuth.getInstance\u2026(cancellationToken)\n    }");
        return task;
    }
}
