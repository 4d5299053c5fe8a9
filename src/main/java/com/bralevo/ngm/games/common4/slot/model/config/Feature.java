/*
 * Holds the switches that describe one game feature: its trigger symbol, whether it starts on its
 * own, stops autoplay, shows totals, can retrigger or skip its outro, which scenes it uses, and
 * whether it shows as an overlay or freezes the balance. setup reads them from a JMObject and
 * applies each hyphenated key only when it is present. Absent keys keep the field defaults:
 * supported, stopAutoplay and startRequest start true, the other primitive flags false, and the
 * object fields null.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public class Feature implements Configurable<JMObject<JMNode>> {

    /**
     * Starts true; only an explicit "supported": false makes isSupported return false.
     */
    private boolean supported = true;
    private String name;
    /**
     * Boxed so null can mean no trigger symbol was configured; setup only sets it when "symbol"
     * exists.
     */
    private Integer symbol;
    private boolean autoStart;
    private boolean stopAutoplay = true;
    private boolean showTotalWin;
    private boolean includeGameWin;
    private boolean retrigger;
    private boolean skipOutro;
    /**
     * Boxed three-state flag: null until "show-cp-buttons" is read, and isShowCPButtons passes
     * that null on unchanged.
     */
    private Boolean showCPButtons;
    private String sceneId;
    private String loadingSceneId;
    private boolean asOverlay;
    /**
     * Defaults to true; only an explicit "start-request": false turns hasStartRequest off.
     */
    private boolean startRequest=true;
    private boolean freezeBalance;

    @Override
    public void setup(JMObject<JMNode> source) {
        // Every key is guarded by contains, so calling setup again with a partial config changes
        // only the listed fields and keeps the rest.
        if (source.contains("supported")) {
            setSupported(source.getBoolean("supported"));
        }
        if (source.contains("name")) {
            setName(source.getString("name"));
        }
        if (source.contains("symbol")) {
            setSymbol(source.getInt("symbol"));
        }
        if (source.contains("auto-start")) {
            setAutoStart(source.getBoolean("auto-start"));
        }
        if (source.contains("stop-autoplay")) {
            setStopAutoplay(source.getBoolean("stop-autoplay"));
        }
        if (source.contains("show-total-win")) {
            setShowTotalWin(source.getBoolean("show-total-win"));
        }
        if (source.contains("include-game-win")) {
            setIncludeGameWin(source.getBoolean("include-game-win"));
        }
        if (source.contains("retrigger")) {
            setRetrigger(source.getBoolean("retrigger"));
        }
        if (source.contains("skip-outro")) {
            setSkipOutro(source.getBoolean("skip-outro"));
        }
        if (source.contains("show-cp-buttons")) {
            setShowCPButtons(source.getBoolean("show-cp-buttons"));
        }
        if (source.contains("scene-id")) {
            setSceneId(source.getString("scene-id"));
        }
        if (source.contains("loading-scene-id")) {
            setLoadingSceneId(source.getString("loading-scene-id"));
        }
        if (source.contains("as-overlay")) {
            setAsOverlay(source.getBoolean("as-overlay"));
        }
        if (source.contains("start-request")) {
            // The last two keys pass the current value as fallback, while the earlier keys use the
            // single-argument getters.
            setStartRequest(source.getBoolean("start-request", startRequest));
        }
        if (source.contains("freeze-balance")) {
            setFreezeBalance(source.getBoolean("freeze-balance", freezeBalance));
        }
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSymbol() {
        return symbol;
    }

    public void setSymbol(Integer symbol) {
        this.symbol = symbol;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isStopAutoplay() {
        return stopAutoplay;
    }

    public void setStopAutoplay(boolean stopAutoplay) {
        this.stopAutoplay = stopAutoplay;
    }

    public boolean isShowTotalWin() {
        return showTotalWin;
    }

    public void setShowTotalWin(boolean showTotalWin) {
        this.showTotalWin = showTotalWin;
    }

    public boolean isIncludeGameWin() {
        return includeGameWin;
    }

    public void setIncludeGameWin(boolean includeGameWin) {
        this.includeGameWin = includeGameWin;
    }

    public boolean isRetrigger() {
        return retrigger;
    }

    public void setRetrigger(boolean retrigger) {
        this.retrigger = retrigger;
    }

    /**
     * Backed by "skip-outro"; false unless the config enables it.
     */
    public boolean canSkipOutro() {
        return skipOutro;
    }

    public void setSkipOutro(boolean skipOutro) {
        this.skipOutro = skipOutro;
    }

    /**
     * Returns null, not false, when the key was never set, so callers that unbox it must check for
     * null first.
     */
    public Boolean isShowCPButtons() {
        return showCPButtons;
    }

    public void setShowCPButtons(Boolean showCPButtons) {
        this.showCPButtons = showCPButtons;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getLoadingSceneId() {
        return loadingSceneId;
    }

    public void setLoadingSceneId(String loadingSceneId) {
        this.loadingSceneId = loadingSceneId;
    }

    public boolean isAsOverlay() {
        return asOverlay;
    }

    public void setAsOverlay(boolean asOverlay) {
        this.asOverlay = asOverlay;
    }


    public boolean hasStartRequest() {
        return startRequest;
    }

    public void setStartRequest(boolean startRequest) {
        this.startRequest = startRequest;
    }

    /**
     * False unless "freeze-balance" is present and true.
     */
    public boolean isFreezeBalance() {
        return freezeBalance;
    }

    public void setFreezeBalance(boolean freezeBalance) {
        this.freezeBalance = freezeBalance;
    }

}
