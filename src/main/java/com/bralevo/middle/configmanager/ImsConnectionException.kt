/*
 * Unchecked wrapper that carries only the cause of a connection failure.
 */
package com.bralevo.middle.configmanager

class ImsConnectionException internal constructor(cause: Throwable) : RuntimeException(cause)
