/*
 * Marker event with no fields; receivers react to its type alone.
 */
package com.bralevo.nativeclient.menu.event

class OpenHelpEvent
