/*
 * Gson-mapped list of in-game lobby categories, which starts as an empty mutable list.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.Category

class InGameLobbyConfig {

    @SerializedName("categories")
    val categories: MutableList<Category> = mutableListOf()
}
