/*
 * Empty marker class whose type alone signals the request; it carries no data.
 */
package com.bralevo.gameplatform.event.goldenchipbonus

class GoldenChipsRequestedEvent
