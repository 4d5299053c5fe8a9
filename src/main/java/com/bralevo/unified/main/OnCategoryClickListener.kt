/*
 * Callback for a click on a category.
 */
package com.bralevo.unified.main

import com.bralevo.middle.model.Category

interface OnCategoryClickListener {
    fun onCategoryClicked(category: Category)
}
