/*
 * Mutable pair of a product name and an amount, both held as strings, so the amount is never
 * parsed or checked here.
 */
package com.bralevo.ums.common.types.wallet.response;

public class ProductStatisticsData {
    private String product;
    private String amount;

    public void setProduct(String product) {
        this.product = product;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProduct() {
        return this.product;
    }

    public String getAmount() {
        return this.amount;
    }

    @Override
    public String toString() {
        // A field that was never set prints as null.
        return "ProductStatisticsData [product=" + this.product + ", amount=" + this.amount + "]";
    }

}
