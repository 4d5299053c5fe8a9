/*
 * Turns a pass response with error code 48 into a GamStopSelfExcludedException. The message text
 * comes from the response's show-message actions, preferring one whose template id is in the
 * configured GamStop list.
 */
package com.bralevo.middle.userservice.external

import com.bralevo.middle.userservice.pas.messages.Actions
import com.bralevo.middle.userservice.pas.messages.PassResponseMessage

object GamStopUtil {

    private val RESPONSE_CODE_GAMSTOP_SELF_EXCLUDED = 48

    @JvmStatic
    @Throws(GamStopSelfExcludedException::class)
    fun ensureNotSelfExcluded(responseMessage: PassResponseMessage, gamstopTemplates: List<String>?) {
        // With no templates configured, or with any other error code, the check passes without
        // throwing.
        if (gamstopTemplates != null && gamstopTemplates.isNotEmpty() && responseMessage.errorCode == RESPONSE_CODE_GAMSTOP_SELF_EXCLUDED) {
            val actions = responseMessage.actions
            if (actions != null && actions.messages != null) {
                val gamStopMessage = findGamStopMessage(actions.messages, gamstopTemplates)
                // A null text, whether from a matching message or from the first-message fallback,
                // means nothing is thrown.
                if (gamStopMessage != null) {
                    throw GamStopSelfExcludedException(gamStopMessage)
                }
            }
        }
    }

    // Falls back to the first message when none matches a GamStop template
    private fun findGamStopMessage(messages: Array<out Actions.PlayerActionShowMessage>?, gamstopTemplates: List<String>?): String? {
        return if (messages != null && messages.isNotEmpty() && gamstopTemplates != null) {
            for (message in messages) {
                if (message.templateId != null && gamstopTemplates != null && gamstopTemplates.contains(message.templateId)) {
                    return message.message
                }
            }
            // For example, with templates [x] and messages with ids y and z nothing matches, so
            // the text of the y message is used.
            messages[0].message
        } else null

    }

}
