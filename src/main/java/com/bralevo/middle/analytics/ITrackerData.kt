/*
 * Declares a read-only, nullable customer id for implementers to supply.
 */
package com.bralevo.middle.analytics

interface ITrackerData {
    val customerId: String?
}
