/*
 * Declares a regulation that adds no behaviour of its own: it passes the context, regulation type,
 * licensee settings and regulation response straight to AbstractRegulation with Any as the type
 * argument.
 */
package com.bralevo.gameplatform.regulations.type.fi

import android.content.Context
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType

class FIRegulation(
    context: Context,
    regulationType: RegulationType,
    licenseeSettings: LicenseeSettings,
    regulationResponse: RegulationResponse
) : AbstractRegulation<Any>(
    context,
    regulationType,
    licenseeSettings,
    regulationResponse
)
