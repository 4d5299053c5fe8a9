/*
 * Builder is the only way to create tracker data, which carries just an optional customer id that
 * stays null unless set.
 */
package com.bralevo.middle.analytics

class TrackerData private constructor(override val customerId: String?) : ITrackerData {

    class Builder() {
        var cId: String? = null

        fun setCustomerId(cId: String?): Builder {
            this.cId = cId
            return this
        }

        fun build() : ITrackerData  {
            return TrackerData(cId)
        }
    }
}
