/*
 * Holds three text values for a top-bar action, bonus promotion, bonus promotion win and free bet,
 * as an ActionDataInfo subtype; each is stored as a String without parsing or checks.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

public class ActionShowTopBarInfo extends ActionDataInfo {

    private String bonusPromotion;
    private String bonusPromotionWin;
    private String freeBet;

    public ActionShowTopBarInfo() {
    }

    /**
     * All three parameters are Strings, so argument order alone ties each value to its field and
     * the compiler will not flag a swap.
     */
    public ActionShowTopBarInfo(String bonusPromotion, String bonusPromotionWin, String freeBet) {
        this.bonusPromotion = bonusPromotion;
        this.bonusPromotionWin = bonusPromotionWin;
        this.freeBet = freeBet;
    }

    public String getBonusPromotion() {
        return bonusPromotion;
    }

    public void setBonusPromotion(String bonusPromotion) {
        this.bonusPromotion = bonusPromotion;
    }

    public String getBonusPromotionWin() {
        return bonusPromotionWin;
    }

    public void setBonusPromotionWin(String bonusPromotionWin) {
        this.bonusPromotionWin = bonusPromotionWin;
    }

    public String getFreeBet() {
        return freeBet;
    }

    public void setFreeBet(String freeBet) {
        this.freeBet = freeBet;
    }

    @Override
    public String toString() {
        return "ActionShowTopBarInfo [bonusPromotion=" + bonusPromotion + ", bonusPromotionWin=" + bonusPromotionWin + ", freeBet=" + freeBet + "]";
    }
}
