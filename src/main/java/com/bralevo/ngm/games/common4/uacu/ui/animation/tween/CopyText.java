/*
 * Defines a zero-length tween that copies the text of one Labeled widget into another. The "from"
 * and "to" lookup keys come from the JSON-like config in setup() or from the setters. At run time,
 * both widgets are resolved relative to the tween's own widget through WidgetUtils.lookupWidget.
 */
package com.bralevo.ngm.games.common4.uacu.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class CopyText extends TweenAnimation {
    private String from;
    private String to;

    @Override
    public CopyText copy() {
        // copy() builds a fresh instance and takes the base tween settings plus both keys through
        // setProto.
        return new CopyText().setProto(this);
    }

    protected CopyText setProto(CopyText other) {
        super.setProto(other);
        setFrom(other.getFrom());
        setTo(other.getTo());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Each key is overwritten only when present in the config, so a missing key keeps its
        // earlier value.
        if (cfg.contains("from")) {
            setFrom(cfg.getString("from"));
        }
        if (cfg.contains("to")) {
            setTo(cfg.getString("to"));
        }
    }

    @Override
    protected float duration() {
        // Zero duration turns the tween into an instant action that runs once.
        return 0;
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {
                Widget ref = CopyText.this.getWidget();
                // Lookups happen when the action runs, not at setup, so they see the widget tree
                // as it is at that moment.
                Widget fromWidget = WidgetUtils.lookupWidget(ref, CopyText.this.getFrom());
                Widget toWidget = WidgetUtils.lookupWidget(ref, CopyText.this.getTo());
                // If either widget is missing or is not Labeled, nothing is copied.
                if (fromWidget instanceof Labeled && toWidget instanceof Labeled) {
                    ((Labeled) toWidget).setText(((Labeled) fromWidget).getText());
                }
            }
        };
    }

    public String getFrom() {
        return from;
    }

    public CopyText setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getTo() {
        return to;
    }

    public CopyText setTo(String to) {
        this.to = to;
        return this;
    }
}
