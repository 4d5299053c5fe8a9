/*
 * Debug scene for editing win animation settings. init adds one panel per configured win level.
 * onShow copies the show and hide durations and each level's scale, pause and delays into the
 * widgets. onHide writes the widget values back into the animations config. Scale and delays are
 * edited as comma-separated text, and text that does not parse to the expected count of numbers
 * leaves the old value in place.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.view.DebugWinPanelView;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.module.debug.ui.widgets.DebugPanel;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class DebugWinPanelScene extends Scene<DebugWinPanelView> {

    @Override
    public void onShow() {
        initConfig();
    }

    @Override
    public void onHide() {
        updateConfig();
    }

    @Override
    public void init() {
        Pane panel = view().root().lookup("main_panel");
        for (Integer win : SlotGame.config().getAnimationsConfig().getWinLevels().keySet()) {
            DebugPanel levelPanel = (DebugPanel) Widgets.createAndSetupWidget("debug.win-lvl");
            // The id must match the lookups in initLevels and updateLevels; level 3, for example,
            // becomes lvl3. The win level keys must therefore stay the same between init and later
            // shows.
            levelPanel.setId("lvl" + win);
            levelPanel.getTitle().setText("LEVEL "+win);
            panel.addChildren(levelPanel);
        }
    }

    protected void initConfig() {
        ((SpinnerInput)view().root().lookup("win_show_duration")).setValue(SlotGame.config().getAnimationsConfig().getWinShowDuration());
        ((SpinnerInput)view().root().lookup("win_hide_duration")).setValue(SlotGame.config().getAnimationsConfig().getWinHideDuration());
        initLevels();
    }

    protected void initLevels() {
        for (Integer win : SlotGame.config().getAnimationsConfig().getWinLevels().keySet()) {
            SlotGameConfiguration.WinLevel lvl = SlotGame.config().getAnimationsConfig().getWinLevels().get(win);
            ParentWidget lvlPanel = view().root().lookup("lvl" + win);
            ((Labeled) lvlPanel.lookup("scale")).setText(asString(lvl.getScale()));
            ((SpinnerInput) lvlPanel.lookup("pause")).setValue(lvl.getPause());
            ((Labeled) lvlPanel.lookup("delays")).setText(asString(lvl.getDelays()));
        }
    }

    protected void updateConfig() {
        // Durations and pauses are written back through an int cast of the spinner value.
        SlotGame.config().getAnimationsConfig().setWinShowDuration((int) ((SpinnerInput)view().root().lookup("win_show_duration")).getValue());
        SlotGame.config().getAnimationsConfig().setWinHideDuration((int) ((SpinnerInput)view().root().lookup("win_hide_duration")).getValue());
        updateLevels();
    }

    protected void updateLevels() {
        for (Integer win : SlotGame.config().getAnimationsConfig().getWinLevels().keySet()) {
            SlotGameConfiguration.WinLevel lvl = SlotGame.config().getAnimationsConfig().getWinLevels().get(win);
            ParentWidget lvlPanel = view().root().lookup("lvl" + win);
            // If the text is not exactly two numbers, the current scale is kept.
            lvl.setScale(asPoint(((Labeled) lvlPanel.lookup("scale")).getText(), lvl.getScale()));
            lvl.setPause((int) ((SpinnerInput) lvlPanel.lookup("pause")).getValue());
            lvl.setDelays(asIntArr(((Labeled) lvlPanel.lookup("delays")).getText(), lvl.getDelays()));
        }
    }

    private String asString(IPoint2D point){
        // A null scale shows as empty text; otherwise x and y are joined as CSV.
        return point == null ? "" : StringUtils.arrayToCSV(new Object[]{point.x(), point.y()});
    }

    private IPoint2D asPoint(String point, IPoint2D def){
        Object[] cords = StringUtils.csvToArray(point, StringUtils.StringConverter.TO_FLOAT);
        // Exactly two parsed values are required. A text like 1.5,1.5 becomes a new point, while a
        // single value or unparsable text returns def.
        return cords != null && cords.length == 2 ? new Point2D((Float) cords[0], (Float) cords[1]) : def;
    }

    private String asString(int[] delays){
        if(delays != null){
            // The ints are boxed because arrayToCSV takes an Object array.
            Integer[] delaysInt = new Integer[delays.length];
            for (int i = 0; i < delays.length; i++) {
                delaysInt[i] = delays[i];
            }
            return StringUtils.arrayToCSV(delaysInt);
        }
        return "";
    }

    private int[] asIntArr(String str, int[] def){
        Object[] arr = StringUtils.csvToArray(str, StringUtils.StringConverter.TO_INT);
        // Only a list of the same length as the current delays is accepted. With 3 current delays,
        // 100,200,300 replaces them but 100,200 keeps def. def must be non-null whenever the text
        // parses.
        if(arr != null && arr.length == def.length){
            // A new array is built, so the caller's existing array is never modified.
            def = new int[arr.length];
            for (int i = 0; i < arr.length; i++){
                def[i] = (Integer)arr[i];
            }
        }
        return def;
    }
}
