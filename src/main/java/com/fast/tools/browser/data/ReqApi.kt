package com.fast.tools.browser.data

import browser.core.data.remote.api.ApiService
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.Retrofit

/**
 * @Description: 请求API
 */
internal fun reqApi(): ApiService {
    // Builds a fresh ApiService on each call; base URL and client are read each time.
    val builder = Retrofit.Builder()
    builder.baseUrl(DataManager.instance.baseUrl)
    builder.client(DataManager.instance.getHttpClient())
    builder.addCallAdapterFactory(CoroutineCallAdapterFactory())
    // Only converter registered, so Retrofit uses it for every body.
    builder.addConverterFactory(v.x.a.a_2.a())
    return builder.build().create(ApiService::class.java)
}
