/*
 * Holds one language, identified only by its ISO code string.
 */
package com.bralevo.middle.language

class Language(val isoCode: String)
