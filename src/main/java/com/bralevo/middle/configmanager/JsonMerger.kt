/*
 * Contract for combining an override JSON string onto a base one.
 */
package com.bralevo.middle.configmanager

interface JsonMerger {
    fun merge(base: String, override: String): String
}
