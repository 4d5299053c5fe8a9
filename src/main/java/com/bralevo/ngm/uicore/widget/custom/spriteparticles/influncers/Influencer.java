/*
 * Base for effects that change a particle only inside a window of its lifetime. Settings come in
 * through setup, which reads the optional id, from, to, step and active keys. They go out through
 * getConfig, which also writes a "type" name looked up from the concrete class. apply checks the
 * active flag and the window, then hands the particle to the subclass's update. Each setting lives
 * in a plain field. A bindable property for it is created lazily, and once it exists the setters
 * route through it and its invalidate override copies the value back into the plain field.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.Particles;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Influencer implements Configurable<JMObject<JMNode>> {

    /**
     * Keys shared by setup and getConfig; subclasses extend this interface to add their own keys.
     */
    interface CFG {
        String ID = "id"; 
        String FROM = "from";
        String TO = "to";
        String STEP = "step";
        String ACTIVE = "active";
    }
    
    /**
     * These stay null until the matching xxxProperty() is first called, and until then the
     * underscore fields are the only store.
     */
    private FloatProperty from;
    private FloatProperty to;
    private FloatProperty step;
    private BooleanProperty active;
    private StringProperty id;

    /**
     * The defaults let an influencer run over a particle's whole lifetime, from 0 to 1, with step
     * 0.01, active. The id starts null, so getConfig leaves it out.
     */
    private float _from = 0;
    private float _to = 1;
    private float _step = 0.01f;
    private boolean _active = true;
    private String _id;

    @Override
    public void setup(JMObject<JMNode> config) {
        // An absent key leaves the current value as it is, so setup can be layered over defaults
        // or over an earlier config.
        if (config.contains(CFG.ID)) setId(config.getString(CFG.ID));
        if (config.contains(CFG.FROM)) setFrom(config.getFloat(CFG.FROM));
        if (config.contains(CFG.TO)) setTo(config.getFloat(CFG.TO));
        if (config.contains(CFG.STEP)) setStep(config.getFloat(CFG.STEP));
        if (config.contains(CFG.ACTIVE)) setActive(config.getBoolean(CFG.ACTIVE));
    }

    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> ret = new JMBasicObject<>();
        if (getId() != null) ret.put(CFG.ID, getId());
        // A null lookup for this class is written out as "unknown" rather than leaving "type"
        // empty.
        String particleInfluencerType = Particles.particleInfluencerType(this.getClass());
        ret.put("type", (particleInfluencerType != null) ? particleInfluencerType : "unknown");
        ret.put(CFG.FROM, getFrom());
        ret.put(CFG.TO, getTo());
        ret.put(CFG.STEP, getStep());
        ret.put(CFG.ACTIVE, isActive());
        return ret;
    }

    // Updates the particle only while its elapsed time lies inside the (from, to) fraction of its lifetime
    public void apply(SpriteParticle particle, float dt) {
       if (!this.isActive()) return;
       float el = particle.getElapsed();
       float lt = particle.getLifetime();
       // Both bounds are exclusive. With from 0.2, to 0.8 and lifetime 10, update runs only for
       // elapsed strictly between 2 and 8. With from 0, a particle at elapsed 0 is skipped,
       // because 0 > 0 is false.
       if (el > this.getFrom() * lt && el < lt * this.getTo()) this.update(particle, dt);
    }

    /**
     * Subclasses change the particle here, and dt is passed on from apply unchanged.
     */
    protected abstract void update(SpriteParticle part, float dt);

    public StringProperty idProperty() {
        if(id == null){
            // The anonymous subclass mirrors each change into _id, so getId returns the same value
            // whether or not the property has been created.
            id = new StringProperty(_id){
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
    
    /**
     * Before the property exists the value is written straight to _id. Afterwards it goes through
     * the property, whose invalidate override copies it back into _id.
     */
    public void setId(String value) {
        if(id == null){
            _id = value;
        } else {
            id.setValue(value);
        }
    }		

    /**
     * Same lazy pattern as idProperty. The property starts from the current _from, so values set
     * earlier through setFrom or setup carry over.
     */
    public FloatProperty fromProperty() {
        if(from == null){
            from = new FloatProperty(_from){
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
    
    /**
     * The same two-way write as setId keeps getFrom correct whether or not fromProperty has been
     * called.
     */
    public void setFrom(float value) {
        if(from == null){
            _from = value;
        } else {
            from.setValue(value);
        }
    }
	
    public FloatProperty toProperty() {
        if(to == null){
            to = new FloatProperty(_to){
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
    
    public void setTo(float value) {
        if(to == null){
            _to = value;
        } else {
            to.setValue(value);
        }
    }


    public FloatProperty stepProperty() {
        if(step == null){
            step = new FloatProperty(_step){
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
    
    public void setStep(float value) {
        if(step == null){
            _step = value;
        } else {
            step.setValue(value);
        }
    }

    
    public BooleanProperty activeProperty() {
        if(active == null){
            active = new BooleanProperty(_active){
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
    
    public void setActive(boolean value) {
        if(active == null){
            _active = value;
        } else {
            active.setValue(value);
        }
    }

}
