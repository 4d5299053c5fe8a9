/*
 * Contract for resolving references inside a JSON string and returning the result.
 */
package com.bralevo.middle.configmanager

interface JsonReferencesProcessor {
    fun processReferences(json: String): String
}
