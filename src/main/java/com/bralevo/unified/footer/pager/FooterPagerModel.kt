/*
 * Splits a list of footer group styles into pages that each hold at most a configured number of
 * items, and turns each item style into an Icon that has an image URL and ActionData. create walks
 * the groups in order. It packs whole groups onto the open page and slices any group larger than a
 * page, while createGroup converts each group or slice.
 */
package com.bralevo.unified.footer.pager

import android.content.Context
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.ActionData

/**
 * Immutable model representing pages items appearance.
 */
class FooterPagerModel private constructor(val pageList: List<Page>) {

    class Page(val groupList: List<Group>) {
        /**
         * This can be lower than the item count used for paging, because createGroup drops some
         * entries.
         */
        val iconCount: Int
            get() = groupList.sumBy { it.iconList.size }
    }

    class Group(val title: String, val iconList: List<Icon>)

    class Icon(val imageUrl: String, val actionData: ActionData)

    companion object {
        /**
         * Creates new model based on given group [itemList].
         */
        fun create(context: Context, itemList: List<Style>): FooterPagerModel {
            val resources = context.resources
            val groupItemCount = resources.getInteger(R.integer.footer_page_item_count)
            val pageList = mutableListOf<Page>()
            var groupList = mutableListOf<Group>()
            var pageItemCount = 0
            for (style in itemList) {
                // Null or empty content skips the group entirely, title included.
                val groupContentList = style.content ?: continue
                if (groupContentList.isEmpty()) {
                    continue
                }
                val groupContentListSize = groupContentList.size
                // A group larger than one page is split; each page it produces holds its own slice
                // of the content list.
                if (groupContentListSize > groupItemCount) { // Divide group into pages.
                    val orderedContentList = groupContentList.orderedContent
                    var groupContentListIndex = 0
                    while (groupContentListSize - groupContentListIndex > groupItemCount) {
                        val groupContentStartIndex = groupContentListIndex
                        // The first slice fills only what is left of the open page, and later
                        // slices take a whole page. With a page size of 4, 3 items already open
                        // and a group of 6, the slices are 0..1 (closing the page), 1..5, and then
                        // 5..6, which stays open on a new page.
                        groupContentListIndex += groupItemCount - pageItemCount
                        groupList.add(createGroup(style.text,
                                orderedContentList.subList(groupContentStartIndex, groupContentListIndex)))
                        pageList.add(
                                Page(groupList))
                        groupList = mutableListOf()
                        pageItemCount = 0;
                    }
                    pageItemCount = groupContentListSize - groupContentListIndex
                    groupList.add(createGroup(style.text,
                            orderedContentList.subList(groupContentListIndex, groupContentListSize)))
                } else { // Add to page.
                    // A group that fits on a page is never split. If it would overflow the open
                    // page, for example 3 open items plus 2 with a size of 4, that page is closed
                    // and the group starts the next one.
                    if (pageItemCount + groupContentListSize > groupItemCount) {
                        pageList.add(
                                Page(groupList))
                        groupList = mutableListOf()
                        pageItemCount = 0
                    }
                    pageItemCount += groupContentListSize
                    groupList.add(createGroup(style.text, groupContentList.orderedContent))
                }
                // Closes a page that is exactly full, including one filled by the last slice of a
                // split.
                if (pageItemCount == groupItemCount) {
                    pageList.add(
                            Page(groupList))
                    groupList = mutableListOf()
                    pageItemCount = 0
                }
            }
            if (groupList.isNotEmpty()) {
                pageList.add(
                        Page(groupList))
            }
            return FooterPagerModel(pageList)
        }

        private fun createGroup(title: String?, itemList: List<Style>): Group {
            val groupIconList = mutableListOf<Icon>()
            for (style in itemList) {
                // Entries without an image or ActionData are skipped here, but create has already
                // counted them toward the page size.
                val iconImageUrl = style.buttonImage ?: continue
                val actionData = style.actionData as ActionData? ?: continue
                groupIconList.add(
                        Icon(iconImageUrl, actionData))
            }
            return Group(I18N.get(title
                    ?: ""), groupIconList)
        }
    }
}
