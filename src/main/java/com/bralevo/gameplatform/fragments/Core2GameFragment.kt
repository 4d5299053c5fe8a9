/*
 * Runs a game core, loaded at runtime from a separately delivered module, inside a fragment. The
 * factory packs the game info into arguments. onAttach builds the GameContext and the regulation.
 * onCreate reads the arguments, prepares the config, loads the module and builds the helper, and
 * nearly every later lifecycle callback and interface member is forwarded to that helper.
 * createCore loads the core class through the dex class loader and creates it by reflection. The
 * platform may arrive before or after the helper and regulation exist, so setPlatform, onAttach
 * and onCreate each apply it to whatever is ready at that point.
 */
package com.bralevo.gameplatform.fragments

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bralevo.gameplatform.CoreManager
import com.bralevo.gameplatform.GameConfig
import com.bralevo.gameplatform.GameFragmentWrapper
import com.bralevo.gameplatform.GameLaunchMode
import com.bralevo.gameplatform.GameStateController
import com.bralevo.gameplatform.IGameFragment
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.PlatformGameInfo
import com.bralevo.gameplatform.analytics.AutoPlayTrackerProvider
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.core.PrimaryCoreManagerImpl
import com.bralevo.gameplatform.dynamicload.ModulesProvider
import com.bralevo.gameplatform.fragments.helpers.CoreTwoFragmentHelper
import com.bralevo.gameplatform.interfaces.GLThreadExecutor
import com.bralevo.gameplatform.overlay.MenuBonusNotificationInterface
import com.bralevo.gameplatform.platform.Platform
import com.bralevo.gameplatform.regulations.Regulations
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.gameplatform.utils.AndroidDexClassHelper
import com.bralevo.nativeclient.event.NCEventBus
import com.bralevo.nativeclient.game.IGameCore
import com.bralevo.nativeclient.utils.DexClassLoaderProvider
import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.ngm.uicore.GameCore
import com.bralevo.ngm.uicore.platform.AndroidGameClientWithSupportFragment
import com.bralevo.ngm.uicore.platform.services.ServiceProvider
import com.bralevo.ngm.uicore.project.Project
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.reflection.Reflection

import de.greenrobot.event.EventBus

import playn.core.PlayN

import rx.Completable

class Core2GameFragment : AndroidGameClientWithSupportFragment(), IGameFragment, GLThreadExecutor, ComponentProvider {

