/*
 * Loading screen view that plays a bundled video once, starting on inflation, and holds back any
 * hide request until that video completes. onPause saves the playback position so onResume can
 * seek back to it, and several interface setters are empty.
 */
package com.bralevo.unified.game.loadingscreen.ngm

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bralevo.unified.R
import com.bralevo.unified.commons.game.IGameLoadingScreenView
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.view.ProgressView

class SkywindLoadingScreenView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), IGameLoadingScreenView {

    private val TAG = SkywindLoadingScreenView::class.java.simpleName
    /**
     * Playback position in milliseconds saved by onPause; onResume only seeks and restarts when it
     * is above 0.
     */
    private var mCurrentPosition: Int = 0
    /**
     * Together with isFinished, it gates show, which starts only when neither flag is set, and
     * hide, which hides only once the video is finished and not playing.
     */
    private var isPlaying: Boolean = false
    private var isFinished: Boolean = false

    /**
     * Set when hide arrives before the video ends, so the completion listener can hide the view
     * then.
     */
    private var hideRequested: Boolean = false
    /**
     * Last value passed to hide, reused when a deferred hide runs.
     */
    private var withAnimation: Boolean = false


    private lateinit var videoView: VideoView
    private lateinit var progressView: ProgressView

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The !! throws if the inflated layout lacks either id.
        videoView = findViewById<VideoView>(R.id.videoView)!!
        progressView = findViewById<ProgressView>(R.id.gameLoadingProgressView)!!

        // Progress stays hidden while the video plays; the completion listener reveals it.
        progressView.visibility = View.GONE
        progressView.isIndeterminate = true

        // Puts the video surface above the window; hide turns this back off.
        videoView.setZOrderOnTop(true)
        Logger.d(TAG, "onFinishInflate")

        show()
    }

    override fun onResume() {
        Logger.d(TAG, "onResume")
        if (mCurrentPosition > 0) {
            videoView.seekTo(mCurrentPosition)
            videoView.start()
        }
    }

    override fun show() {
        Logger.d(TAG, "show")
        visibility = View.VISIBLE
        if (!isPlaying && !isFinished) {
            videoView.setVideoURI(Uri.parse("android.resource://" + this.context.packageName + "/" + R.raw.skywind_loading_screen_animation_logo))
            videoView.start()
            // Registered after start; on completion it shows progress, marks playback finished and
            // runs any hide requested in the meantime.
            videoView.setOnCompletionListener({
                Logger.d(TAG, "onComplete")
                progressView.visibility = View.VISIBLE

                isPlaying = false
                isFinished = true

                if (hideRequested) {
                    hide(withAnimation)
                }
            })
            isPlaying = true
        }
    }

    override fun hide() {
        hide(false)
    }

    override fun hide(withAnimation: Boolean) {
        Logger.d(TAG, "hide withAnimation : $withAnimation")
        this.withAnimation = withAnimation
        if (!isPlaying && isFinished) {
            val animation = AlphaAnimation(1.0f, 0.0f)
            animation.interpolator = AccelerateInterpolator()
            animation.startOffset = 0
            animation.duration = 300

            // The fade is started explicitly only when withAnimation is true.
            this.setAnimation(animation)
            if (withAnimation) {
                animation.start()
            }

            this.visibility = View.GONE
            videoView.visibility = View.GONE
            videoView.setZOrderOnTop(false)
        } else {
            // The completion listener calls hide again once the video ends.
            hideRequested = true
        }
    }

    override fun onPause() {
        Logger.d(TAG, "onPause")
        mCurrentPosition = videoView.currentPosition
        videoView.pause()
    }

    override fun isVisible(): Boolean {
        return this.visibility == View.VISIBLE
    }

    override fun setProgressVisibility(isVisible: Boolean) {
        progressView.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    /**
     * The remaining interface methods have no effect in this view.
     */
    override fun setLicenseText(text: String) {}

    override fun setGameName(charSequence: CharSequence) {}

    override fun setScaleFactor(scale: Float) {}

    override fun onConfigurationChangedPublic(newConfig: Configuration) {}

    override fun setGameLicenseIcon(resId: Int) {}

    override fun setProgress(progress: Int) {}

    override fun setIndeterminate(isIndeterminate: Boolean) {}

    override fun setGame(gameId: String) {}

    companion object {
        @JvmStatic
        fun newInstance(context: Context, container: ViewGroup): SkywindLoadingScreenView {
            val view = LayoutInflater.from(context).inflate(R.layout.loading_screen_layout_skywind, container, false)
            return view as SkywindLoadingScreenView
        }
    }
}
