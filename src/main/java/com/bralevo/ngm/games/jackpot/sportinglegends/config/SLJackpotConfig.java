/*
 * Holds the Sporting Legends jackpot settings: a delta and an initial value for each of the daily,
 * weekly and legends tiers, an update delay and a demo-message flag. The constructor looks for a
 * "sporting_legends" object in the given config and passes it to setup, which fills every field
 * from dotted keys. The getters then only return what setup stored.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends.config;

import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

public class SLJackpotConfig implements Configurable<JMObject> {

    private int legendsDelta;
    private int weeklyDelta;
    private int dailyDelta;

    private int legendsInitial;
    private int weeklyInitial;
    private int dailyInitial;

    private int updateDelay;

    private boolean showDemoMsg;

    /**
     * When the config has no "sporting_legends" object, setup is never called and every field
     * keeps its Java default of zero or false.
     */
    public SLJackpotConfig(JMObject config) {
        if (config.isObject("sporting_legends")) {
            setup((JMObject) config.get("sporting_legends"));
        }
    }

    /**
     * Reads keys without the "sporting_legends" prefix, so a direct caller must pass the inner
     * section, not the whole config.
     */
    @Override
    public void setup(JMObject config) {
        legendsDelta = config.getInt("legends.delta");
        weeklyDelta = config.getInt("weekly.delta");
        dailyDelta = config.getInt("daily.delta");

        legendsInitial = config.getInt("legends.initial_value");
        weeklyInitial = config.getInt("weekly.initial_value");
        dailyInitial = config.getInt("daily.initial_value");

        updateDelay = config.getInt("update_delay");

        showDemoMsg = config.getBoolean("show_demo_message");
    }

    public int getLegendsDelta() {
        return legendsDelta;
    }

    public int getWeeklyDelta() {
        return weeklyDelta;
    }

    public int getDailyDelta() {
        return dailyDelta;
    }

    public int getLegendsInitial() {
        return legendsInitial;
    }

    public int getWeeklyInitial() {
        return weeklyInitial;
    }

    public int getDailyInitial() {
        return dailyInitial;
    }

    public int getUpdateDelay() {
        return updateDelay;
    }

    public boolean isShowDemoMsg() {
        return showDemoMsg;
    }
}
