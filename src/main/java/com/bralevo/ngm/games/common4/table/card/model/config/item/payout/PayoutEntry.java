/*
 * Pairs a side-bet key with its Payout. Equality and hash code use only the key, so two entries
 * with the same key and different payouts are equal; a null key equals only another null key and
 * hashes to 0.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item.payout;

public class PayoutEntry {

    protected String key;
    protected Payout payout;

    public PayoutEntry(String key, Payout payout) {
        this.key = key;
        this.payout = payout;
    }

    public String getKey() {
        return key;
    }

    public Payout getPayout() {
        return payout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PayoutEntry that = (PayoutEntry) o;

        return key != null ? key.equals(that.key) : that.key == null;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PayoutEntry{"
            + "key='" + key + '\''
            + ", payout=" + payout
            + '}';
    }
}
