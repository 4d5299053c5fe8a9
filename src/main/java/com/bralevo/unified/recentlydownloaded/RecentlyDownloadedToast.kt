/*
 * A custom FrameLayout that shows a short banner when a game finishes downloading: it fades in,
 * stays up for a while, then fades out. init must run first, because it stores the navigator,
 * applies the config styles and reads the feature flag and login state. onGameDownloaded then
 * fills in the message and icon and starts the fade-in, whose end schedules hideRunnable on
 * hideHandler. Tapping the banner cancels the pending hide and launches the game through the
 * navigator, while the close button only cancels and hides. Visibility and game info survive view
 * recreation through SavedState.
 */
package com.bralevo.unified.recentlydownloaded

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.bralevo.game.GameLayer
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper
import kotlinx.android.synthetic.main.view_recently_downloaded_toast.view.*

class RecentlyDownloadedToast @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // Callback the host supplies so a tap on the toast can start the game; it is stored by init
    // and stays null before that.
    interface Navigator {
        fun runGame(gameParams: LaunchGameParams)
    }

    private var navigator: Navigator? = null

    private var gameInfo: LobbyGameInfo? = null
    private var style: Style? = null

    // Timings in milliseconds: after the 300 ms fade-in the toast stays fully shown for 3000 ms,
    // then fades out over 900 ms.
    private val visibleDuration = 3000L
    private val hideDuration = 900L
    private val showDuration = 300L

    // Created without an explicit looper, so it binds to the looper of the thread that constructs
    // the view, and hideRunnable runs there.
    private val hideHandler = Handler()

    // Fades the toast out and hides it once the animation ends
    private val hideRunnable = Runnable {
        animate()
            .alpha(0f)
            .setDuration(hideDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // GONE is set only after the fade finishes so the fade can be seen; alpha is
                    // left at 0, which is why showing again animates it back to 1.
                    visibility = View.GONE
                }
            })
            .start()
    }

    // Both are read once in init and are false until then, so onGameDownloaded shows nothing
    // before init runs.
    private var isEnabledByConfig = false
    private var isLoggedIn = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The children are inflated here, so the synthetic references such as close and icon only
        // work from this point on; the toast starts hidden.
        View.inflate(context, R.layout.view_recently_downloaded_toast, this)
        visibility = View.GONE

        setOnClickListener {
            // Cancelling the scheduled fade keeps it from running later on a view that is already
            // hidden.
            hideHandler.removeCallbacks(hideRunnable)
            visibility = View.GONE
            // If no game has been shown yet, the tap only hides the toast.
            gameInfo?.let { info ->
                navigator?.runGame(
                    LaunchGameParams(
                        info.id,
                        gameInfo,
                        analyticsParams = GameLayer.Helper.analyticsParams(
                            "Recently Downloaded Toast",
                            "recently_downloaded_toast"
                        )
                    )
                )
            }
        }

        close.setOnClickListener {
            hideHandler.removeCallbacks(hideRunnable)
            visibility = View.GONE
        }
    }

    fun init(navigator: Navigator, middleLayer: MiddleLayer) {
        this.navigator = navigator

        // The style and its content styles may be null; each StyleHelper call receives the
        // nullable value, and later reads fall back through ?: defaults.
        style = middleLayer.lobbyRepository.commonStyles.requireConfigStyle("toast:recently_downloaded_toast")
        StyleHelper.applyViewStyle(root, style)
        StyleHelper.applyLabelStyle(game_downloaded_message, style?.getContentStyle("label:message"))
        StyleHelper.applyLabelStyle(click_to_play, style?.getContentStyle("label:click_to_play"))

        StyleHelper.applyButtonStyle(
            close,
            style?.getContentStyle("button:close")
        )
        click_to_play.text = I18N.get("LOBBY_RECENTLY_DOWNLOADED_TOAST_CLICK_TO_PLAY")

        // Captured once, so later changes to the flag or the login state are not seen until init
        // runs again.
        isEnabledByConfig = middleLayer.repository.featureConfig.isRecentlyDownloadedToastEnabled
        isLoggedIn = middleLayer.userService.userState.isLoggedIn
    }

    fun isVisible() = visibility == View.VISIBLE

    fun onGameDownloaded(gameInfo: LobbyGameInfo) {
        // A download that arrives while the toast is visible is dropped, not queued, and does not
        // reset the running timer.
        if (isEnabledByConfig && !isVisible()) {
            this.gameInfo = gameInfo

            game_downloaded_message.text = I18N.get("LOBBY_RECENTLY_DOWNLOADED_TOAST_MESSAGE")
                .replace("{0}", gameInfo.name)

            // With no style, both icon flags default to true.
            val iconUrl = gameInfo.getImageIcon("10x10", style?.gameIconWithBackground ?: true, style?.gameIconWithName ?: true, isLoggedIn)

            val radius = AndroidUtils.dpToPixels(context, style?.cornerRadius ?: 0)
            GlideImageProvider.ImageLoaderBuilder.forView(icon)
                .path(iconUrl)
                .radius(radius)
                .build()

            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(showDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The hide timer starts only after the fade-in ends, so the toast is on
                        // screen for about 300 + 3000 + 900 = 4200 ms in total.
                        hideHandler.postDelayed(hideRunnable, visibleDuration)
                    }
                })
                .start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the pending hide so it cannot fire after the view has left the window.
        hideHandler.removeCallbacks(hideRunnable)
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState(), isVisible(), gameInfo)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast assumes the state was produced by onSaveInstanceState above.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)

        visibility = if (savedState.visible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // A restored visible toast gets a fresh full 3000 ms countdown; its alpha is not restored.
        if (isVisible()) {
            hideHandler.postDelayed(hideRunnable, visibleDuration)
        }

        if (savedState.gameInfo != null) {
            gameInfo = savedState.gameInfo

            game_downloaded_message.text = I18N.get("LOBBY_RECENTLY_DOWNLOADED_TOAST_MESSAGE")
                .replace("{0}", savedState.gameInfo!!.name)

            // If init has not run yet, style is null and both flags fall back to true.
            val iconUrl = savedState.gameInfo!!.getImageIcon(
                "10x10",
                style?.gameIconWithBackground ?: true,
                style?.gameIconWithName ?: true,
                isLoggedIn
            )

            // The icon is loaded here through a different call than in onGameDownloaded, and no
            // corner radius is applied.
            GlideImageProvider().setImageURI(icon, iconUrl)
        }
    }

    // Adds the visibility flag and game info to the superclass state so they survive recreation.
    private class SavedState : BaseSavedState {
        val visible: Boolean
        val gameInfo: LobbyGameInfo?

        constructor(superState: Parcelable?, visible: Boolean, gameInfo: LobbyGameInfo?) : super(superState) {
            this.visible = visible
            this.gameInfo = gameInfo
        }

        constructor(source: Parcel) : super(source) {
            // The boolean is stored as 1 or 0, and fields are read in the same order writeToParcel
            // writes them.
            this.visible = source.readInt() != 0
            this.gameInfo = source.readParcelable(LobbyGameInfo::class.java.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (visible) 1 else 0)
            out.writeParcelable(gameInfo, 0)
        }

        /**
         * A companion object named CREATOR gives the static CREATOR field that the Parcelable
         * mechanism looks up when rebuilding SavedState.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                return SavedState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
