package com.cylelia.cddriver.extensions;

import app.collections.f;

import com.cylelia.cddriver.ws.ApiCallback;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.BaseResponse;
import com.google.android.gms.e.a_2;
import com.google.android.gms.e.g;
import com.google.android.gms.e.i;
import com.google.android.gms.e.j;
import com.google.android.gms.e.k;
import com.google.firebase.auth.FirebaseAuth;

import e.r;

public final class ApiTaskExtensionsKt {
    public static j toTask$default(e.b_2 toTask, a_2 cancellationToken, int mask, Object obj) {
        // Bit 0 of the mask marks the token argument as omitted, in which case no cancellation is
        // used.
        if ((mask & 1) != 0) {
            cancellationToken = (a_2) null;
        }
        return toTask(toTask, cancellationToken);
    }

    public static final <T> j<T> toTask(e.b_2<BaseResponse<T>> toTask, final a_2 cancellationToken) {
        k taskCompletionSource;
        f.b(toTask, "receiver$0");
        if (cancellationToken != null) {
            // Registers an empty listener on the token; the completion source built with the token
            // is what ties cancellation to the task.
            cancellationToken.a((g) new g() {
            });
            taskCompletionSource = new k(cancellationToken);
        } else {
            taskCompletionSource = new k();
        }
        // The call is enqueued asynchronously; the returned task completes with the data on
        // success or fails with the reported exception.
        toTask.a(new ApiCallback<T>() {
            @Override
            public void onFailure(Exception e) {
                f.b(e, "e");
                taskCompletionSource.a(e);
            }

            @Override
            public void onSuccess(T result, String message) {
                taskCompletionSource.a(result);
            }

            @Override
            public void onTokenExpired() {
                ApiCallback.DefaultImpls.onTokenExpired(this);
            }

            @Override
            public void a(e.b_2<BaseResponse<T>> call, Throwable t) {
                f.b(call, "call");
                f.b(t, "t");
                // Transport failures go through the callback's default handling, which ends in
                // onFailure above.
                ApiCallback.DefaultImpls.onFailure(this, call, t);
            }

            @Override
            public void a(e.b_2<BaseResponse<T>> call, r<BaseResponse<T>> response) {
                f.b(call, "call");
                f.b(response, "response");
                ApiCallback.DefaultImpls.onResponse(this, call, response);
            }
        });
        j task = taskCompletionSource.a();
        f.a(task, "taskCompletionSource.task");
        return task;
    }

    public static j toTaskWithAuth$default(e.b_2 toTaskWithAuth, a_2 cancellationToken, int mask, Object obj) {
        if ((mask & 1) != 0) {
            cancellationToken = (a_2) null;
        }
        return toTaskWithAuth(toTaskWithAuth, cancellationToken);
    }

    public static final <T> j<T> toTaskWithAuth(final e.b_2<BaseResponse<T>> toTaskWithAuth, final a_2 cancellationToken) {
        f.b(toTaskWithAuth, "receiver$0");
        // The token is fetched first and the call is only started once it arrives; a token failure
        // fails the returned task without sending the request.
        j task = FirebaseAuth.getInstance().a(false).a((i) new i() {
            public final j a(com.google.firebase.auth.r it) {
                // Sets the token on the shared client, so concurrent calls all use whichever token
                // was set last.
                ApiClient.INSTANCE.setAuthToken(it.a());
                return ApiTaskExtensionsKt.toTask(toTaskWithAuth, cancellationToken);
            }

            @Override
            public j a(Object o) {
                return a((com.google.firebase.auth.r) o);
            }
        });
        f.a(task, "FirebaseAuth.getInstance\u2026(cancellationToken)\n    }");
        return task;
    }
}
