/*
 * Base lobby section as Gson reads it, with JSON keys that carry a value kind such as string: or
 * boolean:. getStyleId picks the style key from three fields, and copy duplicates a section, with
 * subclasses overriding it.
 */
package com.bralevo.middle.model.config.lobby

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.filter.Filter
import com.bralevo.unified.commons.model.filter.FilteredItem

/**
 * Base class of section
 */
open class Section : FilteredItem {

    @SerializedName("string:element_id")
    var elementId: String? = null

    @SerializedName("string:type")
    var type: String = ""

    @SerializedName("#parent")
    var sectionStyle: Style? = null

    @SerializedName("filter:filter_")
    override var filter: Filter? = null

    @SerializedName("boolean:sticky")
    var isSticky: Boolean = false

    @SerializedName("boolean:inline")
    var isInline: Boolean = false

    @SerializedName("string:grid_id")
    var gridId: String? = null

    @SerializedName("string:style_id")
    private var styleId: String? = null

    // Prefers a non-blank grid id, then a non-blank style id, then the element id
    fun getStyleId(): String? {
        // Example: gridId " " and styleId "tiles" give "tiles"; if both are blank, the result is
        // elementId, which may be null.
        return gridId?.takeIf { it.isNotBlank() }
            ?: styleId?.takeIf { it.isNotBlank() }
            ?: elementId
    }

    fun setStyleId(styleId: String?) {
        this.styleId = styleId
    }

    open fun copy(): Section {
        return Section().apply {
            type = this@Section.type
            elementId = this@Section.elementId
            // Throws when the section has no filter; otherwise the copy receives the result of
            // Filter.copy(), while sectionStyle below stays shared by reference.
            filter = this@Section.filter!!.copy()
            isSticky = this@Section.isSticky
            isInline = this@Section.isInline
            sectionStyle = this@Section.sectionStyle
        }
    }
}
