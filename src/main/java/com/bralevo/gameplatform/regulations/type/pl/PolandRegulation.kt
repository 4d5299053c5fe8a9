/*
 * Poland regulation with no overrides of its own, so all of its behavior comes from
 * AbstractRegulation.
 */
package com.bralevo.gameplatform.regulations.type.pl

import android.content.Context
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType

/**
 * Passes Any as the type argument and forwards all four constructor arguments unchanged to the
 * base class.
 */
class PolandRegulation(context: Context,
                       regulationType: RegulationType,
                       licenseeSettings: LicenseeSettings,
                       regulationResponse: RegulationResponse)
    : AbstractRegulation<Any>(context, regulationType, licenseeSettings, regulationResponse)
