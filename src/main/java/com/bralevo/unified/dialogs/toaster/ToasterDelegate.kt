/*
 * Runs a top-of-screen stack of toaster messages on behalf of ToasterDialog, which forwards its
 * lifecycle calls here. onCreate gets the styles from the application's MiddleLayer, builds the
 * ToasterAdapter and loads the starting messages into it. View creation and configuration changes
 * put a fresh RecyclerView into the container. onResume starts a one-second countdown tick, a
 * logout watch and, in MultipleGamesActivity, a busy watch; onPause stops the tick and the busy
 * watch. The lateinit fields are set only in onCreate and onResume, so those must run before the
 * other methods.
 */
package com.bralevo.unified.dialogs.toaster

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.bralevo.casino.client.game.proxy.api.platform.IGameService
import com.bralevo.game.GameLayer
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.features.krise.KRiseHelper
import com.bralevo.middle.features.toastermessage.json.SubmitInfoJson
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.dialogs.MessageLifecycleListener
import com.bralevo.unified.commons.game.GameLauncher
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.commons.webkit.DepositNavigator
import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.utils.Logger

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class ToasterDelegate(private val toasterDialog: ToasterDialog, private val messages: List<String>) {

    /**
     * Assigned only in onResume, so an onPause before any onResume throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timerSubscription: Subscription
    private lateinit var adapter: ToasterAdapter

    private lateinit var middleLayer: MiddleLayer
    private lateinit var toasterStyle: Style
    private lateinit var toasterEngagementStyle: Style

    private var userStateSubscription: Subscription? = null
    private var busyStateSubscription: Subscription? = null

    fun onCreate() {
        val lobbyApplication = activity.application as LobbyApplication
        middleLayer = lobbyApplication.middleLayer
        toasterStyle = middleLayer.repository.commonStyles.requireConfigStyle("toaster:toaster_message")
        toasterEngagementStyle = middleLayer.repository.commonStyles.requireConfigStyle("toaster:toaster_engagement_message")
        // Passes the adapter a way to show message dialogs through the middle layer's common
        // dialogs.
        val showMessageDialog = { activity: Activity, tag: String, titleResId: Int, message: String, callback: Bundle?, showCancel: Boolean -> middleLayer.lobby.commonDialogs.showMessageDialog(activity, tag, titleResId, message, callback, showCancel) }
        adapter = ToasterAdapter(toasterStyle, toasterEngagementStyle, this, showMessageDialog)
        // Messages go in list order through the same addToaster path that showToaster uses later.
        messages.forEach { adapter.addToaster(it) }
    }

    fun onCreateDialog(): Dialog {
        // Back presses go to the activity instead of the dialog's own default, which would
        // otherwise cancel the dialog.
        return object : Dialog(activity, R.style.Theme_AlertDialog) {
            override fun onBackPressed() {
                activity.onBackPressed()
            }
        }
    }

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Window features must be requested before content is set, so this is done here while the
        // view is still being created.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.toaster_container, container, false)
    }

    fun onViewCreated(view: View) {
        inflateView(view as ViewGroup)
    }

    /**
     * Each branch acts only if the activity implements the needed interface. The dialog is
     * dismissed in every case, even when nothing happens, so the user gets no feedback for an
     * action that finds no handler.
     */
    fun doAction(action: ToasterAction) {
        // Captured once at entry, because the KRise callbacks run after dismiss() and may find no
        // fragment activity through the getter.
        val safeActivity = activity
        when(action) {
            is OpenDeposit -> if(safeActivity is DepositNavigator) { safeActivity.showDeposit() }
            is OpenUrl -> if(safeActivity is ExternalPageNavigator) {
                safeActivity.openUrl(ExternalPageParams(action.url), false)
            }
            is OpenGame -> if(safeActivity is GameLauncher) {
                safeActivity.runGameForReal(action.gameCode, GameLayer.Helper.analyticsParams(source = "toaster", gameSource = "toaster"))
            }
            is OpenKRiseShop -> RxBridge
                    .create(middleLayer.getUrls.getUrl("krise", emptyMap(), mapOf("mode" to KRiseHelper.mode)))
                    .map { url: String -> KRiseHelper.toShopPage().replacePlaceholders(url) }
                    .subscribe ({ url ->
                            safeActivity.let { if(it is ExternalPageNavigator) it.openUrl(ExternalPageParams(url), true) }
                            // Both KRise branches send this same event with source engagement_msg.
                            middleLayer.analytics.sendEvent(Events.just("shop_opened").withPlaceholder("{shop_source}", "engagement_msg"))
                    }, { Logger.e(it) })
            is EmptyAction -> {}
            is OpenKRiseMap -> RxBridge
                    .create(middleLayer.getUrls.getUrl("krise", emptyMap(), mapOf("mode" to KRiseHelper.mode)))
                    .map { url: String -> KRiseHelper.toMapPage().replacePlaceholders(url) }
                    .subscribe({ url ->
                            safeActivity.let { if(it is ExternalPageNavigator) it.openUrl(ExternalPageParams(url), true) }
                            middleLayer.analytics.sendEvent(Events.just("shop_opened").withPlaceholder("{shop_source}", "engagement_msg"))
                    }, ToasterActionErrorLogger)
        }
        // Runs at once, so for the KRise actions the dialog is closed before their URL arrives.
        dismiss()
    }

    fun onResume() {
        (middleLayer.toasterMessagesManager as MessageLifecycleListener).onMessageResumed()
        // Any earlier watcher is dropped first, so repeated resumes without onDestroy do not stack
        // subscriptions.
        userStateSubscription?.let { if(!it.isUnsubscribed) it.unsubscribe() }
        userStateSubscription = RxBridge.create(middleLayer.userService.userStateObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .skip(1)
                .subscribe({
                    // distinctUntilChanged and skip(1) drop the state emitted on subscribe.
                    // Example: the user is logged in at resume, so that state is skipped, and a
                    // later logged-out state clears every toaster.
                    if(!it.isLoggedIn)
                        adapter.clear()
                })

        setupWindow()

        val currentActivity = activity
        if (currentActivity is MultipleGamesActivity) {
            // Each busy-state change redraws all rows. If busyObservable is null, the field is set
            // to null.
            busyStateSubscription = currentActivity.busyObservable?.subscribe {
                adapter.notifyDataSetChanged()
            }
        }

        // The tick refreshes the displayed times once a second on the main thread.
        // onBackpressureDrop discards ticks that arrive while the main thread is still behind.
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe({ adapter.updateTimeToDisplay() }, ToasterResumeErrorPrinter)
    }

    private fun setupWindow() {
        val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
        val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.let { window ->
            window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Not touch-modal lets touches outside the toaster window reach the activity behind
            // it, and clearing the dim flag leaves that activity undimmed.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Full width and content height, anchored at the top by the gravity above.
            window.setLayout(matchParent, wrapContent)
        }
    }

    fun onPause() {
        (middleLayer.toasterMessagesManager as MessageLifecycleListener).onMessagePaused()
        // A second onPause without a resume between them does not unsubscribe again.
        if (!timerSubscription.isUnsubscribed) {
            timerSubscription.unsubscribe()
        }
        // The user-state subscription is kept while paused, so a logout meanwhile still drops the
        // toasters; the next resume replaces it and onDestroy releases it.
        busyStateSubscription?.let { if(!it.isUnsubscribed) it.unsubscribe() }
    }

    /**
     * The not-null assertion throws NullPointerException when the fragment has no activity. The
     * dialog getter below does the same when there is no dialog.
     */
    val activity: Activity
        get() = toasterDialog.getFragmentActivity()!!

    fun dismiss() = toasterDialog.dismiss()

    val dialog: Dialog
        get() = toasterDialog.getDialog()!!

    fun showToaster(message: String) {
        adapter.addToaster(message)
    }

    /**
     * Only MultipleGamesActivity can report busy; every other activity counts as not busy.
     */
    fun isGameNotBusy():Boolean = when(activity){
        is MultipleGamesActivity -> (activity as MultipleGamesActivity).canShowDialog()
        else -> true
    }

    /**
     * Releases the user-state subscription and saves the adapter state into the bundle so queued
     * toasters can be restored.
     */
    fun onDestroy(args: Bundle?) {
        userStateSubscription?.let { if(!it.isUnsubscribed) it.unsubscribe() }
        adapter.saveState(args)
    }

    fun onConfigurationChanged() {
        // Rebuilds the list in the existing container with the same adapter, so the toasters stay
        // while the screen width and padding are measured again.
        inflateView(dialog.findViewById<FrameLayout>(R.id.container) as ViewGroup)
    }

    fun getHtcmdCommandParamsData(): HtcmdCommandParamsData? = middleLayer.repository.commandParamsMapping?.htcmdCommandParamsData

    /**
     * Either argument may be null. The values are wrapped in SubmitInfoJson, serialised with Gson
     * and sent through the game service's dialogSubmit.
     */
    fun accept(dialogId:String?, input:String?) {
        val gameService = middleLayer.network.networkManager.getServiceImplementation(IGameService::class.java)
        with(SubmitInfoJson()){
            this.dialogId = dialogId
            this.input = input
            gameService.dialogSubmit(Gson().toJson(this).toString())
        }
    }

    private fun inflateView(view:ViewGroup) {
        // Clearing the container first keeps a repeat inflation from adding a second RecyclerView.
        view.removeAllViews()
        with(RecyclerView(view.context)) {
            addOnItemTouchListener(OnToasterTouchListener())
            // Swipe handling is bound to the shared adapter, so a swipe removes the item from the
            // same list the timer and showToaster use.
            ItemTouchHelper(SwipeToDeleteCallback(this@ToasterDelegate.adapter)).attachToRecyclerView(this)
            val screenWidth = AndroidUtils.getScreenWidth()
            val maxWidth = view.context.resources.getDimension(R.dimen.toaster_max_width).toInt()
            layoutManager = ToasterLinearLayoutManager(view.context, screenWidth, maxWidth)
            itemAnimator = DefaultItemAnimator()
            this.adapter = this@ToasterDelegate.adapter
            view.addView(this)
        }
    }

    private inner class OnToasterTouchListener : RecyclerView.OnItemTouchListener {

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            //not need implement
        }

        /**
         * DOWN, UP and SCROLL events are passed straight to the child under the pointer; MOVE and
         * other actions are not. Returning false means the RecyclerView never claims the gesture,
         * so its own scrolling and the swipe helper still get every event.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            var targetView: View? = null
            when (e.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_SCROLL -> {
                    targetView = rv.findChildViewUnder(e.x, e.y)
                }
            }

            targetView?.onTouchEvent(e)
            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            //not need implement
        }
    }

    /**
     * Dragging is off by default (no drag directions), and a swipe left or right removes the item.
     */
    class SwipeToDeleteCallback(val adapter: ToasterAdapter, dragDirs: Int = 0, swipeDirs: Int = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return false //not need implement
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The position is read when the swipe finishes and passed to the adapter unchanged.
            adapter.deleteItem(viewHolder.adapterPosition)
        }
    }

    class ToasterLinearLayoutManager(context: Context, screenWidth: Int, toasterMaxWidth: Int) : LinearLayoutManager(context) {

        /**
         * When the max width is wider than the screen, each side gets 1.5% of the screen: 1080
         * gives (1080 - 1047.6) / 2 = 16.2, which truncates to 16. Otherwise the toaster is
         * centred: a screen of 1080 with a max of 800 gives 140 on each side.
         */
        private val padding = if (toasterMaxWidth > screenWidth) {
            ((screenWidth - screenWidth * 0.97) / 2).toInt()
        } else {
            (screenWidth - toasterMaxWidth) / 2
        }

        override fun getPaddingLeft() = padding

        override fun getPaddingRight() = padding

        /**
         * Lets the DefaultItemAnimator set in inflateView animate rows sliding into the gap when a
         * toaster is added or deleted.
         */
        override fun supportsPredictiveItemAnimations(): Boolean = true
    }
}
