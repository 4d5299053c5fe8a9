/*
 * Mutable holder for one product limit change. It stores an amount and a time period as strings,
 * plus the names of the products the limit applies to, in the JSON shape shown below.
 * ISetPlayerProductLimitsRequest.getLimits returns a list of these.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import java.util.List;

/*
 *
{"amount":"400","timePeriod":"Once","products":["Casino","Poker","Bingo","Sports","Keno"]}

 */

public class PlayerRgProductLimitChangePojo
{

    private String amount;
    private String timePeriod;
    private List<String> products;

    public PlayerRgProductLimitChangePojo()
    {

    }

    /**
     * The products list is stored by reference and not copied, so later changes the caller makes
     * to it show through getProducts.
     */
    public PlayerRgProductLimitChangePojo(String amount, String timePeriod, List<String> products)
    {
        this.amount = amount;
        this.timePeriod = timePeriod;
        this.products = products;
    }

    public String getAmount()
    {
        return amount;
    }

    public String getTimePeriod()
    {
        return timePeriod;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public void setTimePeriod(String timePeriod)
    {
        this.timePeriod = timePeriod;
    }

    public List<String> getProducts()
    {
        return products;
    }

    public void setProducts(List<String> products)
    {
        this.products = products;
    }

    @Override
    public String toString()
    {
        // Products prints with List.toString, for example products=[Casino, Poker]; a null list
        // prints as null.
        return "PlayerRgProductLimitChangePojo [amount=" + amount + ", timePeriod=" + timePeriod + ", products=" + products + "]";
    }

}
