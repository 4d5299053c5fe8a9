package com.bralevo.unified.dialogs.toaster

/**
 * Sealed root, so every subtype must live in this module and package, and when-expressions over it
 * can be exhaustive.
 */
sealed class ToasterAction
