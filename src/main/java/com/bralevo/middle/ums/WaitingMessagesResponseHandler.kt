/*
 * Success half of the waiting-messages handler pair. It unregisters both reply types, then
 * flattens the reply's categories into one list of Message objects and emits it on the Single.
 * Logins, alerts and dialog messages map field by field to WaitingMessage, dialogs are read from
 * their extraParams, and toasters are gathered into a single ToasterWaitingMessage that holds
 * their JSON strings.
 */
package com.bralevo.middle.ums

import com.bralevo.casino.gateway.game.messages.WaitingMessagesErrorResponse
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.unified.commons.model.message.Message
import com.bralevo.unified.commons.model.message.ToasterWaitingMessage
import com.bralevo.unified.commons.model.message.WaitingMessage
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger

import io.reactivex.SingleEmitter

internal class WaitingMessagesResponseHandler(val networkManager: NCNetworkManager,
                                      private val subscriber: SingleEmitter<List<Message>>)
    : IEventHandler<WaitingMessagesResponse> {

    /**
     * Turns every waiting-message category into one list, in the fixed order logins, alerts,
     * dialog messages, dialogs, then one toaster entry.
     */
    override fun onEvent(waitingMessagesResponse: WaitingMessagesResponse) {
        networkManager.clearMessageHandlers(WaitingMessagesResponse::class.java)
        networkManager.clearMessageHandlers(WaitingMessagesErrorResponse::class.java)
        // When the subscriber is disposed, the handlers are still cleared, but the reply data is
        // never read or converted.
        if (!subscriber.isDisposed) {
            val data = waitingMessagesResponse.data
            // A response without data is reported as an error rather than as an empty list.
            if (data != null) {
                val list = ArrayList<Message>()

                // Each category may be null and is then skipped, so an empty list of messages is
                // still a success.
                data.waitingLogins?.let { waitingLogins ->
                    for (login in waitingLogins) {
                        // Login entries supply templateId as the id and type as the display type.
                        val waitingMessage = WaitingMessage(
                                login.templateId,
                                login.message,
                                login.type)
                        list.add(waitingMessage)
                    }
                }

                data.waitingAlerts?.let { waitingAlerts ->
                    for (alert in waitingAlerts) {
                        // Alerts use messageId and displayType in the same three-argument
                        // WaitingMessage form as logins.
                        val waitingMessage = WaitingMessage(
                                alert.messageId,
                                alert.message,
                                alert.displayType)
                        list.add(waitingMessage)
                    }
                }


                data.waitingDialogMessages?.let { waitingDialogMessages ->
                    for (dialogMessage in waitingDialogMessages) {
                        val waitingMessage = WaitingMessage(
                                dialogMessage.messageId,
                                dialogMessage.message,
                                dialogMessage.displayType)
                        list.add(waitingMessage)
                    }
                }

                // A dialog is kept only if extraParams is non-null and longer than MESSAGE_INDEX;
                // the others are skipped without any log entry.
                data.waitingDialogs?.let { waitingDialogs ->
                    for(dialog in waitingDialogs) {
                        // Only dialogs with at least two extra params are added, since
                        // extraParams[1] is the text.
                        dialog.extraParams?.let {extraParams ->
                            if (extraParams.size > UmsService.MESSAGE_INDEX) {
                                // extraParams[2] == 2 and extraParams[3] == 1 mark a dialog with games
                                var withGames = false
                                // With only two or three params the index 2 or 3 lookup throws, is
                                // logged, and withGames stays false; a dialog with params
                                // ["a","b","2","1"] gets withGames true.
                                try {
                                    // Both lookups and parses must succeed. A missing entry or
                                    // non-numeric text throws, is caught below and leaves
                                    // withGames false, and && skips the second parse when the
                                    // first comparison fails.
                                    withGames =
                                        Integer.parseInt(extraParams[UmsService.WITH_GAMES_KEY_INDEX]) == UmsService.WITH_GAMES_KEY &&
                                                Integer.parseInt(extraParams[UmsService.WITH_GAMES_VALUE_INDEX]) == 1
                                } catch (e: Exception) {
                                    // The exception is only logged; the dialog is still added,
                                    // just without games.
                                    Logger.e(e)
                                }

                                // The text comes from extraParams at MESSAGE_INDEX, which the size
                                // check above guarantees exists; this is the only entry built with
                                // the four-argument constructor.
                                val waitingMessage = WaitingMessage(
                                        dialog.dialogId,
                                        extraParams[UmsService.MESSAGE_INDEX],
                                        dialog.dialogType,
                                        withGames
                                    )
                                list.add(waitingMessage)
                            }
                        }
                    }
                }

                // The toaster entry is always appended, even with no toasters, so a non-null
                // response yields a list of at least one item.
                val toasterMessageDatas = ArrayList<String>()
                // When the toaster data is null, the list stays empty, which gives a
                // ToasterWaitingMessage with no entries.
                data.waitingToasterMessages?.let { waitingToasterMessages ->
                    for (toaster in waitingToasterMessages) {
                        toasterMessageDatas.add(toaster.toasterInfoJson)
                    }
                }
                // All toasters share one entry that is placed last, so consumers find it at the
                // end of the list.
                val waitingMessage = ToasterWaitingMessage(toasterMessageDatas)
                list.add(waitingMessage)

                // Categories appear in the order of the code above, and within a category the
                // order of the reply is kept.
                subscriber.onSuccess(list)
            } else {
                // WaitingMessagesException is built here without an error code, unlike in the
                // error handler, which passes one.
                subscriber.onError(WaitingMessagesException())
            }
        }
    }
}
