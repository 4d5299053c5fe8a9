/*
 * Abstract base for received messages that carry a type string, which toString prints as the
 * label.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.bralevo.unified.html.ExecutableMessage

open abstract class UCIPMessage(open val type: String = "null") : ExecutableMessage() {
    override fun toString(): String {
        return "Message[\"_type\":$type]"
    }
}
