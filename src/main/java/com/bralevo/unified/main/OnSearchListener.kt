/*
 * Callback for search text, which may be null.
 */
package com.bralevo.unified.main

interface OnSearchListener {
    fun onSearch(searchText: String?)
}
