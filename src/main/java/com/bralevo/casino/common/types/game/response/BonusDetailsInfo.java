package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Bonus details holding a bonus type and three type-specific slots; nothing here checks which slot
 * matches the type.
 */
public class BonusDetailsInfo implements IInfo {

	/**
	 * This serialVersionUID has the same value as the one in BalanceBreakdownInfo.
	 */
	private static final long serialVersionUID = -5347991175371470301L;

	private Integer bonusType;
	private BonusDataGSB gsbBonusSpecificInfo;
	private BonusDataFSB fsbBonusSpecificInfo;
	private BonusDataGCB gcbBonusSpecificInfo;

	/**
	 * @return the gsbBonusSpecificInfo
	 */
	public BonusDataGSB getGsbBonusSpecificInfo() {
		return gsbBonusSpecificInfo;
	}

	/**
	 * @param gsbBonusSpecificInfo
	 *            the gsbBonusSpecificInfo to set
	 */
	public void setGsbBonusSpecificInfo(BonusDataGSB gsbBonusSpecificInfo) {
		this.gsbBonusSpecificInfo = gsbBonusSpecificInfo;
	}

	/**
	 * @return the fsbBonusSpecificInfo
	 */
	public BonusDataFSB getFsbBonusSpecificInfo() {
		return fsbBonusSpecificInfo;
	}

	/**
	 * @param fsbBonusSpecificInfo
	 *            the fsbBonusSpecificInfo to set
	 */
	public void setFsbBonusSpecificInfo(BonusDataFSB fsbBonusSpecificInfo) {
		this.fsbBonusSpecificInfo = fsbBonusSpecificInfo;
	}

	/**
	 * @return the gcbBonusSpecificInfo
	 */
	public BonusDataGCB getGcbBonusSpecificInfo() {
		return gcbBonusSpecificInfo;
	}

	/**
	 * @param gcbBonusSpecificInfo
	 *            the gcbBonusSpecificInfo to set
	 */
	public void setGcbBonusSpecificInfo(BonusDataGCB gcbBonusSpecificInfo) {
		this.gcbBonusSpecificInfo = gcbBonusSpecificInfo;
	}

	/**
	 * @return the bonusType
	 */
	public Integer getBonusType() {
		return bonusType;
	}

	/**
	 * @param bonusType
	 *            the bonusType to set
	 */
	public void setBonusType(Integer bonusType) {
		this.bonusType = bonusType;
	}

	@Override
	public String toString() {
		return "BonusDetailsInfo [bonusType=" + bonusType + ", gsbBonusSpecificInfo=" + gsbBonusSpecificInfo + ", fsbBonusSpecificInfo=" + fsbBonusSpecificInfo
				+ ", gcbBonusSpecificInfo=" + gcbBonusSpecificInfo + "]";
	}

}
