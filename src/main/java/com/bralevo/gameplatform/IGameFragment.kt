/*
 * Declares what a game screen offers the platform. It is also a ComponentProvider and
 * GameStateController, and it hands out its GLSurfaceView along with fragment and activity
 * handles. It takes callbacks for closed bonus and remote messages, login, network reinit, back
 * presses, reality-check choices and a platform setter.
 */
package com.bralevo.gameplatform

import android.opengl.GLSurfaceView
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.platform.Platform
import rx.Completable

interface IGameFragment : ComponentProvider, GameStateController{
    fun isSupportBothScreenOrientations(): Boolean

    fun gameView(): GLSurfaceView

    /**
     * getArguments, getParentFragment and requireActivity have the same signatures as androidx
     * Fragment's members, so a Fragment subclass satisfies them with its inherited methods.
     */
    fun getArguments(): Bundle?

    fun getParentFragment(): Fragment?

    fun shutdown()

    fun reinitNetwork()

    fun onBonusMessageClosed(requestId: Int, buttonId: Int, extras: Bundle)

    fun onRemoteMessageClosed(extras: Bundle)

    fun onUserLoggedIn()

    /**
     * returns true if the back button press has been handled by the current game scene
     */
    fun handleBackButton(): Boolean

    fun isBackButtonEnabled(): Boolean

    /**
     * The returned Completable lets callers chain work after the main scene loads, instead of
     * checking a flag.
     */
    fun getGameMainSceneLoadedCompletable(): Completable

    fun requireActivity(): FragmentActivity

    fun realityCheckContinueClicked(dialogId: String)

    fun realityCheckStopClicked(dialogId: String)

    fun hasGameAdvisor(): Boolean

    fun setPlatform(platform: Platform)
}
