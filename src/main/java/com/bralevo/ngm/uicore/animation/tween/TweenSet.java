/*
 * Groups child tweens into one animation that runs them one after another (SERIAL, the default) or
 * together (PARALLEL). setup reads the mode, builds each child from the config's content array
 * through Animations.createAndSetup, and reads an optional duration. createAnimation resolves that
 * duration, then asks each child for its animation with this set as the parent, so relative
 * durations in children resolve against it. Copies rebuild the child list from a copy of each
 * child.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.ExecMode;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TweenSet extends TweenAnimation {

    public interface CFG extends TweenAnimation.CFG, TweenAnimation.CFG_DURATION {

        String EXECMODE = "mode";
        String CONTENT = "content";
    }

    private ExecMode mode = ExecMode.SERIAL;
    private List<TweenAnimation> children = new ArrayList<TweenAnimation>();
    /**
     * Defaults to 100% of the parent's duration. A time unit is taken as an absolute length
     * instead.
     */
    private UnitValue duration = new UnitValue(100, Unit.PERCENT);
    /**
     * Resolved length, written by createAnimation and returned by duration(); zero until then.
     */
    private float _duration;

    public TweenSet() {
    }

    public TweenSet(ExecMode mode) {
        setMode(mode);
    }

    @Override
    public TweenSet copy() {
        return new TweenSet().setProto(this);
    }

    protected TweenSet setProto(TweenSet proto) {
        super.setProto(proto);
        setMode(proto.getMode());
        setDuration(proto.getDuration());
        // Clearing first means setProto replaces any existing children rather than appending to
        // them.
        clear();
        List<TweenAnimation> protoChildren = proto.children;
        for (int i = 0, n = protoChildren.size(); i < n; i++) {
            addChildren(protoChildren.get(i).copy());
        }
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        if (data.contains(CFG.EXECMODE)) {
            mode = JMM.enumVal(data.getValue(CFG.EXECMODE), ExecMode.class, ExecMode.SERIAL);
        }
        if (data.isArray(CFG.CONTENT)) {
            for (JMObject<? extends JMNode> obj : JMM.<com.bralevo.jmnode.nodes.JMArray<JMObject<? extends JMNode>>>toArray(data.get(CFG.CONTENT))) {
                JMObject<JMNode> trg = JMM.toObject(obj);
                try {
                    addChildren(Animations.createAndSetup(trg));
                } catch (Exception e) {
                    log.error("Can't add child " + trg, e);
                }
            }
        }
        if (data.contains("duration")) {
            duration = UnitValue.parse(data.getString("duration"), Unit.MS);
        }
    }

    public ExecMode getMode() {
        return mode;
    }

    public TweenSet setMode(ExecMode mode) {
        this.mode = mode;
        return this;
    }

    public UnitValue getDuration() {
        return duration;
    }

    public TweenSet setDuration(UnitValue duration) {
        this.duration = duration;
        return this;
    }

    public TweenSet setDuration(String duration) {
        return setDuration(UnitValue.parse(duration, Unit.MS));
    }

    public List<TweenAnimation> getChildren() {
        // Read-only view; changes go through addChildren and clear.
        return Collections.unmodifiableList(children);
    }

    public TweenSet addChildren(int index, Collection<? extends TweenAnimation> children) {
        this.children.addAll(index, children);
        return this;
    }

    public TweenSet addChildren(int index, TweenAnimation... children) {
        return addChildren(index, Arrays.asList(children));
    }

    /**
     * Nothing is filtered, so the same child or a null can be added more than once.
     */
    public TweenSet addChildren(TweenAnimation child) {
        children.add(child);
        return this;
    }

    public TweenSet addChildren(TweenAnimation... children) {
        for (TweenAnimation x : children) {
            addChildren(x);
        }
        return this;
    }

    public TweenSet addChildren(Collection<? extends TweenAnimation> children) {
        this.children.addAll(children);
        return this;
    }

    public TweenSet clear() {
        children.clear();
        return this;
    }

    @Override
    protected float duration() {
        return _duration;
    }

    @Override
    protected Animation createAnimation() {
        Unit unit = duration.getUnit();
        if (Unit.Type.TIME.equals(unit.getType())) {
            _duration = duration.value(0, Unit.MS);
        } else if (Unit.PERCENT.equals(unit) && parent != null) {
            _duration = parent.duration() * duration.value(0, Unit.PERCENT);
        }
        // Any mode other than these two falls through to a Noop animation.
        switch (mode) {
            case SERIAL:
                Animation.Sequence sequence = new Animation.Sequence();
                for (int i = 0, n = children.size(); i < n; i++) {
                    // Children are built in list order, and in a sequence that is also their play
                    // order.
                    sequence.add(children.get(i).createAnimation(this));
                }
                return sequence;
            case PARALLEL:
                Animation.Group group = new Animation.Group();
                for (int i = 0, n = children.size(); i < n; i++) {
                    group.add(children.get(i).createAnimation(this));
                }
                return group;
        }
        return new Animation.Noop();
    }
}
