/*
 * Holds one nullable Integer per product area, plus separate "all" and "external" entries, and
 * serves as the base for per-product flag types such as Disablebets. There is no logic here:
 * values pass through plain accessors with no range check, so a null means the value was never
 * set.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

abstract public class AbstractClientPlayerInformation implements IData {

    private Integer casino;
    private Integer poker;
    private Integer sportsbook;
    private Integer bingo;
    /**
     * Stored on its own; nothing here derives it from the four product fields or keeps it in step
     * with them.
     */
    private Integer all;
    private Integer external;

    public Integer getCasino() {
        return casino;
    }

    public void setCasino(Integer casino) {
        this.casino = casino;
    }

    public Integer getPoker() {
        return poker;
    }

    public void setPoker(Integer poker) {
        this.poker = poker;
    }

    public Integer getSportsbook() {
        return sportsbook;
    }

    public void setSportsbook(Integer sportsbook) {
        this.sportsbook = sportsbook;
    }

    public Integer getBingo() {
        return bingo;
    }

    public void setBingo(Integer bingo) {
        this.bingo = bingo;
    }

    public Integer getAll() {
        return all;
    }

    public void setAll(Integer all) {
        this.all = all;
    }

    public Integer getExternal() {
        return external;
    }

    public void setExternal(Integer external) {
        this.external = external;
    }

    @Override
    public String toString() {
        return "AbstractClientPlayerInformation [casino=" + casino + ", poker=" + poker + ", sportsbook=" + sportsbook
                + ", bingo=" + bingo + ", all=" + all + ", external=" + external + "]";
    }

}
