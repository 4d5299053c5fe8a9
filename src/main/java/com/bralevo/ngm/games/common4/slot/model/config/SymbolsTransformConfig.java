/*
 * Holds a flag that disables symbol transforms and a nested locked-symbols config with lock and
 * unlock delays and two flags. The outer setup applies "disabled" when present and passes the
 * "locked-symbols" object to the nested config. The nested config likewise sets only the keys it
 * finds and leaves the rest at their current values.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

public class SymbolsTransformConfig implements Configurable<JMObject<JMNode>> {

    private boolean disabled;
    private LockedSymbolsConfig lockedSymbolsConfig;

    public SymbolsTransformConfig() {
        // Created eagerly so getLockedSymbolsConfig never returns null and keeps its defaults when
        // "locked-symbols" is absent.
        lockedSymbolsConfig = new LockedSymbolsConfig();
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        if (config.contains("disabled")) {
            setDisabled(config.getBoolean("disabled", disabled));
        }
        if (config.contains("locked-symbols")) {
            // The cast requires "locked-symbols" to be an object; the existing nested instance is
            // updated in place, so a reference obtained earlier sees the new values.
            lockedSymbolsConfig.setup((JMObject<JMNode>) config.get("locked-symbols"));
        }
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public LockedSymbolsConfig getLockedSymbolsConfig() {
        return lockedSymbolsConfig;
    }

    /**
     * Static nested type that can also be created and set up on its own; spinWithReel and
     * replaceReelSymbols start true and both delays start at 0.
     */
    public static class LockedSymbolsConfig implements Configurable<JMObject<JMNode>> {

        private int delayBetweenLock;
        private int delayBetweenUnlock;
        private boolean spinWithReel = true;
        private boolean replaceReelSymbols = true;

        @Override
        public void setup(JMObject<JMNode> config) {
            // Each key passes the current value as the default, but it is read only after contains
            // confirms it exists.
            if (config.contains("delay-between-lock")) {
                setDelayBetweenLock(config.getInt("delay-between-lock", delayBetweenLock));
            }
            if (config.contains("delay-between-unlock")) {
                setDelayBetweenUnlock(config.getInt("delay-between-unlock", delayBetweenUnlock));
            }
            if (config.contains("spin-with-reel")) {
                setSpinWithReel(config.getBoolean("spin-with-reel", spinWithReel));
            }
            if (config.contains("replace-reel-symbols")) {
                setReplaceReelSymbols(config.getBoolean("replace-reel-symbols", replaceReelSymbols));
            }
        }

        public int getDelayBetweenLock() {
            return delayBetweenLock;
        }

        public void setDelayBetweenLock(int delayBetweenLock) {
            this.delayBetweenLock = delayBetweenLock;
        }

        public int getDelayBetweenUnlock() {
            return delayBetweenUnlock;
        }

        public void setDelayBetweenUnlock(int delayBetweenUnlock) {
            this.delayBetweenUnlock = delayBetweenUnlock;
        }

        public boolean isSpinWithReel() {
            return spinWithReel;
        }

        public void setSpinWithReel(boolean spinWithReel) {
            this.spinWithReel = spinWithReel;
        }

        public boolean isReplaceReelSymbols() {
            return replaceReelSymbols;
        }

        public void setReplaceReelSymbols(boolean replaceReelSymbols) {
            this.replaceReelSymbols = replaceReelSymbols;
        }
    }
}
