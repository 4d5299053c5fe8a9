/*
 * Request body sending a dialog's id and chosen input, tagged by a fixed _type.
 */
package com.bralevo.middle.features.toastermessage.json

class SubmitInfoJson {
    var _type: String = "com.pt.casino.platform.playermessage.PlayerDialogSubmitRequest"
    var dialogId: String? = null
    var input: String? = null
}
