package com.bralevo.middle.model.config.lobby

/**
 * This class is just an indicator in the section array
 */
class MoreAppsSection : Section()
