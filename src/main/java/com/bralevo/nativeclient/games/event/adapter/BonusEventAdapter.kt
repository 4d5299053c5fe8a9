/*
 * Declares an empty class with no members or behavior.
 */
package com.bralevo.nativeclient.games.event.adapter

class BonusEventAdapter
