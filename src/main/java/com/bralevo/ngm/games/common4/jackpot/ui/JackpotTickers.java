/*
 * Keeps jackpot amounts per level id and mirrors them into labels found in a view by tag. init
 * must run first: it resolves one label for each configured level, logs the ones it cannot find,
 * and takes the ticker formatting settings. The setters then store each value and write it,
 * formatted, to the matching label. Ids without a label are stored but shown nowhere.
 */
package com.bralevo.ngm.games.common4.jackpot.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.model.config.TickersConfig;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class JackpotTickers {

    /**
     * Combined with a level id, for example "mini", to give the lookup tag "jackpot_ticker.mini".
     */
    public static final String TICKERS_PREFIX = "jackpot_ticker.";

    /**
     * Last value set per id; getJackpots hands out a copy so callers cannot alter it.
     */
    private Map<String, Long> jackpots = new HashMap<>();
    private Map<String, Labeled> labels = new HashMap<>();

    protected TickersConfig cfg;

    public void init(View view) {
        JackpotConfig jackpots = GameContext.config(JackpotConfig.class);
        if (jackpots != null && jackpots.getLevels() != null) {
            for (String id : jackpots.getLevels().keySet()) {
                String tag = TICKERS_PREFIX + id;
                Labeled label = (Labeled) view.root().lookup(tag);
                if (label != null) {
                    labels.put(id, label);
                } else {
                    Logger.error("[JackpotTickers] Cannot find ticker label for \"" + id + "\" jackpot");
                }
            }
        } else {
            Logger.error("[JackpotTickers] Cannot find jackpot levels configuration");
        }

        if (jackpots != null) {
            cfg = jackpots.getTickers();
        }
    }

    public void setMessage(String value) {
        // Overwrites every label's text while leaving the stored amounts unchanged.
        for (Labeled ticker : labels.values()) {
            ticker.setText(value);
        }
    }

    public void setJackpot(String id, Long value) {
        jackpots.put(id, value);
        setText(id, value);
    }

    public Long getJackpot(String id) {
        return jackpots.get(id);
    }

    public void setJackpots(Map<String, Long> values) {
        for (String id : values.keySet()) {
            setJackpot(id, values.get(id));
        }
    }

    public Map<String, Long> getJackpots() {
        return new HashMap<>(jackpots);
    }

    protected void setText(String id, Long value) {
        Labeled label = labels.get(id);
        if (label != null) {
            // A null value clears the label; otherwise the amount is formatted using the ticker
            // settings for keeping zeros and showing a sign.
            label.setText(value == null ? "" :
                    GameContext.formatAmount(value, cfg.isKeepZeros(), cfg.isShowSign()));
        }
    }
}
