/*
 * Lobby menu action that extends ActionData with an optional submenu style read from JSON.
 */
package com.bralevo.middle.model

import android.os.Parcel
import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.commons.menu.ActionData

class LobbyActionData private constructor(parcel: Parcel) : ActionData(parcel) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }


    /**
     * Only deserialization can set this value, and it is never written to the parcel.
     */
    @SerializedName("menu_app:submenu")
    var submenuStyle: MenuStyle? = null
        private set

    override fun describeContents(): Int {
        return 0
    }
}
