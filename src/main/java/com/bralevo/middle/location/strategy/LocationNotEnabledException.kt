/*
 * Error for location being turned off, optionally carrying the settings-check failure.
 */
package com.bralevo.middle.location.strategy

import com.google.android.gms.common.api.ApiException

class LocationNotEnabledException(val exception: ApiException? = null) : Exception()
