package com.bralevo.middle.model.config.lobby

/**
 * Marks a String that names how a drop-down shows: "arrow_to_anchor", or anything else for the
 * default.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class DropDownType
