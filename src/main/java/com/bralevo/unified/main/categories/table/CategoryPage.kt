/*
 * Holds one page's grid size and its categories, each paired with the Style used to draw its
 * button.
 */
package com.bralevo.unified.main.categories.table

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style

class CategoryPage(val rows: Int, val columns: Int, val categories: List<CategoryRecord>) {

    class CategoryRecord(val category: Category, val categoryStyle: Style)
}
