@file:JvmName("ApiTaskKotlinExtensionsKt")

package com.cylelia.cddriver.extensions

import com.cylelia.cddriver.ws.BaseResponse
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import retrofit2.Call

/**
 * Kotlin form of ApiTaskExtensionsKt.toTaskWithAuth: fetches the ID token first, then runs the
 * call as a Task.
 */
fun <T> Call<BaseResponse<T>>.toTaskWithAuth(cancellationToken: CancellationToken? = null): Task<T> =
        ApiTaskExtensionsKt.toTaskWithAuth(this, cancellationToken)
