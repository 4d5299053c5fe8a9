/*
 * Captures List<String> as a Gson TypeToken so the element type survives erasure.
 */
package com.bralevo.middle.configmanager

import com.google.gson.reflect.TypeToken

class StringListTypeToken internal constructor() : TypeToken<List<String>>()
