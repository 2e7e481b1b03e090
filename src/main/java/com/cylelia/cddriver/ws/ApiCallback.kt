package com.cylelia.cddriver.ws

import com.cylelia.cddriver.exceptions.ApiException
import com.cylelia.cddriver.helpers.RequestFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback that unwraps the backend envelope: data and message on success, a rejected
 * token apart, and every other failure as one exception.
 */
interface ApiCallback<T> : Callback<BaseResponse<T>> {

    fun onFailure(e: Exception)

    fun onSuccess(result: T?, message: String?)

    /**
     * Called on HTTP 401. Ends in onFailure, so a caller waiting for either outcome always gets one.
     */
    fun onTokenExpired() {
        onFailure(ApiException(null, "Token expired"))
    }

    override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
        // A Throwable that is not an Exception, such as an Error, is wrapped so that the
        // one-argument onFailure sees every failure.
        onFailure(if (t is Exception) t else Exception(t))
    }

    override fun onResponse(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>) {
        if (response.isSuccessful) {
            val body = response.body()
            // A 2xx response with no body reaches onSuccess with both values null, not onFailure.
            onSuccess(body?.data, body?.message)
        } else if (response.code() == 401) {
            onTokenExpired()
        } else {
            onFailure(RequestFactory.instance.errorFromResponse(response))
        }
    }
}
