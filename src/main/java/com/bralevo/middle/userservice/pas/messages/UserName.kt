/*
 * Gson model for a username nested as an object under its own key.
 */
package com.bralevo.middle.userservice.pas.messages

import com.google.gson.annotations.SerializedName

class UserName {
    @SerializedName("username")
    var userName: String? = null
        private set
}
