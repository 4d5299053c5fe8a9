/*
 * Holds one page of balance history: a PagerResponse, starting and ending balance lists, wallet
 * transactions, three String-to-String maps and a BalanceHistorySummaryData. Each setter stores
 * the caller's object itself, with no copy or null check, so this object shares state with whoever
 * built it. toString prints each part and then the parent's output.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.DynamicBalanceInfo;
import com.bralevo.ums.common.types.pager.PagerResponse;
import com.bralevo.ums.common.types.wallet.pojo.WalletTransactionInfo;

import java.util.List;
import java.util.Map;

public class GetBalanceHistoryInfo extends AbstractCorrelationIdInfo implements IData {

    /**
     * This holds the paging details for the transactions list and is null until set.
     */
    private PagerResponse pagerResponse;
    /**
     * Each list may be null or empty, and nothing here fills in a default, so readers must check
     * before iterating.
     */
    private List<DynamicBalanceInfo> endingBalances;
    private List<DynamicBalanceInfo> startingBalances;
    private List<WalletTransactionInfo> walletTransactions;
    /**
     * These three maps go from String to String, and whoever fills them decides their keys and
     * meanings, not this class.
     */
    private Map<String, String> defaultTypeNames;
    private Map<String, String> usedTagsDefaults;
    private Map<String, String> usedTemplates;
    private BalanceHistorySummaryData summary;

    public PagerResponse getPagerResponse() {
        return pagerResponse;
    }

    public void setPagerResponse(PagerResponse pagerResponse) {
        this.pagerResponse = pagerResponse;
    }

    public List<DynamicBalanceInfo> getEndingBalances() {
        return endingBalances;
    }

    /**
     * Stores the argument as endingBalances. The list is kept by reference, so later edits by the
     * caller show here.
     */
    public void setEndingBalances(List<DynamicBalanceInfo> endingBalance) {
        this.endingBalances = endingBalance;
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

    public Map<String, String> getDefaultTypeNames() {
        return defaultTypeNames;
    }

    /**
     * The value lands in defaultTypeNames, which getDefaultTypeNames reads back.
     */
    public void setDefaultTypeNames(Map<String, String> defaultTupleNames) {
        this.defaultTypeNames = defaultTupleNames;
    }

    public Map<String, String> getUsedTagsDefaults() {
        return usedTagsDefaults;
    }

    public void setUsedTagsDefaults(Map<String, String> usedTagsDefaults) {
        this.usedTagsDefaults = usedTagsDefaults;
    }

    public Map<String, String> getUsedTemplates() {
        return usedTemplates;
    }

    public void setUsedTemplates(Map<String, String> usedTemplates) {
        this.usedTemplates = usedTemplates;
    }

    public BalanceHistorySummaryData getSummary() {
        return summary;
    }

    /**
     * The summary may stay null, in which case toString prints summary=null.
     */
    public void setSummary(BalanceHistorySummaryData summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        return "GetBalanceHistoryInfo [pagerResponse=" + pagerResponse + ", endingBalances=" + endingBalances
                + ", startingBalances=" + startingBalances + ", walletTransactions=" + walletTransactions
                + ", defaultTypeNames=" + defaultTypeNames + ", usedTagsDefaults=" + usedTagsDefaults
                + ", usedTemplates=" + usedTemplates + ", summary=" + summary + ", [" + super.toString() + "]" + "]";
    }
}
