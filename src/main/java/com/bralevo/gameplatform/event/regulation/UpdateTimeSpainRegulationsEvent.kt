/*
 * Carries a single immutable Long, time, as the event's only payload.
 */
package com.bralevo.gameplatform.event.regulation

class UpdateTimeSpainRegulationsEvent(
    val time: Long
)
