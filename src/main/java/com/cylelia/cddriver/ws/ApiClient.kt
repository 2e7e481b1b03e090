/*
 * Builds the app's ApiService once, on the first access of apiService, and adds the current bearer
 * token to each outgoing request. setAuthToken can be called at any time. The interceptor reads
 * the token on every request, so a new token applies to the next call without rebuilding the
 * client.
 */
package com.cylelia.cddriver.ws

import com.cylelia.cddriver.helpers.GsonHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit client of the app. The backend address is the system property
 * cddriver.api.url, read at first use; every request carries the token last set here.
 */
object ApiClient {

    private const val API_URL_PROPERTY = "cddriver.api.url"
    private const val DEFAULT_API_URL = "http://127.0.0.1:8080/"

    @Volatile
    private var token: String? = null

    val apiService: ApiService by lazy {
        val httpClient = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val request = chain.request()
                    // The token is copied once so that the null check and the header use the same
                    // value, even if setAuthToken runs in between.
                    val currentToken = token
                    if (currentToken != null) {
                        chain.proceed(request.newBuilder()
                                .header("Authorization", "Bearer $currentToken")
                                .build())
                    } else {
                        chain.proceed(request)
                    }
                }
                .build()
        // The system property is read only inside this lazy block, so setting it after first use
        // has no effect. Retrofit rejects a base URL that does not end in a slash.
        Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.instance.gson))
                .build()
                .create(ApiService::class.java)
    }

    fun setAuthToken(token: String?) {
        this.token = token
    }
}
