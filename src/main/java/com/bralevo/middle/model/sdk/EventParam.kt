/*
 * Sealed base type shared by the ParamValue and ParamMap event parameters.
 */
package com.bralevo.middle.model.sdk

sealed class EventParam
