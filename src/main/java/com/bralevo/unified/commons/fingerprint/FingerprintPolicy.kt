/*
 * Three-valued fingerprint policy, with EMPTY kept distinct from the explicit ALLOWED and
 * FORBIDDEN values.
 */
package com.bralevo.unified.commons.fingerprint

enum class FingerprintPolicy {
    EMPTY, ALLOWED, FORBIDDEN
}
