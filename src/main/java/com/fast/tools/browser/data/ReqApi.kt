/*
 * Builds a new Retrofit instance on each call from DataManager's base URL and client, with
 * coroutine and Gson support, and returns its ApiService implementation.
 */
package com.fast.tools.browser.data

import app.common.base.feature.api.ApiService
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.Retrofit

/**
 * @Description: 请求API
 */
internal fun reqApi(): ApiService {
    val builder = Retrofit.Builder()
    // Retrofit rejects a base URL that does not end in a slash.
    builder.baseUrl(DataManager.instance.baseUrl)
    builder.client(DataManager.instance.getHttpClient())
    builder.addCallAdapterFactory(CoroutineCallAdapterFactory())
    builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
    return builder.build().create(ApiService::class.java)
}
