/*
 * Lists the accepted string values for a footer element's type, so lint can flag any other literal
 * where FooterItemType is applied. With SOURCE retention the annotation is dropped from the build,
 * so parsed config strings are never checked against it.
 */
package com.bralevo.middle.model.config.lobby.footer

import androidx.annotation.StringDef

@StringDef(FooterItemType.FOOTER_ITEM_TYPE_SEPARATOR,
    FooterItemType.FOOTER_ITEM_TYPE_SPACE,
    FooterItemType.FOOTER_ITEM_TYPE_FLEX_CONTAINER,
    FooterItemType.FOOTER_ITEM_TYPE_SIMPLE_CONTAINER,
    FooterItemType.FOOTER_ITEM_TYPE_LABEL,
    FooterItemType.FOOTER_ITEM_TYPE_IMAGE,
    FooterItemType.FOOTER_ITEM_TYPE_PAGER_CONTAINER,
    FooterItemType.FOOTER_ITEM_TYPE_FLEX_GROUP,
    FooterItemType.FOOTER_ITEM_TYPE_PAGER_GROUP)
@Retention(AnnotationRetention.SOURCE)
annotation class FooterItemType {

    companion object {
        /**
         * Some values carry the footer_element: prefix and others, such as flex_group and label,
         * do not, so matching must compare the whole string.
         */
        const val FOOTER_ITEM_TYPE_SEPARATOR = "footer_element:separator_view"
        const val FOOTER_ITEM_TYPE_SPACE = "footer_element:empty_space"
        const val FOOTER_ITEM_TYPE_FLEX_CONTAINER = "footer_element:flex"
        const val FOOTER_ITEM_TYPE_FLEX_GROUP = "flex_group"
        const val FOOTER_ITEM_TYPE_PAGER_CONTAINER = "footer_element:pager"
        const val FOOTER_ITEM_TYPE_PAGER_GROUP = "pager_group"
        const val FOOTER_ITEM_TYPE_SIMPLE_CONTAINER = "footer_element:simple"
        const val FOOTER_ITEM_TYPE_LABEL = "label"
        /**
         * The IMAGE constant's value is "button", so config JSON marks this element kind with that
         * word.
         */
        const val FOOTER_ITEM_TYPE_IMAGE = "button"
    }
}
