/*
 * Captures Map<String, Section> as a Gson TypeToken so the generic type survives erasure.
 */
package com.bralevo.middle.configmanager

import com.google.gson.reflect.TypeToken
import com.bralevo.middle.model.config.lobby.Section

class SectionMapTypeToken internal constructor() : TypeToken<Map<String, Section>>()
