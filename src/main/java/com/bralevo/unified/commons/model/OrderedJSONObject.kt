package com.bralevo.unified.commons.model

/**
 * A LinkedHashMap whose entries and ordered content follow an explicit key order when one is set.
 */
class OrderedJSONObject<T> : LinkedHashMap<String, T> {

    var order: MutableList<String>? = null

    constructor() {}

    /**
     * The order list is copied, so reordering the copy leaves the prototype untouched.
     */
    constructor(prototype: OrderedJSONObject<T>?) {  //copy a prototype, including its key order; null gives an empty one
        if (prototype == null) return
        putAll(LinkedHashMap(prototype))
        if (prototype.order != null) {
            order = ArrayList(prototype.order!!)
        }
    }

    /**
     * A convenience constructor for Object-type HashMap (LinkedHashMap) supplied with prototype JSON-adhering data
     * @param orderedContent A List imitating JSON, to be stored in the HashMap as is, in order, keyed by index
     */
    constructor(orderedContent: List<T>?) {
        // A null list leaves the order null, so iteration follows insertion order.
        if (orderedContent != null) {
            val order: MutableList<String> = ArrayList(orderedContent.size)
            for (i in orderedContent.indices) {
                order.add("$i")
                // For example, [a, b] is stored as "0"→a, "1"→b with order ["0", "1"].
                this["$i"] = orderedContent[i]
            }
            this.order = order
        }
    }

    /**
     * Gets a List (ArrayList) representation of the underlying HashMap (LinkedHashMap) values.
     *
     * @return The values in key order when an order is set, otherwise in map iteration order.
     */
    val orderedContent: List<T>
        get() {
        val list: MutableList<T>?
        if (order != null) {
            list = ArrayList(this.size)
            for (key in order!!) {
                // Throws if a key in the order has no entry, or its value is null.
                val value: T = this[key]!!
                list.add(value)
            }
        } else {
            list = ArrayList(this.values)
        }
        return list
    }

    /**
     * With an order set, entries are rebuilt on each call as detached nodes, so changing a
     * returned entry or set does not change the map.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, T>>
        get() {
            var entries: MutableSet<MutableMap.MutableEntry<String, T>>
            if (order != null) {
                entries = LinkedHashSet()
                for (key in order!!) {
                    val value: T = this[key]!!
                    entries.add(Node(key, value))
                }
            } else {
                // Without an order, the live entry set of the map is returned.
                entries = super.entries
            }
            return entries
        }

    private inner class Node(override val key: String, override var value: T) : MutableMap.MutableEntry<String, T> {
        override fun setValue(newValue: T): T {
            value = newValue
            return newValue
        }
    }

    /**
     * Requires an order to be set; otherwise it throws after the value is already put. Re-putting
     * an existing key adds a duplicate to the order.
     */
    fun putOrdered(key: String, value: T, index: Int) {
        put(key, value)
        order!!.add(index, key)
    }

    fun putOrdered(key: String, value: T) {
        put(key, value)
        order!!.add(key)
    }
}
