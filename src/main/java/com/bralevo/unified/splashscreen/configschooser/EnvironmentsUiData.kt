/*
 * One environment's name and path as exposed to observers.
 */
package com.bralevo.unified.splashscreen.configschooser

data class EnvironmentsUiData(
        val name: String,
        val path: String
)
