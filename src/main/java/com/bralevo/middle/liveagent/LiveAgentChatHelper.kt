/*
 * Builds the live chat URL for the current user from the licensee's chat config. It queries the
 * department status endpoint, picks the online or offline chat address, resolves it through
 * getUrls, then appends the player's name and email. The Retrofit client is built once in the
 * constructor, and each read of chatUrl starts a new request chain.
 */
package com.bralevo.middle.liveagent

import android.net.Uri
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.bralevo.middle.data.Repository
import com.bralevo.middle.geturls.GetUrls
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LiveAgentChatHelper(private val repository: Repository, okHttpClient: OkHttpClient, private val getUrls: GetUrls) {

    private val retrofit: LiveAgentApi

    /**
     * newBuilder copies the injected client, so the added logging interceptor leaves the shared
     * one unchanged.
     */
    init {

        // The base URL is only a placeholder: every request passes its full URL via @Url
        retrofit = Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(okHttpClient.newBuilder()
                        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LiveAgentApi::class.java)
    }


    /**
     * As a getter, it rereads the config and user info on every access; work runs on the io
     * scheduler and results arrive on the Android main thread.
     */
    val chatUrl: Single<String> get() {

        // Without a chat config the Single fails with a NullPointerException; otherwise the
        // {DEPARTMENT_ID} and {API_KEY} placeholders in the endpoint URL are filled from it.
        return repository.licenseeSettings.liveAgentChatConfigFeatureConfig?.let { liveAgentChatConfigFeatureConfig ->
            retrofit.getDepartmentStatus(
                    liveAgentChatConfigFeatureConfig.endpointUrl
                            .replace("{DEPARTMENT_ID}", liveAgentChatConfigFeatureConfig.departmentId)
                            .replace("{API_KEY}", liveAgentChatConfigFeatureConfig.apiKey)
            )
                    // A status containing "T" (case-insensitive) means the department is online
                    .map { if (it.response.onlineStatus.contains("T", true)) liveAgentChatConfigFeatureConfig.onlineChatUrl else liveAgentChatConfigFeatureConfig.offlineChatUrl }
                    .flatMap { getUrls.getUrl(it) }
                    .map { url ->
                        val sb = StringBuilder(url)
                        // Each name or email is appended only when present, URL-encoded, so
                        // the resolved URL must already hold a query string.
                        repository.userInfo.playerInfoData?.firstName?.let { sb.append("&firstName=${Uri.encode(it)}") }
                        repository.userInfo.playerInfoData?.lastName?.let { sb.append("&lastName=${Uri.encode(it)}") }
                        repository.userInfo.playerInfoData?.email?.let { sb.append("&email=${Uri.encode(it)}") }
                        sb.toString()
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }

                ?: Single.error(NullPointerException("liveagent_chat_feature_config == null"))

    }
}
