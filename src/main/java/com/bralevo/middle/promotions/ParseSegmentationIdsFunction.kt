/*
 * Parses segmentation-id JSON into a list of strings; the anonymous TypeToken keeps List<String>
 * past erasure, so Gson knows the element type.
 */
package com.bralevo.middle.promotions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Function

internal object ParseSegmentationIdsFunction: Function<String, List<String>> {

    /**
     * Parses a JSON array of strings into a list of ids, for example ["a","b"] gives two ids.
     */
    override fun apply(text: String) : List<String> {
        return Gson().fromJson<List<String>>(text, object : TypeToken<List<String>>() {}.type)
    }
}
