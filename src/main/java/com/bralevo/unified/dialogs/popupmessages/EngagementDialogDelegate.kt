package com.bralevo.unified.dialogs.popupmessages

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.playgunlake.app.play.us.R
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.features.krise.KRiseHelper
import com.bralevo.middle.features.toastermessage.json.Button
import com.bralevo.unified.App
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.utils.Logger

private const val ACTION_OPEN_CASHIER = "com.pt.casino.platform.playermessage.DialogButtonActionOpenCashier"
private const val ACTION_OPEN_URL = "com.pt.casino.platform.playermessage.DialogButtonActionOpenUrl"
private const val ACTION_OPEN_GAME = "com.pt.casino.platform.playermessage.DialogButtonActionOpenGame"
private const val ACTION_OPEN_GAME_SUITE_MAP_KEY = "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameSuiteMap"
private const val ACTION_OPEN_GAME_SUITE_SHOP_KEY = "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameFeatureShop"

/**
 * Shared logic of an engagement dialog that can be used by different ways of running a fragment,
 * e.g: "dialog" or "support" version of fragment.
 *
 * This delegate will NOT work itself, it needs a reference to a [IEngagementDialogFragment] to call base methods
 * such as activity, or dialog, or even dismiss etc.
 */
open class EngagementDialogDelegate(
        private val fragment: IEngagementDialogFragment,
        dialogInfoJson:String
) {

    protected val dialogInfoJson: String
    private val middleLayer: IMiddleLayer

    init {
        val injector = App.getUnifiedLayerComponent()
        middleLayer = injector.getMiddleLayer()
        this.dialogInfoJson = dialogInfoJson
    }

    //if a dialog should have a different layout, override it
    protected open val layoutId: Int = R.layout.default_popup_layout

    private val onClickListener = View.OnClickListener {
        // The tag is null for the close button and for any view without a Button tag; both fall
        // through to a plain dismiss.
        val button = it.tag as Button?
        if (it.id != R.id.close) {
            // Unknown or null action types also fall through and just dismiss with the button's
            // input.
            when(button?.action?.type) {
                ACTION_OPEN_CASHIER -> {
                    openDeposit()
                }
                ACTION_OPEN_URL -> {
                    // An open-url action without an iniframe flag opens nothing but the dialog is
                    // still dismissed below.
                    button.action?.iniframe?.let {
                        openUrl(button.action?.url, it)
                    } ?: Logger.e("Error handling COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_URL  click,  button.action?.iniframe is null")
                }
                ACTION_OPEN_GAME -> {
                    button.action?.gameCode?.let {
                        openGame(it)
                    } ?: Logger.e("Error handling COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_GAME  click, button.action?.gameCode is null")
                }
                ACTION_OPEN_GAME_SUITE_MAP_KEY -> {
                    // The dismiss waits for the krise url to resolve; if resolving fails, only the
                    // error is logged and the dialog stays open.
                    RxBridge.create(middleLayer.getUrls.getUrl("krise", emptyMap(), mapOf("mode" to KRiseHelper.mode)))
                            .map { KRiseHelper.toMapPage().replacePlaceholders(it) }
                            .subscribe({
                                openUrl(it, true)

                                middleLayer.analytics.sendEvent(Events.just("shop_opened")
                                        .withPlaceholder("{shop_source}", "engagement_msg"))

                                // Dismissing inside the success callback keeps the shop open, the
                                // analytics event and the response in that order.
                                sendResponseAndDismiss(button.buttonInput)
                            }, {
                                Logger.e(it)
                            })
                    // the dialog is dismissed once the url is opened
                    return@OnClickListener
                }
                ACTION_OPEN_GAME_SUITE_SHOP_KEY -> {
                    // Same flow as the map action, but built from the shop page instead of the map
                    // page.
                    RxBridge.create(middleLayer.getUrls.getUrl("krise", emptyMap(), mapOf("mode" to KRiseHelper.mode)))
                            .map { KRiseHelper.toShopPage().replacePlaceholders(it) }
                            .subscribe({
                                openUrl(it, true)

                                middleLayer.analytics.sendEvent(Events.just("shop_opened")
                                        .withPlaceholder("{shop_source}", "engagement_msg"))

                                sendResponseAndDismiss(button.buttonInput)
                            }, {
                                Logger.e(it)
                            })
                    // the dialog is dismissed once the url is opened
                    return@OnClickListener
                }
            }
        }
        // Reached by the close button and by every action except the two krise ones, which return
        // early.
        sendResponseAndDismiss(button?.buttonInput)
    }

    open fun onCreate(savedInstanceState: Bundle?) {
    }

    open fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(fragment.getFragmentActivity())

        // Request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The transparent window background lets the inflated layout draw its own shape without a
        // default frame behind it.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(
                android.graphics.Color.TRANSPARENT))

        return dialog
    }

    open fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater is expected to be non-null; a null one throws here.
        return inflater!!.inflate(layoutId, container, false)
    }

    open fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // Only the close view gets the listener here; action buttons must be wired by a subclass
        // with a Button in their tag.
        view?.findViewById<View>(R.id.close)?.setOnClickListener(onClickListener)
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onSaveInstanceState(outState: Bundle) {
    }

    open fun onConfigurationChanged(newConfig: Configuration) {

    }

    /**
     * Open hooks default to doing nothing, so a click on these actions only dismisses unless a
     * subclass overrides them.
     */
    open fun openUrl(url: String?, inIframe: Boolean) {
    }

    open fun openGame(gameCode: String) {
    }

    open fun openDeposit() {
    }

    /**
     * Subclasses overriding this should still dismiss, otherwise the dialog never closes after a
     * click.
     */
    open fun sendResponseAndDismiss(buttonInput: String?) {
        fragment.dismissFragmentAllowingStateLoss()
    }

}
