/*
 * Lists four error categories, from generic failures to insufficient funds.
 */
package com.bralevo.unified.html.ucip.model.receive.entity.error

enum class ErrorType {
    GENERIC_ERROR,
    AUTHENTICATION_ERROR,
    CONNECTION_ERROR,
    INSUFFICIENT_FUNDS
}
