/*
 * Accumulates key/value properties and nested requests in insertion order, and this class gives no
 * way to read them back.
 */
package com.bralevo.middle.frontend.entity

class BootstrapData {
    private val properties = ArrayList<Property>()
    private val messages = ArrayList<BaseRequest>()

    fun addMessage(message: BaseRequest) {
        messages.add(message)
    }

    fun addProperty(property: Property) {
        properties.add(property)
    }

    class Property(private val key: String, private val value: String)
}
