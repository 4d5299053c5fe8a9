/*
 * Renders one more-apps entry with icon, title and a progress bar that follows the app's download
 * state. update and onAttachedToWindow ask MoreAppsModel for the app's DownloadItem, store it, and
 * register one shared listener with DownloadManager unless the item is already downloaded;
 * onDetachedFromWindow removes it. Listener callbacks are filtered to the stored item and posted
 * through a Handler before they touch views. init must run before update, and update before the
 * view is attached, because both paths dereference moreAppsModel and app with !!.
 */
package com.bralevo.unified.main.moreapps

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.middle.model.AppInfo
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.moreapps.MoreAppsModel
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.ProgressViewWithAnimation

class AppItemView : RelativeLayout {
    private lateinit var appImageView: ImageView
    private lateinit var progressView: ProgressViewWithAnimation
    private lateinit var description: TextView
    private lateinit var rippleView: View

    private var app: AppInfo? = null
    private var downloadItem: DownloadItem? = null
    private var moreAppsModel: MoreAppsModel? = null
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Built on the constructing thread's looper, so posted view updates run on that thread rather
     * than on the thread that delivers download callbacks.
     */
    private val uiHandler = Handler()
    private val downloadServiceListener = object : DownloadService.DownloadServiceListener {
        override fun onProgress(downloadItem: DownloadItem, downloadedSize: Long, totalSize: Long) {
            // Both sizes are cut to whole kilobytes first, e.g. 512000 of 1024000 bytes gives 500
            // * 100 / 1000 = 50.
            val progress = ((downloadedSize / 1024).toDouble() * 100 / (totalSize / 1024)).toInt()

            Logger.d(MORE_APPS_ITEM, "onProgress " + downloadItem.id + " downloadedSize " + downloadedSize + " totalSize " + totalSize)
            // Events for any other DownloadItem are ignored, so only the item this view currently
            // shows moves its bar.
            if (downloadItem == this@AppItemView.downloadItem) {
                uiHandler.post { progressView.setProgress(progress) }
            }
        }

        override fun stateChanged(downloadItem: DownloadItem) {
            Logger.d(MORE_APPS_ITEM, "stateChanged " + downloadItem.id + " state " + downloadItem.state)
            if (downloadItem == this@AppItemView.downloadItem) {
                uiHandler.post { onDownloadStateChanged(downloadItem.state) }
            }
        }

        override fun onFailed(downloadItem: DownloadItem, e: Exception?) {
            Logger.d(MORE_APPS_ITEM, "onFailed " + downloadItem.id + " exception " + e)
            if (downloadItem == this@AppItemView.downloadItem) {
                uiHandler.post { onDownloadStateChanged(downloadItem.state) }
            }
        }
    }
    /**
     * Does nothing until update has set an app; downloadItem may still be null if its lookup has
     * not emitted yet.
     */
    private val selfClickListener = View.OnClickListener {
        app?.let { app -> onItemClickListener?.onItemClick(app, downloadItem) }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The !! asserts fail at once if the inflated layout lacks one of these ids, and clicks go to
     * the ripple view, not to the root.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        appImageView = findViewById(R.id.appIcon)!!
        progressView = findViewById(com.playgunlake.app.play.us.R.id.progressView)!!
        description = findViewById(R.id.appDescription)!!
        rippleView = findViewById(R.id.ripple_effect_button)!!
        rippleView.setOnClickListener(selfClickListener)
    }

    /**
     * Must be called before update or attach, both of which read moreAppsModel with !!.
     */
    fun init(moreAppsModel: MoreAppsModel, onItemClickListener: OnItemClickListener) {
        this.moreAppsModel = moreAppsModel
        this.onItemClickListener = onItemClickListener
    }

    fun update(app: AppInfo) {
        this.app = app

        Logger.d(MORE_APPS_ITEM, "update  app.isInstalled() " + app.isInstalled)
        if (app.isInstalled) {
            switchToDownloaded()
        } else {
            moreAppsModel!!.downloadItemForApp(context, app).subscribe { item ->
                if (this@AppItemView.app !== app) {
                    return@subscribe
                }
                this@AppItemView.downloadItem = item
                Logger.d(MORE_APPS_ITEM, "downloadItem.getState() " + downloadItem!!.state)
                // An already-downloaded item gets no listener and no state change here, so the
                // view keeps the layout it already had.
                if (downloadItem!!.state != DownloadItem.State.Downloaded) {
                    DownloadManager.get()!!.addListener(downloadServiceListener)
                    onDownloadStateChanged(downloadItem!!.state)
                }
            }
        }
        // The configured placeholder is set on the icon view before the icon is requested from
        // app.iconImage.
        val middleLayer = (context.applicationContext as LobbyApplication).middleLayer
        AndroidUtils.setPlaceholder(appImageView, middleLayer.repository.configs.layoutInfo.placeholderImage)
        GlideImageProvider().setImageURI(appImageView, Uri.parse(app.iconImage))
        description.text = app.title
    }

