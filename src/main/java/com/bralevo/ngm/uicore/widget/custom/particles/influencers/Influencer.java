/*
 * Base for effects that change a particle during one slice of its life. apply checks the active
 * flag and the particle's elapsed time against the from and to fractions of its lifetime, then
 * hands the frame time and particle to a subclass's update. Each setting keeps a plain backing
 * field and a bindable property created only on first request; once the property exists, setters
 * write through it and its invalidate copies the value back, so getters always read the field.
 * setup and getConfig map the settings to and from a config object.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.widget.custom.particles.Particle;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Influencer implements ConfigurableResource {

    /**
     * Keys shared by setup and getConfig; subclasses extend this interface with their own keys.
     */
    interface CFG {
        String ID = "id";
        String FROM = "from";
        String TO = "to";
        String STEP = "step";
        String ACTIVE = "active";
    }

    private StringProperty id;
    private String _id;

    /**
     * from and to are fractions of the particle's lifetime; the defaults 0 and 1 cover its whole
     * life.
     */
    private FloatProperty from;
    private float _from;

    private FloatProperty to;
    private float _to = 1;

    /**
     * Amount each subclass adds or removes per update; how dt enters differs by subclass.
     */
    private FloatProperty step;
    private float _step = 0.01f;

    /**
     * Defaults to true, so an influencer without an active key runs.
     */
    private BooleanProperty active;
    private boolean _active = true;

    /**
     * Only keys that are present are applied, so missing keys keep the defaults above.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        if (config.contains(CFG.ID)) {
            setId(config.getString(CFG.ID));
        }
        if (config.contains(CFG.FROM)) {
            setFrom(config.getFloat(CFG.FROM));
        }
        if (config.contains(CFG.TO)) {
            setTo(config.getFloat(CFG.TO));
        }
        if (config.contains(CFG.STEP)) {
            setStep(config.getFloat(CFG.STEP));
        }
        if (config.contains(CFG.ACTIVE)) {
            setActive(config.getBoolean(CFG.ACTIVE));
        }
    }

    /**
     * active is written only when it is false; leaving it out on true matches the default, so
     * setup on the result restores the same flag.
     */
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> config = new JMBasicObject<>();
        config.put(CFG.ID, new JMText(getId()));
        config.put(CFG.FROM, JMM.jmNumber(getFrom()));
        config.put(CFG.TO, JMM.jmNumber(getTo()));
        config.put(CFG.STEP, JMM.jmNumber(getStep()));
        if (!isActive()) {
            config.put(CFG.ACTIVE, false);
        }
        return config;
    }

    /**
     * Example: from 0.25, to 0.75 and a lifetime of 2000 run update only while elapsed is strictly
     * between 500 and 1500. The bounds are strict, so with from 0 the moment elapsed is 0 is
     * skipped.
     */
    public void apply(float dt, Particle particle) {
        if (!isActive()) return;

        float timeElapsed = particle.getElapsed();
        float timeTotal = particle.getLifetime();
        if (timeElapsed > getFrom() * timeTotal && timeElapsed < getTo() * timeTotal) {
            update(dt, particle);
        }
    }

    /**
     * Called only inside the active window; dt is the frame time passed to apply.
     */
    protected abstract void update(float dt, Particle particle);

    /**
     * Lazy property over _id: it starts from the field's current value, and each later change is
     * copied back into the field before listeners are told.
     */
    public StringProperty idProperty() {
        if (id == null) {
            id = new StringProperty(_id) {
                @Override
                protected void invalidate() {
                    _id = getValue();
                    super.invalidate();
                }
            };
        }
        return id;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        if (this.id == null) {
            _id = id;
        } else {
            this.id.setValue(id);
        }
    }

    /**
     * Same lazy pattern as idProperty, over _from.
     */
    public FloatProperty fromProperty() {
        if (from == null) {
            from = new FloatProperty(_from) {
                @Override
                protected void invalidate() {
                    _from = getValue();
                    super.invalidate();
                }
            };
        }
        return from;
    }

    public float getFrom() {
        return _from;
    }

    public void setFrom(float from) {
        if (this.from == null) {
            _from = from;
        } else {
            this.from.setValue(from);
        }
    }

    /**
     * Same lazy pattern, starting from _to, which defaults to 1.
     */
    public FloatProperty toProperty() {
        if (to == null) {
            to = new FloatProperty(_to) {
                @Override
                protected void invalidate() {
                    _to = getValue();
                    super.invalidate();
                }
            };
        }
        return to;
    }

    public float getTo() {
        return _to;
    }

    public void setTo(float to) {
        if (this.to == null) {
            _to = to;
        } else {
            this.to.setValue(to);
        }
    }

    /**
     * Same lazy pattern over _step.
     */
    public FloatProperty stepProperty() {
        if (step == null) {
            step = new FloatProperty(_step) {
                @Override
                protected void invalidate() {
                    _step = getValue();
                    super.invalidate();
                }
            };
        }
        return step;
    }

    public float getStep() {
        return _step;
    }

    public void setStep(float step) {
        if (this.step == null) {
            _step = step;
        } else {
            this.step.setValue(step);
        }
    }

    /**
     * Same lazy pattern over _active; apply reads the field, so a property change takes effect on
     * the next call.
     */
    public BooleanProperty activeProperty() {
        if (active == null) {
            active = new BooleanProperty(_active) {
                @Override
                protected void invalidate() {
                    _active = getValue();
                    super.invalidate();
                }
            };
        }
        return active;
    }

    public boolean isActive() {
        return _active;
    }

    public void setActive(boolean active) {
        if (this.active == null) {
            _active = active;
        } else {
            this.active.setValue(active);
        }
    }
}
