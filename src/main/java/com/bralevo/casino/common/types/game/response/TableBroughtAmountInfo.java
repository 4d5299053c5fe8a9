/*
 * Response payload holding a table's total transfer amount as a Long count of cents and a total
 * count of FSBs, on top of the fields of AbstractCasinoGameInfo.
 */
package com.bralevo.casino.common.types.game.response;

public class TableBroughtAmountInfo extends AbstractCasinoGameInfo {
	/**
	 * Whole cents in a Long avoid floating-point rounding; null means not set.
	 */
	private Long totalTransferAmountInCents;
	private Integer totalTransferFSBs;

	public Long getTotalTransferAmountInCents() {
		return totalTransferAmountInCents;
	}

	public void setTotalTransferAmountInCents(Long totalTransferAmountInCents) {
		this.totalTransferAmountInCents = totalTransferAmountInCents;
	}

	public Integer getTotalTransferFSBs() {
		return totalTransferFSBs;
	}

	public void setTotalTransferFSBs(Integer totalTransferFSBs) {
		this.totalTransferFSBs = totalTransferFSBs;
	}

	@Override
	public String toString() {
		return "TableBroughtAmountInfo[totalTransferAmountInCents=" + totalTransferAmountInCents
				+ ", totalTransferFSBs=" + totalTransferFSBs + ", " + super.toString() + "]";
	}

}
