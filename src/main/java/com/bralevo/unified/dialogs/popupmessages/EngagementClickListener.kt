/*
 * Turns a click on an engagement dialog button into an action and a dismiss. onClick reads the
 * Button model from the clicked view's tag and matches its action type against the constants
 * below. Cashier, url and game actions call the delegate at once and then fall through to the
 * shared sendResponseAndDismiss with the button's input. The two krise actions resolve a page
 * address asynchronously through the middle layer and dismiss only from their success callback, so
 * they return before the shared dismiss. The close button skips the matching entirely.
 */
package com.bralevo.unified.dialogs.popupmessages

import android.view.View
import com.bralevo.middle.features.krise.KRiseHelper
import com.bralevo.middle.features.toastermessage.json.Button
import com.bralevo.unified.R
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.utils.Logger

/**
 * Action types are compared as exact strings against button.action.type; a type not listed here
 * only dismisses.
 */
private const val ACTION_OPEN_CASHIER = "com.pt.casino.platform.playermessage.DialogButtonActionOpenCashier"
private const val ACTION_OPEN_URL = "com.pt.casino.platform.playermessage.DialogButtonActionOpenUrl"
private const val ACTION_OPEN_GAME = "com.pt.casino.platform.playermessage.DialogButtonActionOpenGame"
private const val ACTION_OPEN_GAME_SUITE_MAP_KEY = "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameSuiteMap"
private const val ACTION_OPEN_GAME_SUITE_SHOP_KEY = "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameFeatureShop"

/**
 * Handles the clicks on an engagement dialog's buttons: runs the action of the Button in the view's
 * tag through the delegate, then sends the button's input and dismisses.
 */
class EngagementClickListener(private val delegate: EngagementDialogDelegate) : View.OnClickListener {

    /**
     * Read through the delegate on every access, so the krise branches use whatever middle layer
     * the delegate holds at click time.
     */
    private val middleLayer get() = delegate.middleLayer

    /**
     * The tag must be null or a Button, because the cast throws ClassCastException for any other
     * tag type.
     */
    override fun onClick(it: View) {
        // The tag is null for the close button and for any view without a Button tag; both fall
        // through to a plain dismiss.
        val button = it.tag as Button?
        if (it.id != R.id.close) {
            // Unknown or null action types also fall through and just dismiss with the button's
            // input.
            when(button?.action?.type) {
                ACTION_OPEN_CASHIER -> {
                    delegate.openDeposit()
                }
                ACTION_OPEN_URL -> {
                    // An open-url action without an iniframe flag opens nothing but the dialog is
                    // still dismissed below.
                    button.action?.iniframe?.let { inIframe ->
                        button.action?.url?.let { delegate.openUrl(it, inIframe) }
                    } ?: Logger.e("Error handling COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_URL  click,  button.action?.iniframe is null")
                }
                ACTION_OPEN_GAME -> {
                    // A missing game code only logs; the dialog is still dismissed after the when
                    // block.
                    button.action?.gameCode?.let {
                        delegate.openGame(it)
                    } ?: Logger.e("Error handling COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_GAME  click, button.action?.gameCode is null")
                }
                ACTION_OPEN_GAME_SUITE_MAP_KEY -> {
                    // The dismiss waits for the krise url to resolve; if resolving fails, only the
                    // error is logged and the dialog stays open.
                    RxBridge.create(middleLayer.getUrls.getUrl("krise", emptyMap(), mapOf("mode" to KRiseHelper.mode)))
                            .map { KRiseHelper.toMapPage().replacePlaceholders(it) }
                            .subscribe({
                                // The resolved page always opens in-frame, unlike the open-url
                                // action, which takes the flag from the button.
                                delegate.openUrl(it, true)

                                middleLayer.analytics.sendEvent(Events.just("shop_opened")
                                        .withPlaceholder("{shop_source}", "engagement_msg"))

                                // Dismissing inside the success callback keeps the shop open, the
                                // analytics event and the response in that order.
                                delegate.sendResponseAndDismiss(button.buttonInput)
                            }, {
                                // On failure nothing is opened, no analytics event is sent and no
                                // button input is sent back.
                                Logger.e(it)
                            })
                    // the dialog is dismissed once the url is opened
                    return
                }
                // This branch differs from the map branch only in the page it builds, so a change
                // to the flow has to be made in both.
                ACTION_OPEN_GAME_SUITE_SHOP_KEY -> {
                    // Same flow as the map action, but built from the shop page instead of the map
                    // page.
                    RxBridge.create(middleLayer.getUrls.getUrl("krise", emptyMap(), mapOf("mode" to KRiseHelper.mode)))
                            .map { KRiseHelper.toShopPage().replacePlaceholders(it) }
                            .subscribe({
                                delegate.openUrl(it, true)

                                middleLayer.analytics.sendEvent(Events.just("shop_opened")
                                        .withPlaceholder("{shop_source}", "engagement_msg"))

                                // Same order as the map branch: page opened, event sent, then the
                                // response and the dismiss.
                                delegate.sendResponseAndDismiss(button.buttonInput)
                            }, {
                                Logger.e(it)
                            })
                    // the dialog is dismissed once the url is opened
                    return
                }
            }
        }
        // Reached by the close button and by every action except the two krise ones, which return
        // early.
        delegate.sendResponseAndDismiss(button?.buttonInput)
    }
}
