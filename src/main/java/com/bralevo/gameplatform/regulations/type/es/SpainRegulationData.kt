/*
 * Message text for dialogs; it defaults to an empty string.
 */
package com.bralevo.gameplatform.regulations.type.es

class SpainRegulationData @JvmOverloads constructor(val message: String = "")
