/*
 * Debug panel section for reel spin settings: speed, blur, directions, per-reel delays, tilt and
 * anticipation. Widgets start from the game's DEFAULT rotation config, and saveFields copies their
 * values into a separate config made at construction. getReelsConfig hands that config out only
 * when the section is active and turbo is off. Delay and direction fields are parsed as CSV and
 * fall back to the default list when parsing fails, and direction lists also fall back when their
 * length differs from the reel count. Either way the field is rewritten to show the list kept.
 * updateConfig and restoreConfig are not overridden here, so applyConfig only saves the fields.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.utils.StringUtils;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.utils.Converter;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class ReelsConfigSection extends ConfigSection {

    //reels:
    protected SpinnerInput blurringLevel;
    protected SpinnerInput reelsSpeed;
    protected TextInput reelsDirections;
    protected SpinnerInput firstReelDuration;
    protected TextInput nextReelStartDelay;
    protected TextInput nextReelStopDelay;
    protected SpinnerInput startTiltDelay;
    protected SpinnerInput startTiltDuration;
    protected SpinnerInput endTiltDuration;
    protected SpinnerInput startTiltSize;
    protected SpinnerInput endTiltSize;
    protected SpinnerInput anticipationStartSpeed;
    protected SpinnerInput anticipationEndSpeed;
    protected SpinnerInput anticipationAccDuration;
    protected SpinnerInput anticipationTime;

    private ReelsRotationConfig defaultCfg;
    private ReelsRotationConfig reelsCfg;


    public ReelsConfigSection(){
        // The DEFAULT entry supplies the initial widget values and the fallback lists.
        defaultCfg = (ReelsRotationConfig) SlotGame.config().getReelsRotationConfigurations().get(ReelsRotationConfig.ReelConfig.DEFAULT.toString());
        // A fresh config that only saveFields fills; it is what getReelsConfig returns.
        reelsCfg = SlotGame.config().createReelsRotationConfigurations();
    }

    @Override
    public void setup(JMObject<JMNode> obj) {
        super.setup(obj);

        // Widgets are found by id, so setup must run before initFields and saveFields.
        blurringLevel = (SpinnerInput) lookup("blurring_level");
        reelsSpeed = (SpinnerInput) lookup("reelsSpeed");
        reelsDirections = (TextInput) lookup("reelsDirections");
        firstReelDuration = (SpinnerInput) lookup("firstReelDuration");
        nextReelStartDelay = (TextInput) lookup("nextReelStartDelay");
        nextReelStopDelay = (TextInput) lookup("nextReelStopDelay");
        startTiltDelay = (SpinnerInput) lookup("startTiltDelay");
        startTiltDuration = (SpinnerInput) lookup("startTiltDuration");
        endTiltDuration = (SpinnerInput) lookup("endTiltDuration");
        startTiltSize = (SpinnerInput) lookup("startTiltSize");
        endTiltSize = (SpinnerInput) lookup("endTiltSize");
        anticipationStartSpeed = (SpinnerInput) lookup("anticipationStartSpeed");
        anticipationEndSpeed = (SpinnerInput) lookup("anticipationEndSpeed");
        anticipationAccDuration = (SpinnerInput) lookup("anticipationAccDuration");
        anticipationTime = (SpinnerInput) lookup("anticipationTime");

    }

    @Override
    public void initFields() {
        super.initFields();
        // The blur limit is the largest slice count minus one over all symbols, e.g. symbols with
        // 1 and 4 slices give 3; with no symbols it stays 0.
        int maxSlices = 0;
        for (Symbol value : SlotGame.config().getSymbols().values()) {
            maxSlices = Math.max(maxSlices, value.getSlices().size()-1);
        }
        blurringLevel.setMin(0);
        blurringLevel.setMax(maxSlices);
        blurringLevel.setStep(1);
        blurringLevel.setValue(defaultCfg.getBlurringLevel());
        reelsSpeed.setValue((float) defaultCfg.getSpeed());
        reelsDirections.setText(StringUtils.listToCSV(defaultCfg.getDirections()));
        firstReelDuration.setValue((float) defaultCfg.getFirstReelDuration());
        nextReelStartDelay.setText(StringUtils.listToCSV(defaultCfg.getNextReelStartDelay()));
        nextReelStopDelay.setText(StringUtils.listToCSV(defaultCfg.getNextReelStopDelay()));
        startTiltDelay.setValue((float) defaultCfg.getStartTiltDelay());
        startTiltDuration.setValue((float) defaultCfg.getStartTiltDuration());
        endTiltDuration.setValue((float) defaultCfg.getEndTiltDuration());
        startTiltSize.setValue((float) defaultCfg.getStartTiltSize());
        endTiltSize.setValue((float) defaultCfg.getEndTiltSize());
        anticipationStartSpeed.setValue((float)defaultCfg.getAnticipationStartSpeed());
        anticipationEndSpeed.setValue((float)defaultCfg.getAnticipationEndSpeed());
        anticipationAccDuration.setValue((float)defaultCfg.getAnticipationAccDuration());
        anticipationTime.setValue((float)defaultCfg.getAnticipationTime());
    }

    @Override
    public void saveFields() {
        super.saveFields();
        // Blur is rounded, e.g. 2.6 becomes 3, while the durations, delays and anticipation values
        // below are truncated by the int cast.
        reelsCfg.setBlurringLevel(Math.round(blurringLevel.getValue()));
        reelsCfg.setSpeed(reelsSpeed.getValue());
        // Directions and delays fall back to the DEFAULT lists when their text is not accepted.
        reelsCfg.setDirections(setDirections(reelsDirections, defaultCfg.getDirections()));
        reelsCfg.setFirstReelDuration((int)firstReelDuration.getValue());
        reelsCfg.setNextReelStartDelay(setReelDelays(nextReelStartDelay, defaultCfg.getNextReelStartDelay()));
        reelsCfg.setNextReelStopDelay(setReelDelays(nextReelStopDelay, defaultCfg.getNextReelStopDelay()));
        reelsCfg.setStartTiltDelay((int)startTiltDelay.getValue());
        reelsCfg.setStartTiltDuration((int)startTiltDuration.getValue());
        reelsCfg.setEndTiltDuration((int)endTiltDuration.getValue());
        reelsCfg.setStartTiltSize(startTiltSize.getValue());
        reelsCfg.setEndTiltSize(endTiltSize.getValue());
        reelsCfg.setAnticipationStartSpeed((int)anticipationStartSpeed.getValue());
        reelsCfg.setAnticipationEndSpeed((int)anticipationEndSpeed.getValue());
        reelsCfg.setAnticipationAccDuration((int)anticipationAccDuration.getValue());
        reelsCfg.setAnticipationTime((int)anticipationTime.getValue());
    }




    /**
     * A null parse result counts as failure and is logged, and the default list is kept; the field
     * is then rewritten from the kept list, so bad text is replaced by the default.
     */
    protected List<Integer> setReelDelays(TextInput delays, List<Integer> defValue) {
        List<Integer> result = StringUtils.csvToList(delays.getText(), StringUtils.StringConverter.TO_INT);
        if (result != null) {
            defValue = result;
        } else {
            Logger.info("[ReelsConfigSection] Cannot parse delays");
        }
        delays.setText(StringUtils.listToCSV(defValue));
        return defValue;
    }

    /**
     * Any entry other than UP in any case becomes DOWN, e.g. "up,x,Down" gives UP, DOWN, DOWN; the
     * list is kept only when it has one entry per displayed reel, and otherwise the default is
     * used without a log message.
     */
    protected List<Dir> setDirections(TextInput directions, List<Dir> defValue) {
        Converter<String, Dir> converter = new Converter<String, Dir>() {
            @Override
            public Dir convert(String value) {
                return value.toUpperCase().equals(Dir.UP().name()) ? Dir.UP() : Dir.DOWN();
            }
        };
        List<Dir> result = StringUtils.csvToList(directions.getText(), converter);
        if (result != null && result.size() == SlotGame.engine().getDisplay().getReels().size()) {
            defValue = result;
        }
        directions.setText(StringUtils.listToCSV(defValue));
        return defValue;
    }

    public ReelsRotationConfig getReelsConfig(){
        // Returns null when the section is inactive or turbo is on.
        return isActive() && !GameContext.settings().isTurbo() ? reelsCfg : null;
    }
}
