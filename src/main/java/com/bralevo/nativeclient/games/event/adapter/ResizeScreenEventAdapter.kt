package com.bralevo.nativeclient.games.event.adapter

/**
 * Handed to resize callbacks; carries no data.
 */
class ResizeScreenEventAdapter
