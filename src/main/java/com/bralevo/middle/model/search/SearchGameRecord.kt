/*
 * Realm-persisted record, keyed by id, holding when that id was last searched.
 */
package com.bralevo.middle.model.search

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

open class SearchGameRecord(
    @PrimaryKey
    open var id: String? = null,
    open var lastSearchedDate: Date? = null
) : RealmObject()
