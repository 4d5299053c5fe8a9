/*
 * Shared contract for limits that take cent changes, report when reached, sort by weight, copy and
 * reset.
 */
package com.bralevo.gameplatform.regulations.type.uk.limit

/**
 * UKLimiTypes interface
 */
interface IUKLimit {
    var isReached: Boolean
    fun update(diffInCents: Long)
    fun sortWeight(): Int
    fun createCopy(): IUKLimit
    fun reset()
}
