/*
 * Declares a regulation type with no members of its own; it passes the context, regulation type,
 * licensee settings and regulation response unchanged to AbstractRegulation, with Any as its data
 * type.
 */
package com.bralevo.gameplatform.regulations.type.dk

import android.content.Context

import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType

class DKRegulation(context: Context, regulationType: RegulationType, licenseeSettings: LicenseeSettings, regulationResponse: RegulationResponse)
    : AbstractRegulation<Any>(context, regulationType, licenseeSettings, regulationResponse) {

}
