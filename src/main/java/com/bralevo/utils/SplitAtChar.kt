/*
 * Cuts a nullable string in two at a char; it never throws and never gives null parts.
 */
package com.bralevo.utils

/**
 * Splits at the first [char]: "a=b=c" gives ("a", "b=c"). Without the char the whole text is the
 * first part and the second is empty; a null text gives two empty parts.
 */
fun String?.splitAtChar(char: Char): Pair<String, String> {
    if (this == null) return Pair("", "")
    val index = indexOf(char)
    // index + 1 skips the char itself, so "a=" gives ("a", "").
    return if (index < 0) Pair(this, "") else Pair(substring(0, index), substring(index + 1))
}
