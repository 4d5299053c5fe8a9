/*
 * An insertion-ordered map from RegulationType to RegulationResponse, so iteration follows the
 * order in which entries were put. Every override below forwards straight to LinkedHashMap, so
 * lookups, views and removal behave exactly as in the parent class.
 */
package com.bralevo.middle.model.config

import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType

class GameRegulationResponses : LinkedHashMap<RegulationType, RegulationResponse>() {

    override fun containsKey(type: RegulationType): Boolean = super.containsKey(type)

    override fun containsValue(response: RegulationResponse): Boolean = super.containsValue(response)

    override val entries: MutableSet<MutableMap.MutableEntry<RegulationType, RegulationResponse>>
        get() = super.entries

    override fun get(type: RegulationType): RegulationResponse? = super.get(type)

    override val keys: MutableSet<RegulationType>
        get() = super.keys

    /**
     * Returns the given response only when the type has no entry. Otherwise it returns the stored
     * response.
     */
    override fun getOrDefault(type: RegulationType, response: RegulationResponse): RegulationResponse =
        super.getOrDefault(type, response)

    override val size: Int
        get() = super.size

    override val values: MutableCollection<RegulationResponse>
        get() = super.values

    override fun remove(type: RegulationType): RegulationResponse? = super.remove(type)

    /**
     * Removes the entry only if the type currently maps to this response, and returns whether it
     * did.
     */
    override fun remove(type: RegulationType, response: RegulationResponse): Boolean =
        super.remove(type, response)

}
