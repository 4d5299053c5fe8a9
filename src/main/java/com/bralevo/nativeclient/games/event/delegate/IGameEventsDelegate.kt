/*
 * Declares the single sink for built events; in-variance allows supertype delegates.
 */
package com.bralevo.nativeclient.games.event.delegate

interface IGameEventsDelegate<in E> {

    fun fireEvent(event: E)

}
