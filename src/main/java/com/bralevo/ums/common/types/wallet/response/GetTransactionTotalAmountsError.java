/*
 * Adds no members to OGPBaseUmsgwError, and only its type sets it apart.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetTransactionTotalAmountsError extends OGPBaseUmsgwError {
}