    /**
     * Hides progress and shows the clickable ripple; switchToDownloaded sets exactly the same
     * visibility.
     */
    private fun switchToDefault() {
        progressView.visibility = View.GONE
        rippleView.visibility = View.VISIBLE
    }

    private fun switchToDownloading() {
        progressView.visibility = View.VISIBLE
        rippleView.visibility = View.GONE
    }

    /**
     * Same visibility as switchToDownloading: while a download is active or paused, the progress
     * bar takes the place of the clickable ripple.
     */
    private fun switchToPaused() {
        progressView.visibility = View.VISIBLE
        rippleView.visibility = View.GONE
    }

    private fun switchToDownloaded() {
        progressView.visibility = View.GONE
        rippleView.visibility = View.VISIBLE
    }

    private fun onDownloadStateChanged(state: DownloadItem.State) {
        // percentage, same scale as in onProgress
        val progress = (downloadItem!!.downloadedSize / (downloadItem!!.totalSize + 1e-6) * 100).toInt()
        Logger.d(MORE_APPS_ITEM, "onDownloadStateChanged, progress $progress")
        when (state) {
            DownloadItem.State.Paused -> {
                switchToPaused()
                progressView.setProgress(progress)
            }
            DownloadItem.State.Downloading -> {
                switchToDownloading()
                progressView.setProgress(progress)
            }
            DownloadItem.State.Downloaded -> switchToDefault()
            // A queued item shows the paused layout with its progress only on Wi-Fi; otherwise the
            // view looks idle.
            DownloadItem.State.InQueue -> {
                if (AndroidUtils.hasWiFiConnection(context)) {
                    switchToPaused()
                    progressView.setProgress(progress)
                } else {
                    switchToDefault()
                }
            }
            else -> switchToDefault()
        }
    }

    /**
     * Styles are looked up by string key, and a missing progress style leaves the bar's look
     * unchanged.
     */
    fun applyStyle(itemStyle: Style) {
        StyleHelper.applyLabelStyle(description, itemStyle.getContentStyle("label:title"))
        val progressStyle = itemStyle.getContentStyle("loading_bar:progress_game_item_download")
        progressStyle?.let { style -> progressView.applyStyle(style) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters so a detached view gets no more callbacks; attaching looks up the item and
        // registers again.
        DownloadManager.get()!!.removeListener(downloadServiceListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Repeats update's lookup after reattachment; unlike update, it applies the state even
        // when the item is already downloaded.
        if (app!!.isInstalled) {
            switchToDownloaded()
        } else {
            // Captured so a result that arrives after app has changed is discarded.
            val localApp = app
            moreAppsModel!!.downloadItemForApp(context, app!!).subscribe { item ->
                if (app !== localApp) {
                    return@subscribe
                }
                downloadItem = item
                Logger.d(MORE_APPS_ITEM, "downloadItem.getState() " + downloadItem!!.state)
                if (downloadItem!!.state != DownloadItem.State.Downloaded) {
                    DownloadManager.get()!!.addListener(downloadServiceListener)
                }
                onDownloadStateChanged(downloadItem!!.state)
            }
        }
    }

    /**
     * Only onItemClick is invoked from this view, with downloadItem null if its lookup has not
     * completed.
     */
    interface OnItemClickListener {
        fun onItemClick(item: AppInfo, downloadItem: DownloadItem?)
        fun onProgressClick(item: DownloadItem)
    }

    companion object {
        val MORE_APPS_ITEM = "MoreAppsItem"

        /**
         * Inflates without attaching to parent; the layout's root must be an AppItemView or the
         * cast throws.
         */
        fun newInstance(context: Context, parent: ViewGroup): AppItemView = LayoutInflater.from(context)
                .inflate(R.layout.view_more_app_section_item, parent, false) as AppItemView
    }
}
