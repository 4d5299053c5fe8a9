/*
 * Marks a type that carries an optional, replaceable Filter.
 */
package com.bralevo.unified.commons.model.filter

interface FilteredItem{
    var filter : Filter?
}
