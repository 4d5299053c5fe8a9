package com.bralevo.nativeclient.menu.event

/**
 * Open game statistic information
 */
class OpenStatisticsEvent
