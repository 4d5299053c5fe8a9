package com.bralevo.nativeclient.games.event.adapter

/**
 * Holds one read-only integer percent, fixed when the object is constructed.
 */
class LoadingResourceEventAdapter (val percent: Int){}
