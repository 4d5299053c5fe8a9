/*
 * Collects one page of balance history. It holds paging data in a PagerResponse, two
 * DynamicBalanceInfo lists named starting and ending balances, the wallet transactions, and three
 * string-to-string maps. Unlike most response types here, it implements IData instead of IInfo.
 * Every field is a bare reference set through its setter, and nothing is derived or checked.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IData;

import java.util.List;
import java.util.Map;

public class GetBalanceHistoryInfo implements IData {
    /**
     * Null when unset. Each list and map field below is likewise null until set, not empty, so
     * readers must check before they iterate.
     */
    private PagerResponse pagerResponse;
    /**
     * The starting and ending lists are independent, and the class does not require them to match
     * in length or order.
     */
    private List<DynamicBalanceInfo> endingBalances;
    private List<DynamicBalanceInfo> startingBalances;
    /**
     * Each WalletTransactionInfo element carries its own list of BalanceChangeResultInfo, so the
     * whole result is a nested tree of references.
     */
    private List<WalletTransactionInfo> walletTransactions;
    /**
     * The three maps are plain String-to-String maps. Setters keep the caller's map instance, so
     * later changes to that map show through the getters.
     */
    private Map<String, String> defaultTypeNames;
    private Map<String, String> usedTagsDefaults;
    private Map<String, String> usedTemplates;

    public PagerResponse getPagerResponse() {
        return pagerResponse;
    }

    public void setPagerResponse(PagerResponse pagerResponse) {
        this.pagerResponse = pagerResponse;
    }

    public List<DynamicBalanceInfo> getEndingBalances() {
        return endingBalances;
    }

    public void setEndingBalances(List<DynamicBalanceInfo> endingBalances) {
        this.endingBalances = endingBalances;
    }

    public List<DynamicBalanceInfo> getStartingBalances() {
        return startingBalances;
    }

    public void setStartingBalances(List<DynamicBalanceInfo> startingBalances) {
        this.startingBalances = startingBalances;
    }

    public List<WalletTransactionInfo> getWalletTransactions() {
        return walletTransactions;
    }

    public void setWalletTransactions(List<WalletTransactionInfo> walletTransactions) {
        this.walletTransactions = walletTransactions;
    }    

    /**
     * @return the defaultTypeNames
     */
    public Map<String, String> getDefaultTypeNames() {
        return defaultTypeNames;
    }

    /**
     * @param defaultTypeNames the defaultTypeNames to set
     */
    public void setDefaultTypeNames(Map<String, String> defaultTypeNames) {
        this.defaultTypeNames = defaultTypeNames;
    }
    /**
     * @return the usedTagsDefaults
     */
    public Map<String, String> getUsedTagsDefaults() {
        return usedTagsDefaults;
    }

    /**
     * @param usedTagsDefaults the usedTagsDefaults to set
     */
    public void setUsedTagsDefaults(Map<String, String> usedTagsDefaults) {
        this.usedTagsDefaults = usedTagsDefaults;
    }    

    /**
     * @return the usedTemplates
     */
    public Map<String, String> getUsedTemplates() {
        return usedTemplates;
    }

    /**
     * @param usedTemplates the usedTemplates to set
     */
    public void setUsedTemplates(Map<String, String> usedTemplates) {
        this.usedTemplates = usedTemplates;
    }    

    @Override
    public String toString() {
        // Prints every field, with list and map contents expanded through each element's toString,
        // so the output grows with the size of the page.
        return "GetBalanceHistoryInfo [pagerResponse=" + pagerResponse + ", endingBalances=" + endingBalances
                + ", startingBalances=" + startingBalances + ", walletTransactions=" + walletTransactions
                + ", defaultTypeNames=" + defaultTypeNames + ", usedTagsDefaults=" + usedTagsDefaults
                + ", usedTemplates=" + usedTemplates + "]";
    }

}
