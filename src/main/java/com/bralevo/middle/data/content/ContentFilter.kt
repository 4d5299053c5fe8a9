/*
 * Declares a content filter for FilteredItem values. Reactive forms emit filtered lists, or fail
 * with ItemNotAllowedException for a single item. Blocking forms return the result at once and may
 * take an extra Predicate.
 */
package com.bralevo.middle.data.content

import com.bralevo.unified.commons.model.filter.FilteredItem

import io.reactivex.Observable

interface ContentFilter {
  fun <T : FilteredItem> filter(items: Collection<T>): Observable<List<T>>
  fun <T : FilteredItem> filter(item: T?): T?
  fun <T : FilteredItem> filter(items: Observable<Collection<T>>): Observable<List<T>>
  fun <T : FilteredItem> filterItem(item: T): Observable<T>
  fun <T : FilteredItem> filterItems(items: Collection<T>): List<T>
  /**
   * Items must pass both the given predicate and the filter rules to be kept.
   */
  fun <T : FilteredItem> filterItems(items: Collection<T>, predicate: Predicate<T>): List<T>
  interface Predicate<T : FilteredItem> {
    fun call(t: T): Boolean
  }
  class ItemNotAllowedException : Exception()
}
