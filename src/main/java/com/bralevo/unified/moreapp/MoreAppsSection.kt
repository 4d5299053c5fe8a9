/*
 * Shows a list of AppInfo entries as cards, each with a title, a description, cover and icon
 * images, and a button that reads as download or play. The section inflates one layout per row and
 * gives every holder the same click listener and Style. bindItem fills the text and images; for an
 * app that is not installed, it builds a DownloadItem for a file under the app's files directory
 * and registers the holder's download listener. Download state changes reach
 * onDownloadStateChanged, which switches between the progress bar and the button and passes
 * finished downloads to the listener, and the listener is removed when the row leaves the window.
 */
package com.bralevo.unified.moreapp

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Priority
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadItemProvider
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.middle.model.AppInfo
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.ProgressViewWithAnimation
import java.io.File

class MoreAppsSection(
    context: Context, data: List<AppInfo>, private val listener: OnItemClickListener, private val style: Style
) : ArraySection<AppInfo, MoreAppsSection.AppsViewHolder>(context, data.toMutableList()) {

    interface OnItemClickListener {
        fun onItemClick(item: AppInfo, downloadItem: DownloadItem?)
        fun onProgressClick(item: DownloadItem)
    }

    companion object {
        private var STYLE_TITLE = "label:game_title"
        private var STYLE_DESCRIPTION = "label:game_description"
        private var STYLE_DOWNLOAD = "button:download"
        private const val DESTINATION_PATH_PREFIX = "Android/data/"
        private const val DESTINATION_PATH_SUFFIX = "/files/"
        /**
         * Joined with the last path segment of the app's link under context.filesDir, so a link
         * ending in "game.apk" maps to filesDir plus "/MoreApps/game.apk".
         */
        private var DESTINATION_PATH = "/MoreApps/"
    }

    /**
     * Every row gets the section's own listener and style, so all holders are styled alike and
     * report to one listener.
     */
    override fun createViewHolder(parent: ViewGroup): AppsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_app_item, parent, false)
        return AppsViewHolder(view, listener, style)
    }

    class AppsViewHolder(
        itemView: View, private val onItemClickListener: OnItemClickListener, style: Style
    ) : ViewHolderWithData<AppInfo>(itemView) {
        private val tvTitle: TextView
        private val tvDescription: TextView
        private val svCoverImage: ImageView
        private val svIconImage: ImageView?
        internal lateinit var progressView: ProgressViewWithAnimation
        private val iconPlaceholderBackground: ImageView
        private val coverImagePlaceholderBackground: ImageView
        private val context: Context
        private val btnPlayOrDownload: TextView
        /**
         * Assigned in bindItem only for apps that are not installed, and never cleared there; both
         * the click handler and onDownloadStateChanged read it.
         */
        var downloadItem: DownloadItem? = null
        /**
         * Read with !! when the Downloaded state arrives, so bindItem must have run before any
         * download callback.
         */
        private var appModel: AppInfo? = null
        var handler = Handler()

        /**
         * Built with this holder. The same instance is added in bindItem and removed on detach, so
         * the removal matches the registration.
         */
        var downloadServiceListener: DownloadService.DownloadServiceListener =
            MoreAppsDownloadListener(this)

        /**
         * Runs once per holder, not per bind, so views are looked up and styles applied only once
         * however often the holder is reused.
         */
        init {
            context = itemView.context
            tvTitle = itemView.findViewById<View>(com.playgunlake.app.play.us.R.id.tv_title) as TextView
            tvDescription = itemView.findViewById<View>(R.id.tv_description) as TextView
            svCoverImage = itemView.findViewById(R.id.app_cover_image)!!
            svIconImage = itemView.findViewById(R.id.app_icon_image)
            iconPlaceholderBackground = itemView.findViewById<View>(R.id.placeholder_background) as ImageView
            coverImagePlaceholderBackground =
                itemView.findViewById<View>(R.id.app_cover_icon_placeholder_background) as ImageView
            btnPlayOrDownload = itemView.findViewById<View>(R.id.btn_download) as TextView
            progressView = itemView.findViewById<View>(R.id.view_game_progress) as ProgressViewWithAnimation

            StyleHelper.applyLabelStyle(tvTitle, style.getContentStyle(STYLE_TITLE))
            StyleHelper.applyLabelStyle(tvDescription, style.getContentStyle(STYLE_DESCRIPTION))

            StyleHelper.applyButtonStyle(
                btnPlayOrDownload, style.getContentStyle(STYLE_DOWNLOAD), true
            )

            // The corner radius from the config is replaced by a dimension before the style is
            // applied; with no such style entry, the progress view keeps its layout defaults.
            val contentStyle = style.getContentStyle("loading_bar:progress_game_item_download")
            if (contentStyle != null) {
                contentStyle.cornerRadius =
                    context.resources.getDimensionPixelSize(R.dimen.more_apps_round_corner_radius)
                progressView.applyStyle(contentStyle)
            }
        }

        /**
         * Stops updates to a detached row; bindItem registers the listener again the next time the
         * row is bound.
         */
        override fun onViewDetachedFromWindow() {
            super.onViewDetachedFromWindow()
            DownloadManager.get()!!.removeListener(downloadServiceListener)
        }

        /**
         * Does nothing while downloadItem is null, so a holder that has only bound installed apps
         * ignores state changes.
         */
        fun onDownloadStateChanged(state: DownloadItem.State) {
            val downloadItem = downloadItem
            if (downloadItem != null) {
                // The small addend keeps the division defined when totalSize is zero; the result
                // is scaled to a percentage, so with 50 of 100 bytes done it is 50.
                val percentage = (downloadItem.downloadedSize * 100 / (downloadItem.totalSize + 0.000001)).toInt()
                when (state) {
                    DownloadItem.State.Downloading -> {
                        switchToDownloading()
                        progressView.setProgress(percentage)
                    }

                    // A completed download is reported as if the button had been tapped, with the
                    // finished item, and the row then shows the play label.
                    DownloadItem.State.Downloaded -> {
                        onItemClickListener.onItemClick(appModel!!, downloadItem)
                        switchToDownloaded()
                    }

                    DownloadItem.State.Paused -> {
                        switchToPaused()
                        progressView.setProgress(percentage)
                    }

                    // A queued item shows as paused progress only on Wi-Fi; without Wi-Fi the row
                    // falls back to the download button.
                    DownloadItem.State.InQueue -> {
                        if (AndroidUtils.hasWiFiConnection(itemView.context)) {
                            switchToPaused()
                            progressView.setProgress(percentage)
                        } else {
                            switchToDefault()
                        }
                    }

                    else -> switchToDefault()
                }
            }
        }

        override fun bindItem(appModel: AppInfo, position: Int) {
            this.appModel = appModel
            if (appModel.isInstalled) {
                switchToDownloaded()
            } else {
                // googlePlayLink!! and fileName!! throw if the link is null or has no path
                // segment.
                val uri = Uri.parse(appModel.googlePlayLink)
                val fileName = uri.lastPathSegment
                val file = File(context.filesDir, DESTINATION_PATH + fileName!!)
                downloadItem = DownloadItemProvider.get().forSimpleUrl(appModel.googlePlayLink!!, file)
                // A finished download needs no further updates, so no listener is added; otherwise
                // the current state is applied at once so the row is correct before the next
                // callback.
                if (downloadItem!!.state != DownloadItem.State.Downloaded) {
                    DownloadManager.get()!!.addListener(downloadServiceListener)
                    onDownloadStateChanged(downloadItem!!.state)
                } else {
                    switchToDownloaded()
                }
            }
            tvTitle.text = I18N[appModel.title]
            tvDescription.text = I18N[appModel.description]
            // Since && stops at isInstalled, downloadItem!! is reached only for apps that are not
            // installed, and by then bindItem has just set it.
            btnPlayOrDownload.text = I18N[if (!appModel.isInstalled && downloadItem!!.state != DownloadItem.State.Downloaded) "LOBBY_MORE_APPS_DOWNLOAD_BUTTON" else "LOBBY_MORE_APPS_PLAY_BUTTON"]
            // The click reads downloadItem when tapped, not at bind time, so it uses the item from
            // the latest bind; it is null while only installed apps, which need none, were bound.
            btnPlayOrDownload.setOnClickListener { onItemClickListener.onItemClick(appModel, downloadItem) }
            val coverImageStyle = Style()
            val iconImageStyle = Style()

            // In tablet landscape a non-empty coverImageTabLand replaces coverImage; in every
            // other case coverImage is used as is.
            var coverImageUrl = appModel.coverImage
            // Load tablet cover image if user is in tablet landscape mode
            if (AndroidUtils.isTablet(itemView.context) && AndroidUtils.isLandscape(itemView.context) && !TextUtils.isEmpty(
                    appModel.coverImageTabLand
                )
            ) {
                coverImageUrl = appModel.coverImageTabLand
            }
            // load cover image
            coverImageStyle.url = coverImageUrl
            iconImageStyle.url = appModel.iconImage

            // Placeholder color and image come from the app-wide configs, reached by casting the
            // application context to LobbyApplication; the cast throws for any other application
            // class.
            val middleLayer = (context.applicationContext as LobbyApplication).middleLayer
            //Get Placeholder bg color and placeholder
            val placeholderBgColor =
                middleLayer.repository.configs.layoutInfo.placeholderBgColor

            StyleHelper.applyGameIconBackgroundColor(
                coverImagePlaceholderBackground, coverImageStyle, placeholderBgColor
            )
            AndroidUtils.setPlaceholder(svCoverImage, middleLayer.repository.configs.layoutInfo.placeholderImage)
            // The cover is loaded only for a non-empty URL; bringing it to the front puts it above
            // the placeholder background.
            if (!TextUtils.isEmpty(coverImageUrl)) {
                svCoverImage.bringToFront()
                // The URL passes through resolveImageUrlNoDpi first, and the corner radius is the
                // dimension truncated to whole pixels.
                GlideImageProvider.ImageLoaderBuilder.forView(svCoverImage).priority(Priority.IMMEDIATE)
                    .path(Uri.parse(StyleHelper.resolveImageUrlNoDpi(coverImageUrl!!))).radius(
                        context.resources.getDimension(R.dimen.phone_3dp_w).toInt()
                    ).build()
            }

            if (iconPlaceholderBackground != null) {
                // set placeholder
                StyleHelper.applyGameIconBackgroundColor(
                    iconPlaceholderBackground,
                    iconImageStyle,
                    placeholderBgColor
                )
                // Rounds all four corners of the placeholder drawable with the icon corner radius.
                StyleHelper.setCorners(
                    iconPlaceholderBackground.drawable,
                    true,
                    true,
                    true,
                    true,
                    context.resources.getDimension(R.dimen.game_more_apps_icon_corner_radius)
                )
            }

            // load icon
            if (svIconImage != null) {
                AndroidUtils.setPlaceholder(svIconImage, middleLayer.repository.configs.layoutInfo.placeholderImage)
                svIconImage.bringToFront()
                // Unlike the cover, the icon URL is parsed as is, without resolveImageUrlNoDpi.
                GlideImageProvider.ImageLoaderBuilder.forView(svIconImage).priority(Priority.IMMEDIATE)
                    .path(Uri.parse(iconImageStyle.url)).build()
            }
            // Done last so the progress bar stays above the cover and icon brought forward earlier
            // in this bind.
            progressView.bringToFront()
        }

        /**
         * Hides progress and shows the download label; used for states other than Downloading,
         * Downloaded and Paused, and for queued items without Wi-Fi.
         */
        private fun switchToDefault() {
            progressView.visibility = View.GONE
            btnPlayOrDownload.text = I18N["LOBBY_MORE_APPS_DOWNLOAD_BUTTON"]
            btnPlayOrDownload.visibility = View.VISIBLE
        }

        /**
         * Shows only the progress bar; the caller sets the percentage.
         */
        private fun switchToDownloading() {
            progressView.visibility = View.VISIBLE
            btnPlayOrDownload.visibility = View.GONE
        }

        /**
         * Same visibility as downloading, so paused and running downloads look alike apart from
         * the progress value set by the caller.
         */
        private fun switchToPaused() {
            progressView.visibility = View.VISIBLE
            btnPlayOrDownload.visibility = View.GONE
        }

        /**
         * Hides progress and shows the play label; used for installed apps and finished downloads.
         */
        private fun switchToDownloaded() {
            progressView.visibility = View.GONE
            btnPlayOrDownload.text = I18N["LOBBY_MORE_APPS_PLAY_BUTTON"]
            btnPlayOrDownload.visibility = View.VISIBLE
        }
    }
}
