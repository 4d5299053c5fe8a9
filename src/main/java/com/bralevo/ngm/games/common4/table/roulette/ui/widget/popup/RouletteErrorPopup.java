package com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.timer.Timer;

/**
 * Error popup that hides itself after the configured error delay; onShow and onHide are emptied so
 * the control-panel menu calls of the fade popup are skipped.
 */
public class RouletteErrorPopup extends RouletteFadePopup {

    protected static final String KEY_MAX_CHARS_IN_LINE = "max_chars_in_line";

    public static final String RED_CHIP = "red_chip";
    public static final String WHITE_CHIP = "white_chip";

    protected int maxCharsInLine;
    protected Label messageLabel;
    protected Timer.Handle timer;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        messageLabel = lookup("message");

        if (config.contains(KEY_MAX_CHARS_IN_LINE)) {
            maxCharsInLine = config.getInt(KEY_MAX_CHARS_IN_LINE);
        }
    }

    public void setMessage(String state, String message) {
        ((MultistatePanel) popupPanel).setState(state);
        messageLabel.setText(message);
    }

    /**
     * Greedy wrap by character count: a word that pushes the running length into a new ceil(length
     * / max) line is preceded by a newline instead of a space. With max 10, "hello big world"
     * becomes "hello big\nworld ". Counting includes earlier newlines, and a trailing separator is
     * always left. Zero or unset max returns the text unchanged.
     */
    public String wrapText(String source) {
        if (maxCharsInLine > 0) {
            String[] words = source.split(" ");
            StringBuilder builder = new StringBuilder();
            int previousLinesCount = 1;
            for (String word : words) {
                builder.append(word);
                int linesCount = getLinesCount(builder);
                if (previousLinesCount != linesCount && builder.length() > word.length()) {
                    builder.setCharAt(builder.length() - word.length() - 1, '\n'); // Word go to next line -> break line.
                }
                builder.append(' ');
                previousLinesCount = linesCount;
            }
            source = builder.toString();
        }
        return source;
    }

    protected int getLinesCount(StringBuilder builder) {
        return (int) Math.ceil(builder.length() * 1.0 / maxCharsInLine);
    }

    @Override
    public void show() {
        if (timer != null) {
            timer.cancel();
        }
        super.show();
        timer = Project.runAfter(RouletteGame.config().getGameFlowConfig().getErrorHideDelay(), new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    @Override
    public void hide() {
        // Assumes show ran first; hide before any show dereferences a null timer.
        timer.cancel();
        super.hide();
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onHide() {
    }
}
