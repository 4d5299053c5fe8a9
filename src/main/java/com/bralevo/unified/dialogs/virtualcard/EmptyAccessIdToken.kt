/*
 * Signals that player info carried an empty or null activeIdToken.
 */
package com.bralevo.unified.dialogs.virtualcard

class EmptyAccessIdToken : Exception()
