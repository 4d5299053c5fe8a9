package com.bralevo.middle.model.config.lobby

/**
 * One filter or sorting choice of the home page: its id (matched against FilterData.filterId),
 * its I18N text key and its images for the tile view.
 */
class ContentRule {
    var id: String = ""
    var text: String? = null
    var image: String? = null
    var imageSelected: String? = null

    override fun equals(other: Any?): Boolean = other is ContentRule && other.id == id

    override fun hashCode(): Int = id.hashCode()
}
