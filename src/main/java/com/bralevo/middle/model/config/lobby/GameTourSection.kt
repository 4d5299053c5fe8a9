package com.bralevo.middle.model.config.lobby

/**
 * The game tour entry of the home page; chosen by its id, it carries only the common section data.
 */
class GameTourSection : Section()
