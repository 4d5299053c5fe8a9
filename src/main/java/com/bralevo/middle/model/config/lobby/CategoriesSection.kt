/*
 * The "array:" prefix belongs to the JSON key itself. A menu without that key keeps an empty list.
 */
package com.bralevo.middle.model.config.lobby

import com.google.gson.annotations.SerializedName

/**
 * A categories menu of the home page ("menu" or "category_menu" sections): the ids of the
 * categories it shows, in order.
 */
class CategoriesSection : Section() {
    @SerializedName("array:categories")
    var categories: List<String> = emptyList()
}
