/*
 * Maps names to SdkInfo entries, keeping insertion order as a LinkedHashMap.
 */
package com.bralevo.middle.model.config

import com.bralevo.middle.model.sdk.SdkInfo

class LicenseeSdkConfig : LinkedHashMap<String, SdkInfo>()
