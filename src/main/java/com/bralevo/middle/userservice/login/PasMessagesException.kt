/*
 * A throwable whose only payload is the list of show-message entries from a response.
 */
package com.bralevo.middle.userservice.login

import com.bralevo.middle.userservice.pas.messages.Actions

class PasMessagesException(val messages: List<Actions.PlayerActionShowMessage>) : Throwable()
