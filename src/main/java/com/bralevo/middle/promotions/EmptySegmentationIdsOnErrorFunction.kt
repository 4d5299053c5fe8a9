/*
 * An RxJava Function from an error to a list, so a failed segmentation-id stream can carry on as
 * one with no ids.
 */
package com.bralevo.middle.promotions

import io.reactivex.functions.Function

internal object EmptySegmentationIdsOnErrorFunction: Function<Throwable, List<String>> {

    /**
     * Any upstream error is printed and replaced by an empty id list.
     */
    override fun apply(error: Throwable) : List<String> {
        error.printStackTrace()
        return emptyList()
    }
}
