/*
 * An outgoing command whose only serialized field is its fixed balance-refresh type.
 */
package com.bralevo.unified.html.ucip.model.transmit

import com.google.gson.annotations.SerializedName

class RefreshBalanceCommand {
    @SerializedName("_type") val type: String = "ucip.balancerefresh.w2gRefreshBalanceCommand"
}
