/*
 * Chooses between a then tween and an else tween by evaluating a condition string each time an
 * animation is created. The string goes through a LogicalParser whose leaf terms are decided by
 * the subclass's evaluate. The chosen tween's animation is built for this tween's widget, and a
 * missing branch becomes a no-op animation. Branches come from nested config objects and are
 * copied, not shared, when a prototype is copied.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.project.evaluator.LogicalParser;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.common.ExecMode;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Converter;

public abstract class TweenIf extends TweenSet {

    protected TweenAnimation tweenThen;
    protected TweenAnimation tweenElse;
    protected String condition;

    protected LogicalParser parser;


    /**
     * The parser is created only here; the ExecMode constructor leaves it null.
     */
    public TweenIf() {
        parser = new LogicalParser(new Converter<String, Boolean>() {
            @Override
            public Boolean convert(String s) {
                return TweenIf.this.evaluate(s);
            }
        });
    }

    public TweenIf(ExecMode mode) {
        super(mode);
    }


    /**
     * Decides the truth of a single term handed over by the parser.
     */
    protected abstract Boolean evaluate(String s);


    /**
     * Each branch is copied so the new tween owns its own branch instances; the condition string
     * is shared.
     */
    protected TweenIf setProto(TweenIf proto) {
        super.setProto(proto);
        if (proto.getTweenThen() != null) {
            setTweenThen(proto.getTweenThen().copy());
        }
        if (proto.getTweenElse() != null) {
            setTweenElse(proto.getTweenElse().copy());
        }
        setCondition(proto.getCondition());
        return this;
    }


    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("then")) {
            setTweenThen(cfgToAnim(cfg.get("then")));
        }
        if (cfg.contains("else")) {
            setTweenElse(cfgToAnim(cfg.get("else")));
        }
        if (cfg.contains("condition")) {
            setCondition(cfg.getString("condition"));
        }
    }


    /**
     * A branch that fails to build is logged and yields null, which tweenToAnim turns into a
     * no-op.
     */
    protected TweenAnimation cfgToAnim(JMNode cfg) {
        try {
            return Animations.createAndSetupTween(JMM.toObject(cfg));
        } catch (Exception e) {
            log.error("Can't create animation " + cfg, e);
        }
        return null;
    }


    protected Animation tweenToAnim(TweenAnimation tween) {
        return tween != null
                ? tween.createAnimation(getWidget())
                : new Animation.Noop();
    }


    @Override
    protected Animation createAnimation() {
        // Evaluated on each createAnimation call, so one tween can take different branches on
        // different runs.
        Boolean cond = parser.evaluateBoolean(getCondition());
        TweenAnimation tween = cond
                ? getTweenThen()
                : getTweenElse();

        return tweenToAnim(tween);
    }


    public TweenAnimation getTweenThen() {
        return tweenThen;
    }


    public TweenIf setTweenThen(TweenAnimation tweenThen) {
        this.tweenThen = tweenThen;
        return this;
    }


    public TweenAnimation getTweenElse() {
        return tweenElse;
    }


    public TweenIf setTweenElse(TweenAnimation tweenElse) {
        this.tweenElse = tweenElse;
        return this;
    }


    public String getCondition() {
        return condition;
    }


    public TweenIf setCondition(String condition) {
        this.condition = condition;
        return this;
    }
}
