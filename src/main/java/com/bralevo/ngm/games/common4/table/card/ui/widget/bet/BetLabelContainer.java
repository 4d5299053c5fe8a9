/*
 * An AnchorPanel holding one BjLabel whose left and right anchors shift as the text length
 * changes. setup reads the minimum and maximum characters per line, creates the label once and
 * configures it from the "label-cfg" node. setText moves both anchors by the change in character
 * count times expandOneChar, and checkBound keeps each anchor no higher than the matching side of
 * Insets.EMPTY. A stage size listener defers a label re-layout, and hiding resets the text and
 * anchors.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.bet;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

/**
 * BetLabelContainer is a flexible Label wrapper.
 * The label's anchors are moved dynamically so it widens as its text grows.
 */
public class BetLabelContainer extends AnchorPanel {
    private static final String MAX_CHARS_KEY = "max.chars.in.line";
    private static final String MIN_CHARS_KEY = "min.chars.in.line";

    /**
     * Length that setText assumes for the old text when the label is empty.
     */
    private int minCharsInLine;
    /**
     * Anchor shift per character; the integer division means a maximum of 30 gives 100/30 = 3, and
     * any maximum over 100 gives 0.
     */
    private float expandOneChar;
    private BjLabel label;

    private final Runnable onStageResizeAction = new Runnable() {
        @Override
        public void run() {
            label.layout();
        }
    };

    public BetLabelContainer() {
        Stage.sizeProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                // Defers the re-layout through Project.runLater instead of running it inside the
                // size notification.
                Project.runLater(onStageResizeAction);
            }
        });
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(MIN_CHARS_KEY)) {
            minCharsInLine = cfg.getInt(MIN_CHARS_KEY);
        }
        if (cfg.contains(MAX_CHARS_KEY)) {
            expandOneChar = 100 / cfg.getInt(MAX_CHARS_KEY);
        }

        // The label is created only on the first setup; later calls reconfigure the same label.
        if (label == null) {
            addChildren(label = createLabel());
        }
        label.setup(JmmUtils.getNode(cfg, "label-cfg"));
    }

    private BjLabel createLabel() {
        BjLabel label = new BjLabel();
        setAnchors(label, 0f);
        return label;
    }

    public float getLabelHeight() {
        return label.sizeProperty().y();
    }

    /**
     * With a minimum of 10 and an empty label, a 14-character text expands by 4 characters and an
     * 8-character text leaves the anchors unchanged. Going from 14 to 12 characters calls
     * expand(-2), which raises both anchors up to their bound.
     */
    public void setText(String text) {
        String currentValue = label.getText();
        int curLen = currentValue.length();
        //this may produce unexpected behavior, if we have different proportional fonts,
        //but we may understand if it correct
        int newLen = Resources.getText(text).length();
        label.setText(text);
        if (currentValue.isEmpty()) {
            curLen = minCharsInLine;
            if (newLen <= curLen) {
                return;
            }
        }
        expand(newLen - curLen);
    }

    private void expand(int charsNum) {
        // Both anchors drop by the same amount: with expandOneChar 3 and 4 characters, anchors of
        // 0 and 0 become -12 and -12.
        float change = charsNum * expandOneChar;
        float left = getLeftAnchor(label).getValue() - change;
        float right = getRightAnchor(label).getValue() - change;
        changeLabelAnchors(left, right);
    }

    private void changeLabelAnchors(float left, float right) {
        setLeftAnchor(label, checkBound(left, Insets.EMPTY.left()));
        setRightAnchor(label, checkBound(right, Insets.EMPTY.right()));
    }

    private float checkBound(float value, float bound) {
        //anchors should increase width on text addition - stretch to left
        return Math.min(value, bound);
    }

    /**
     * Restoring Insets.EMPTY makes the next setText measure from minCharsInLine again.
     */
    public void reset() {
        if (label != null) {
            label.setText("");
            setAnchors(label, Insets.EMPTY);
        }
    }

    @Override
    public void setVisible(boolean value) {
        super.setVisible(value);
        if (!value) {
            reset();
        }
    }

}
