/*
 * A mutable response object for a player's self-exclusion settings, combining the correlation-id
 * data inherited from AbstractCorrelationIdInfo with product flags, per-product date ranges and
 * notification options. Nested parts are held by reference as Products, Disablebets, Poker,
 * Casino, Sportsbook, Bingo, External, System, Endtypes and Emailnotifications. Bingo, Casino and
 * External share the start date, end date, end type and product accessors of
 * AbstractClientAppliesInformation. Every field starts null and changes only through its setter,
 * with no validation, so callers must null-check the Integer flags before unboxing them.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Implements ISynchronousCorrelationIdData, whereas the other correlation-id responses in this
 * package implement IInfo.
 */
public class AbstractSelfExclusion extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {
    
    /**
     * An Integer flag rather than a boolean, so it can also be null when the response leaves it
     * out.
     */
    private Integer selfexclusionallowed;
    private String player;
    private Products products;
    private Disablebets disablebets;
    private Poker poker;
    private Casino casino;
    private Sportsbook sportsbook;
    private Bingo bingo;
    private External external;
    /**
     * If this package declares a type named System, that type takes precedence over
     * java.lang.System here, so code in this class that needs the JDK class must write
     * java.lang.System in full.
     */
    private System system;
    /**
     * Kept as a single String, not a list; any format for several periods is left to whoever
     * builds or reads it.
     */
    private String periods;
    private Integer disabledeposits;
    private Integer disablepromoemail;
    /**
     * A plain Integer with no unit stated in this class; nothing here converts or bounds it.
     */
    private Integer panicbuttoninterval;
    private Endtypes endtypes;
    private Emailnotifications emailnotifications;
    private Integer crossproduct;
    private String timezone;
    
    public AbstractSelfExclusion() {
        super();
    }
    
    public Integer getSelfexclusionallowed() {
        return selfexclusionallowed;
    }

    public String getPlayer() {
        return player;
    }

    public Products getProducts() {
        return products;
    }

    public Disablebets getDisablebets() {
        return disablebets;
    }

    public Poker getPoker() {
        return poker;
    }

    public Casino getCasino() {
        return casino;
    }

    public Sportsbook getSportsbook() {
        return sportsbook;
    }

    public System getSystem() {
        return system;
    }

    public String getPeriods() {
        return periods;
    }

    public Integer getDisabledeposits() {
        return disabledeposits;
    }

    public Integer getDisablepromoemail() {
        return disablepromoemail;
    }

    public Integer getPanicbuttoninterval() {
        return panicbuttoninterval;
    }

    public Endtypes getEndtypes() {
        return endtypes;
    }

    public Emailnotifications getEmailnotifications() {
        return emailnotifications;
    }

    public Integer getCrossproduct() {
        return crossproduct;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setSelfexclusionallowed(Integer selfexclusionallowed) {
        this.selfexclusionallowed = selfexclusionallowed;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setProducts(Products products) {
        this.products = products;
    }

    public void setDisablebets(Disablebets disablebets) {
        this.disablebets = disablebets;
    }

    public void setPoker(Poker poker) {
        this.poker = poker;
    }

    public void setCasino(Casino casino) {
        this.casino = casino;
    }

    public void setSportsbook(Sportsbook sportsbook) {
        this.sportsbook = sportsbook;
    }

    public void setSystem(System system) {
        this.system = system;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public void setDisabledeposits(Integer disabledeposits) {
        this.disabledeposits = disabledeposits;
    }

    public void setDisablepromoemail(Integer disablepromoemail) {
        this.disablepromoemail = disablepromoemail;
    }

    public void setPanicbuttoninterval(Integer panicbuttoninterval) {
        this.panicbuttoninterval = panicbuttoninterval;
    }

    public void setEndtypes(Endtypes endtypes) {
        this.endtypes = endtypes;
    }

    public void setEmailnotifications(Emailnotifications emailnotifications) {
        this.emailnotifications = emailnotifications;
    }

    public void setCrossproduct(Integer crossproduct) {
        this.crossproduct = crossproduct;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
    
    public Bingo getBingo() {
        return bingo;
    }

    public void setBingo(Bingo bingo) {
        this.bingo = bingo;
    }

    public External getExternal() {
        return external;
    }

    public void setExternal(External external) {
        this.external = external;
    }

    @Override
    public String toString() {
        // Builds the text through the getters rather than the fields, so a subclass that overrides
        // a getter changes what is printed. The inherited correlation-id text from
        // super.toString() comes last.
        return "AbstractSelfExclusion [selfexclusionallowed=" + getSelfexclusionallowed() + ", player=" + getPlayer() + ", products="
                + getProducts() + ", disablebets=" + getDisablebets() + ", poker()=" + getPoker()
                + ", casino=" + getCasino() + ", sportsbook=" + getSportsbook() + ", bingo=" + getBingo()
                + ", external=" + getExternal() + ", system=" + getSystem() + ", periods=" + getPeriods()
                + ", disabledeposits=" + getDisabledeposits() + ", disablepromoemail=" + getDisablepromoemail()
                + ", panicbuttoninterval=" + getPanicbuttoninterval() + ", endtypes=" + getEndtypes()
                + ", emailnotifications=" + getEmailnotifications() + ", crossproduct=" + getCrossproduct()
                + ", timezone=" + getTimezone() + ", [" + super.toString() + "]";
    }
    
}
