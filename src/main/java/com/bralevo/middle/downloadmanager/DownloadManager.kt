/*
 * Binds to DownloadService when constructed and forwards download, pause and cancel requests to it
 * once the binding is established. Until onServiceConnected runs, service is null, so those
 * requests are silently dropped. addListener queues listeners in pendingServiceListeners, and on
 * connection they are handed to the service before the OnInitListeners are told the service is
 * ready. One shared instance lives in the companion object and is created by init.
 */
package com.bralevo.middle.downloadmanager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.bralevo.unified.utils.Logger
import java.util.concurrent.CopyOnWriteArrayList

class DownloadManager(context: Context) {

    private val listeners: ArrayList<OnInitListener> = ArrayList()
    var service: DownloadService? = null
    /**
     * Copy-on-write, so removeListener can remove an entry while onServiceConnected is iterating
     * over the list.
     */
    private val pendingServiceListeners = CopyOnWriteArrayList<DownloadService.DownloadServiceListener>()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            Logger.d("onServiceConnected")

            service = (iBinder as DownloadService.DownloadServiceBinder).service

            for (pendingListener in pendingServiceListeners)
                service!!.addListener(pendingListener)

            // Cleared after the transfer, so a listener is not added to the service a second time
            // on a later connection.
            pendingServiceListeners.clear()

            for (listener in listeners) {
                listener.onInit()
            }
        }

        // service is not reset here, so it keeps pointing at the last bound instance.
        override fun onServiceDisconnected(componentName: ComponentName) {
        }
    }

    init {
        val intent = Intent(context, DownloadService::class.java)
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * The request is dropped without error if the service is not bound yet. Callers can wait for
     * OnInitListener.onInit before calling this.
     */
    fun download(downloadItem: DownloadItem) {
        if (service != null) {
            service!!.addDownload(downloadItem)
        }
    }

    fun pauseDownload(downloadItem: DownloadItem) {
        if (service != null) {
            service!!.pause(downloadItem)
        }
    }

    fun cancelDownload(downloadItem: DownloadItem) {
        if (service != null) {
            service!!.cancelDownload(downloadItem)
        }
    }

    fun addOnInitListener(listener: OnInitListener) {
        listeners.add(listener)
    }

    fun removeOnInitListener(listener: OnInitListener) {
        listeners.remove(listener)
    }

    fun addListener(listener: DownloadService.DownloadServiceListener) {
        if (service != null) {
            service!!.addListener(listener)
        } else {
            pendingServiceListeners.add(listener)
        }
    }

    /**
     * Removes from both places, because the listener may still be pending or may already have been
     * handed to the service.
     */
    fun removeListener(listener: DownloadService.DownloadServiceListener) {
        pendingServiceListeners.remove(listener)
        service?.removeListener(listener)
    }

    /**
     * Resets and cleans up the item directly, without going through the service or its queues.
     */
    fun cleanUp(downloadItem: DownloadItem) {
        downloadItem.reset()
        downloadItem.cleanUp()
    }

    interface OnInitListener {
        /**
         * called when DownloadService has been bound
         */
        fun onInit()
    }

    companion object {

        private val LOG_TAG = DownloadManager::class.java.simpleName

        private lateinit var instance: DownloadManager

        fun init(context: Context) {
            instance = DownloadManager(context)
        }

        /**
         * Throws UninitializedPropertyAccessException if init has not run before this call.
         */
        fun get(): DownloadManager {
            return instance
        }
    }
}
