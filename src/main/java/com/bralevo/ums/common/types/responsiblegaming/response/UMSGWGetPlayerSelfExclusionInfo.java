/*
 * Result of a self-exclusion lookup. It gathers the options a client can choose from: an allowed
 * flag, product, bet, period and end-type lists, per-product settings, a deposit flag, a
 * panic-button interval, a cross-product flag and a minimum end date. All values are nullable
 * wrappers or lists that the setters store as given. The correlation state comes from
 * AbstractCorrelationIdInfo, and toString prints every field followed by the base text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class UMSGWGetPlayerSelfExclusionInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Boolean wrapper, so the value can be true, false or null; unboxing it in a condition throws
     * when null.
     */
    private Boolean allowed;
    /**
     * List fields keep the caller's reference with no copy, and a list that was never set stays
     * null rather than empty.
     */
    private List<String> products;
    private List<String> disableBets;
    /**
     * Per-product entries held as ProductSettingData objects, separate from the plain string list
     * in products.
     */
    private List<ProductSettingData> productSettings;
    private List<String> periods;
    private Boolean disableDeposits;
    /**
     * Nullable Integer; no unit or range is enforced here.
     */
    private Integer panicButtonInterval;
    private List<String> endTypes;
    private Boolean crossProduct;
    /**
     * Kept as a raw string, so no date parsing or comparison happens in this class.
     */
    private String minEndDate;


    public Boolean getAllowed() {
        return allowed;
    }

    public void setAllowed(Boolean allowed) {
        this.allowed = allowed;
    }

    public List<String> getProducts() {
        return products;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    public List<String> getDisableBets() {
        return disableBets;
    }

    public void setDisableBets(List<String> disableBets) {
        this.disableBets = disableBets;
    }

    public List<ProductSettingData> getProductSettings() {
        return productSettings;
    }

    public void setProductSettings(List<ProductSettingData> productSettings) {
        this.productSettings = productSettings;
    }

    public List<String> getPeriods() {
        return periods;
    }

    public void setPeriods(List<String> periods) {
        this.periods = periods;
    }

    public Boolean getDisableDeposits() {
        return disableDeposits;
    }

    public void setDisableDeposits(Boolean disableDeposits) {
        this.disableDeposits = disableDeposits;
    }

    public Integer getPanicButtonInterval() {
        return panicButtonInterval;
    }

    public void setPanicButtonInterval(Integer panicButtonInterval) {
        this.panicButtonInterval = panicButtonInterval;
    }

    public List<String> getEndTypes() {
        return endTypes;
    }

    public void setEndTypes(List<String> endTypes) {
        this.endTypes = endTypes;
    }

    public Boolean getCrossProduct() {
        return crossProduct;
    }

    public void setCrossProduct(Boolean crossProduct) {
        this.crossProduct = crossProduct;
    }

    public String getMinEndDate() {
        return minEndDate;
    }

    public void setMinEndDate(String minEndDate) {
        this.minEndDate = minEndDate;
    }

    @Override
    public String toString() {
        // Prints the ten fields in declaration order and then the base class text in nested
        // brackets; lists print through their own toString.
        return "UMSGWGetPlayerSelfExclusionInfo [allowed=" + allowed + ", products=" + products + ", disableBets=" + disableBets + ", productSettings=" + productSettings
            + ", periods=" + periods + ", disableDeposits=" + disableDeposits + ", panicButtonInterval=" + panicButtonInterval + ", endTypes=" + endTypes + ", crossProduct="
            + crossProduct + ", minEndDate=" + minEndDate + ", [" + super.toString() + "]" + "]";
    }

    /**
     * Static accessor that returns the serialVersionUID constant, which is 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
