package com.bralevo.unified.commons.game

import android.content.res.Configuration

/**
 * Basic contract for game loading screen view.
 */
interface IGameLoadingScreenView {

    fun show()

    fun hide()

    /**
     * Lets callers skip the hide animation, for example when the screen is torn down at once.
     */
    fun hide(withAnimation: Boolean)

    /**
     * Reports whether the loading screen is shown now.
     */
    fun isVisible(): Boolean

    fun setGameName(charSequence: CharSequence)

    /**
     * Sets the progress of loading a game
     * @param progress To set
     */
    fun setProgress(progress: Int)

    /**
     * An indeterminate bar has no meaningful progress value, so setProgress applies only when this
     * is false.
     */
    fun setIndeterminate(isIndeterminate: Boolean)

    fun setProgressVisibility(isVisible: Boolean)

    /**
     * Sets the licence icon/image of loading a game
     * @param resId certain resource id of image
     */
    fun setGameLicenseIcon(resId: Int)

    /**
     * Sets the licence text of loading a game
     * @param text the licence text
     */
    fun setLicenseText(text: String)

    /**
     * Sets the scale factor of loaded game
     * @param scale the specified factor
     */
    fun setScaleFactor(scale: Float)

    /**
     * Called when the hosting screen resumes.
     * @see onPause
     */
    fun onResume()

    /**
     * Sets the game shown by the loading screen.
     * @param gameId the game id
     */
    fun setGame(gameId: String)

    /**
     * Called when the hosting screen pauses.
     */
    fun onPause()

    /**
     * Called when the configuration has changed, e.g. device orientation has changed
     *
     * @param newConfig the new configuration
     */
    fun onConfigurationChangedPublic(newConfig: Configuration)
}
