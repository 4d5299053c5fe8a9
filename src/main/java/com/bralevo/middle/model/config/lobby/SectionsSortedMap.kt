/*
 * Keeps sections keyed by id next to an order list; getSections copies the values and returns an
 * empty list when sections is null.
 */
package com.bralevo.middle.model.config.lobby

class SectionsSortedMap {
    @JvmField
    var sections: Map<String, Section>? = null

    @JvmField
    var order: List<String>? = null

    fun getSections(): List<Section> =
        if (sections == null) ArrayList() else ArrayList(
            sections!!.values
        )
}