    companion object {
        val TAG = Core2GameFragment::class.java.simpleName
        const val BRAND_NAME = "BRAND_NAME"
        /**
         * The "gameInfo" key must match the one onCreate reads. BRAND_NAME is never put here, so
         * brandName stays null unless the caller uses the Bundle overload and sets that key
         * itself.
         */
        fun newInstance(gameInfo: PlatformGameInfo, shouldHandleOrientation: Boolean): Fragment {
            val args = Bundle()
            args.putParcelable("gameInfo", gameInfo)
            args.putBoolean("should_handle_orientation", shouldHandleOrientation)
            return newInstance(args)
        }

        fun newInstance(args: Bundle): Fragment {
            val fragment = Core2GameFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val coreManager: CoreManager = PrimaryCoreManagerImpl()
    override val gameConfig = GameConfig()
    override val ncEventBus = NCEventBus()
    override val eventBus: EventBus = EventBus.builder().build()
    override val debugEventBus: EventBus = EventBus.builder().build()

    /**
     * Assigned in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var regulation: AbstractRegulation<*>

    private lateinit var gameInfo: PlatformGameInfo
    internal lateinit var helper: CoreTwoFragmentHelper
    private var brandName: String? = null
    private var attachedGameContext: GameContext? = null
    private var platform: Platform? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        attachedGameContext = GameContext(activity)

        regulation = Regulations.createRegulation(requireContext().applicationContext, this)
        // If setPlatform ran before attachment, it skipped the regulation because it did not exist
        // yet, so the stored platform is injected here instead.
        platform?.let { regulation.injectPlatform(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only a fragment hosted directly by the activity retains its instance across
        // configuration changes; a nested one does not.
        if (parentFragment == null) {
            retainInstance = true
        }
        // Throws NullPointerException if the arguments lack a PlatformGameInfo under "gameInfo".
        gameInfo = arguments?.getParcelable("gameInfo")!!
        brandName = arguments?.getString(BRAND_NAME)

        // externalAssetsBaseDir reads gameInfo.gameCode, so this call must stay after gameInfo is
        // assigned.
        gameConfig.initGameSettings(externalAssetsBaseDir, NCGamePlatform.get().lobby.getLanguage(true))

        ModulesProvider.loadModule(gameInfo.gameCode, requireContext())
        helper = CoreTwoFragmentHelper(this@Core2GameFragment, gameInfo, brandName)
        helper.parseIntentArguments()

        // Covers a platform that was set before the helper existed, which setPlatform could not
        // forward at that time.
        platform?.let { helper.setPlatform(it) }

        // gameInfo, gameConfig and helper are all set before the superclass onCreate runs.
        super.onCreate(savedInstanceState)
    }

    // Drops the task once the PlayN platform is no longer available
    override fun runOnUiThread(runnable: Runnable) = super.runOnUiThread(Runnable {
        PlayN.platform()?.apply { runnable.run() }
    })

    /**
     * The fragment's whole view is the game view supplied by the base class.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = gameView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper's onCreate runs once the view exists, not in the fragment's onCreate.
        helper.onCreate()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        helper.onConfigurationChanged(newConfig)
    }

    override fun onStart() {
        super.onStart()
        helper.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Without a wrapper, an already completed Completable is passed, so the helper does not
        // wait for a game-loaded signal.
        helper.onResume(getGameFragmentWrapper()?.gameLoadedCompletable ?: Completable.complete())
    }

    override fun onPause() {
        super.onPause()
        helper.onPause()
    }

    override fun onStop() {
        super.onStop()
        helper.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        helper.onDestroy()
    }

    /**
     * For example, a base name "p" becomes "p-primary".
     */
    override fun prefsName(): String = super.prefsName() + "-primary"

    /**
     * A new provider is built on each call. Autoplay start and stop go to the helper first, then
     * to the wrapper if there is one.
     */
    override fun getServiceProvider(): ServiceProvider = object : AutoPlayTrackerProvider() {

        override fun autoPlayStarted() {
            helper.autoPlayStarted()
            getGameFragmentWrapper()?.onAutoSpinStarted()
        }

        override fun autoPlayStopped() {
            helper.autoPlayStopped()
            getGameFragmentWrapper()?.onAutoSpinStopped()
        }
    }

    override fun handleBackButton() = helper.handleBackButton()

    override fun isBackButtonEnabled() = helper.isBackButtonEnabled()

    override val currentGameCode: String get() = helper.currentGameCode

    override val currentGame: PlatformGameInfo get() = gameInfo

    override fun clearGameState(switchCore: Boolean, logout: Boolean, shouldStayAlive: Boolean) {
        helper.clearGameState(switchCore, logout, shouldStayAlive)
    }

    override fun reinitNetwork() = helper.reinitNetwork()

    override fun hasGameAdvisor() = helper.hasGameAdvisor()

    override fun onUserLoggedIn() = helper.onUserLoggedIn()

    override val gameLoadingObservable get() = helper.gameLoadingObservable

    override fun getGameMainSceneLoadedCompletable() = helper.getGameMainSceneLoadedCompletable()

    override fun onRemoteMessageClosed(extras: Bundle) = helper.onRemoteMessageClosed(extras)

    override fun onBonusMessageClosed(requestId: Int, buttonId: Int, extras: Bundle) {
        helper.onBonusMessageClosed(requestId, buttonId, extras)
    }

    override fun realityCheckContinueClicked(dialogId: String) = helper.realityCheckContinueClicked(dialogId)

    override fun realityCheckStopClicked(dialogId: String) = helper.realityCheckStopClicked(dialogId)

    override fun isSupportBothScreenOrientations() = helper.isSupportBothScreenOrientations()

    override fun createCore(): GameCore? {
        helper.preInitCore()

        // Debug builds also get the dev and debug flags before the core class is loaded.
        if (AndroidUtils.isDebugEnabled(requireActivity().applicationInfo)) {
            Project.setArgument("dev", "1")
            Project.setArgument("debug", "1")
        }
        Project.setArgument("brand", brandName)
        // "real" is "1" only for REAL_MODE; any other launch mode gives "0".
        Project.setArgument("real", if (NCGamePlatform.get().lobby.gameLaunchMode == GameLaunchMode.REAL_MODE) "1" else "0")
        var clazz: Class<*>? = null
        try {
            // Passing true runs the class's static initializers while it loads.
            clazz = Class.forName(gameInfo.coreClass, true, DexClassLoaderProvider.getInstance().dexClassLoader)
        } catch (e: Exception) {
            Logger.e(e)
            // No core is made: the screen closes and the game is not started.
            requireActivity().finish()
            return null
        }

        // Set before getGame, so the core is built with this reflection helper already in place.
        Reflection.setHelper(AndroidDexClassHelper())

        // clazz is non-null here because the catch block returns.
        val game = helper.getGame(initCoreInterface(clazz!!), AndroidUtils.isDebugEnabled(requireActivity().applicationInfo))

        gameView().renderMode = 1

        helper.onCreateCore()
        // Throws ClassCastException if the helper returns an object that is not a GameCore.
        return game as GameCore
    }

    /**
     * Needs a no-argument constructor. The three caught exceptions are only logged, after which
     * gameCore!! throws NullPointerException. A ClassCastException from a class that does not
     * implement IGameCore is not caught and propagates.
     */
    protected fun initCoreInterface(className: Class<*>): IGameCore {
        var gameCore: IGameCore? = null
        try {
            gameCore = className.newInstance() as IGameCore
        } catch (e: Fragment.InstantiationException) {
            Logger.e(e)
        } catch (e: IllegalAccessException) {
            Logger.e(e)
        } catch (e: java.lang.InstantiationException) {
            Logger.e(e)
        }

        return gameCore!!
    }

    override fun getExternalAssetsBaseDir(): String {
        // Resolved again on every call from the module registered for the game code. The result
        // always ends with "/", so "/m/assets" becomes "/m/assets/".
        val moduleInfo = ModulesProvider.getModuleById(requireActivity().applicationContext, gameInfo.gameCode)
        return moduleInfo.moduleAssetsDir.absolutePath + "/"
    }

    override fun useExternalAssets(): Boolean = true

    override fun setPlatform(platform: Platform) {
        // May be called at any time. The value is stored first so that onAttach and onCreate can
        // apply it to the regulation and helper if they are built later.
        this.platform = platform

        if (this::helper.isInitialized) {
            helper.setPlatform(platform)
        }
        if (this::regulation.isInitialized) {
            regulation.injectPlatform(platform)
        }
    }

    override val messenger: IMessenger<String> get() = helper.messenger

    override val networkManager: NCNetworkManager get() = helper.networkManager

    /**
     * Throws if no platform has been set or if it has no bonus notification controller.
     */
    override val bonusNotificatonController: MenuBonusNotificationInterface get() = platform!!.getBonusNotificationController()!!

    override fun runOnGLThread(runnable: Runnable?) {
        // The runnable is queued through the game view's post rather than run on the caller's
        // thread.
        gameView().post(runnable)
    }

    /**
     * Null until onAttach, so reading it earlier throws NullPointerException.
     */
    override val gameContext: GameContext get() = attachedGameContext!!

    private fun getGameFragmentWrapper(): GameFragmentWrapper? = when {
        // A parent fragment takes precedence over the activity.
        parentFragment is GameFragmentWrapper -> parentFragment as GameFragmentWrapper
        activity is GameFragmentWrapper -> activity as GameFragmentWrapper
        else -> null
    }

    /**
     * Unlike getGameFragmentWrapper, this throws when neither the parent fragment nor the activity
     * provides a controller.
     */
    override val gameStateController: GameStateController get() = when {
        // The same precedence applies: parent fragment first, then activity.
        parentFragment is GameStateController -> parentFragment as GameStateController
        activity is GameStateController -> activity as GameStateController
        else -> throw NullPointerException()
    }
}
