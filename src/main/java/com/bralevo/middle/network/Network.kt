package com.bralevo.middle.network

import android.content.Context
import com.bralevo.unified.network.NCNetworkManager
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Object to manage network connection and related issues.
 */
interface Network {

    fun connect(context: Context, port: String, address: String, secured: Boolean): Completable

    /**
     * Same as the shorter overload but with an explicit connect timeout in seconds.
     */
    fun connect(context: Context, port: String, address: String, secured: Boolean, timeoutSeconds: Int): Completable

    fun reSubscribe()

    fun forceReconnect(): Completable

    fun checkNetworkConnection(): Completable

    val networkManager: NCNetworkManager

    val offlineNetworkManager: NCNetworkManager

    val networkConfiguration: NetworkConfiguration

    val isConnected: Boolean

    //Triggered when connected to the server
    val connectEventObservable: Observable<String>

    //Triggered when server sends reCONNECT message
    val reconnectObservable: Observable<String>

    //Triggered when server sends reSUBSCRIBE message
    val reSubscribeEventObservable: Observable<String>

    /**
     * Completely shutdown all manager and all its activities
     */
    fun dispose()

    /**
     * Carries a message describing why no internet connection is available.
     */
    class NoInternetException(message: String) : Exception(message)
}
