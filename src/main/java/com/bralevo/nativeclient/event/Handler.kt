/*
 * Marker type that bounds every handler interface NCEventBus accepts.
 */
package com.bralevo.nativeclient.event

interface Handler
