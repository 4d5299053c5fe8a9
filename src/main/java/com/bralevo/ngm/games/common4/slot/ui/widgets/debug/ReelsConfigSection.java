/*
 * Debug panel section for editing reel spin parameters: blur level, speed, per-reel directions,
 * start and stop delays, tilt timings and anticipation timings. initFields loads reelsCfg from the
 * DEFAULT rotation entry and fills the widgets. saveFields, which the base applyConfig calls,
 * parses the widgets back into reelsCfg. For a list field whose text is rejected, it keeps the
 * previous list and rewrites the text. The edited reelsCfg is handed out only through
 * getReelsConfig, and only while the section is active and turbo is off.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.utils.Converter;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class ReelsConfigSection extends ConfigSection {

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
    protected Toggle forceEndTilt;
    protected SpinnerInput anticipationStartSpeed;
    protected SpinnerInput anticipationEndSpeed;
    protected SpinnerInput anticipationAccDuration;
    protected TextInput anticipationTime;

    /**
     * Rotation config owned by this section and built at construction by the game configuration's
     * factory; its values come from initFields and saveFields.
     */
    protected ReelsRotationConfig reelsCfg = SlotGame.config().createReelsRotationConfigurations();

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);

        blurringLevel = (SpinnerInput) lookup("blurring_level");
        reelsSpeed = (SpinnerInput) lookup("reelsSpeed");
        reelsDirections = (TextInput) lookup("reelsDirections");
        firstReelDuration = (SpinnerInput) lookup("firstReelDuration");
        nextReelStartDelay = (TextInput) lookup("nextReelStartDelay");
        nextReelStopDelay = (TextInput) lookup("nextReelStopDelay");
        startTiltDelay  = (SpinnerInput) lookup("startTiltDelay");
        startTiltDuration  = (SpinnerInput) lookup("startTiltDuration");
        endTiltDuration = (SpinnerInput) lookup("endTiltDuration");
        startTiltSize = (SpinnerInput) lookup("startTiltSize");;
        endTiltSize = (SpinnerInput) lookup("endTiltSize");
        forceEndTilt = (Toggle) lookup("forceEndTilt");
        anticipationStartSpeed = (SpinnerInput) lookup("anticipationStartSpeed");
        anticipationEndSpeed = (SpinnerInput) lookup("anticipationEndSpeed");
        anticipationAccDuration = (SpinnerInput) lookup("anticipationAccDuration");
        anticipationTime = (TextInput) lookup("anticipationTime");
    }

    @Override
    public void initFields() {
        super.initFields();
        // Fills reelsCfg from the rotation entry keyed by the DEFAULT name; this must run after
        // setup, which bound the widgets filled below.
        reelsCfg.setup((ReelsRotationConfig) SlotGame.config().getReelsRotationConfigurations().get(ReelsRotationConfig.ReelConfig.DEFAULT.toString()));
        // The highest blur level is the highest slice index over all symbols: symbols with 3 and 5
        // slices give 4, and with no symbols it stays 0.
        int maxBlurringLevel = 0;
        for (Symbol s : SlotGame.config().getSymbols().values())
            maxBlurringLevel = Math.max(maxBlurringLevel, s.getSlices().size() - 1);
        blurringLevel.setMin(0);
        blurringLevel.setMax(maxBlurringLevel);
        blurringLevel.setStep(1);
        blurringLevel.setValue(reelsCfg.getBlurringLevel());
        reelsSpeed.setValue(reelsCfg.getSpeed());
        // List values are written with listToCSV so that saveFields can read the same text back
        // with csvToList.
        reelsDirections.setText(StringUtils.listToCSV(reelsCfg.getDirections()));
        firstReelDuration.setValue(reelsCfg.getFirstReelDuration());

        nextReelStartDelay.setText(StringUtils.listToCSV(reelsCfg.getNextReelStartDelay()));
        nextReelStopDelay.setText(StringUtils.listToCSV(reelsCfg.getNextReelStopDelay()));
        startTiltDelay.setValue(reelsCfg.getStartTiltDelay());
        startTiltDuration.setValue(reelsCfg.getStartTiltDuration());
        endTiltDuration.setValue(reelsCfg.getEndTiltDuration());
        startTiltSize.setValue(reelsCfg.getStartTiltSize());
        endTiltSize.setValue(reelsCfg.getEndTiltSize());
        forceEndTilt.setSelected(reelsCfg.isForceEndTilt());
        anticipationStartSpeed.setValue(reelsCfg.getAnticipationStartSpeed());
        anticipationEndSpeed.setValue(reelsCfg.getAnticipationEndSpeed());
        anticipationAccDuration.setValue(reelsCfg.getAnticipationAccDuration());
        anticipationTime.setText(StringUtils.listToCSV(reelsCfg.getAnticipationTimes()));
    }

    @Override
    public void saveFields() {
        super.saveFields();
        // Math.round takes the nearest whole level, so 2.5 becomes 3, while the int casts below
        // truncate, so 2.9 becomes 2.
        reelsCfg.setBlurringLevel(Math.round(blurringLevel.getValue()));
        reelsCfg.setSpeed(reelsSpeed.getValue());
        // Each list field passes its current list as the fallback that is kept when the text is
        // rejected.
        reelsCfg.setDirections(setDirections(reelsDirections, reelsCfg.getDirections()));
        reelsCfg.setFirstReelDuration((int) firstReelDuration.getValue());
        reelsCfg.setNextReelStartDelay(setReelDelays(nextReelStartDelay, reelsCfg.getNextReelStartDelay()));
        reelsCfg.setNextReelStopDelay(setReelDelays(nextReelStopDelay, reelsCfg.getNextReelStopDelay()));
        reelsCfg.setStartTiltDelay((int) startTiltDelay.getValue());
        reelsCfg.setStartTiltDuration( (int) startTiltDuration.getValue());
        reelsCfg.setEndTiltDuration((int) endTiltDuration.getValue());
        reelsCfg.setStartTiltSize(startTiltSize.getValue());
        reelsCfg.setEndTiltSize(endTiltSize.getValue());
        reelsCfg.setForceEndTilt(forceEndTilt.isSelected());
        reelsCfg.setAnticipationStartSpeed((int) anticipationStartSpeed.getValue());
        reelsCfg.setAnticipationEndSpeed((int) anticipationEndSpeed.getValue());
        reelsCfg.setAnticipationAccDuration((int) anticipationAccDuration.getValue());
        reelsCfg.setAnticipationTime(setReelDelays(anticipationTime, reelsCfg.getAnticipationTimes()));
    }

    /**
     * Returns the parsed ints, or the given list when csvToList returns null. In both cases the
     * input text is rewritten from the returned list, so a rejected entry snaps back to the last
     * accepted value.
     */
    protected List<Integer> setReelDelays(final TextInput reelDelaysInput, List<Integer> reelDelays) {
        List<Integer> fixedDelays = StringUtils.csvToList(reelDelaysInput.getText(), StringUtils.StringConverter.TO_INT);
        if (fixedDelays == null) {
            Logger.info("[ReelsConfigSection] Cannot parse delays");
        } else {
            reelDelays = fixedDelays;
        }

        reelDelaysInput.setText(StringUtils.listToCSV(reelDelays));
        return reelDelays;
    }

    /**
     * Each token becomes UP when it matches UP's name regardless of case and DOWN otherwise, so
     * "up,x,Down" becomes UP, DOWN, DOWN. The result is kept only when its count equals the number
     * of reels on the display; otherwise the previous list stays and the text is rewritten from
     * it.
     */
    protected List<Dir> setDirections(final TextInput reelDirectionsInput, List<Dir> reelDirections) {
        List<Dir> fixedDirs = StringUtils.csvToList(reelDirectionsInput.getText(), new Converter<String, Dir>() {
            @Override
            public Dir convert(String value) {
                return value.toUpperCase().equals(Dir.UP().name()) ? Dir.UP() : Dir.DOWN();
            }
        });
        if (fixedDirs != null && fixedDirs.size() == SlotGame.engine().getDisplay().getReels().size()) {
            reelDirections = fixedDirs;
        }

        reelDirectionsInput.setText(StringUtils.listToCSV(reelDirections));
        return reelDirections;
    }

    public ReelsRotationConfig getReelsConfig() {
        // Callers get null while the enable toggle is off or turbo is on, so turbo bypasses the
        // edited values without any listener in this class.
        return isActive() && !GameContext.settings().isTurbo() ? reelsCfg : null;
    }

}
