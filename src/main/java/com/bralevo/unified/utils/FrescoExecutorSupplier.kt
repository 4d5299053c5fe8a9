/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package com.bralevo.unified.utils

class FrescoExecutorSupplier
