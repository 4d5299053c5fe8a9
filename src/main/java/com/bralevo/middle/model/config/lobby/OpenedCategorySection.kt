/*
 * Section that opens one category and carries its category and tile ids; its copies are rebuilt
 * field by field.
 */
package com.bralevo.middle.model.config.lobby

import com.google.gson.annotations.SerializedName

class OpenedCategorySection(
    @SerializedName("string:category_id") var categoryId: String,
    @SerializedName("string:tile_id") var tileId: String
) : Section() {
    /**
     * Works on a copy, so the original keeps its categoryId.
     */
    fun copyWithNewCategoryId(newCategoryId: String): OpenedCategorySection =
        copy().apply { categoryId = newCategoryId }

    override fun copy(): OpenedCategorySection {
        return OpenedCategorySection(categoryId, tileId).apply {
            type = this@OpenedCategorySection.type
            elementId = this@OpenedCategorySection.elementId
            // The filter reference is shared rather than copied, so a null filter is fine here.
            filter = this@OpenedCategorySection.filter
            isSticky = this@OpenedCategorySection.isSticky
            isInline = this@OpenedCategorySection.isInline
            gridId = this@OpenedCategorySection.gridId
            // getStyleId returns the resolved value, so a copy whose source had only a gridId also
            // gets that gridId as its explicit styleId.
            setStyleId(this@OpenedCategorySection.getStyleId())
        }
    }
}
