/*
 * Marker type with no methods, so WalletTransactionInfo can hold any regulator payload in one
 * field.
 */
package com.bralevo.ums.common.types.wallet.pojo;

public interface RegulatorData {
      // marker interface
}
