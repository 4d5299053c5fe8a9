/*
 * A sprite particle emitter control that keeps a fixed pool of particles split between an active
 * list and a ready list, moving each particle between them as it is born and dies. setup reads a
 * configuration object into scalar settings, min/max ranges, textures, influencers, emission,
 * volumetric view, renderer and update controller, and getConfig writes most of them back. init
 * prepares the pool and sets the state to STOPPED; each of the five state methods forces init with
 * a warning if the state is still null. start launches the inner Initiator's Animation, which each
 * frame advances active particles, applies influencers and forces, recycles dead ones and births
 * new ones at intervals set by the birthrate, each drawing its initial values from the ranges.
 * When a particle dies the Emission may spawn a child emitter at its position, and paint draws the
 * active particles with the transform reset to identity.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle.Texture;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.controller.UpdateController;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.force.Force;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.Influencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.render.ParticleRenderer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.PointVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.VolumetricView;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SpriteParticles extends Control {

    /**
     * Pool size that init() creates when the pool is still empty; a count set before init() is
     * kept, because init() only fills an empty pool.
     */
    public static final int DEFAULT_PARTICLE_AMOUNT = 100;

    private SpriteParticlesPanel spriteParticles;

    private ParticleRenderer renderer;
    private Initiator initiator;
    private UpdateController updateController;

    private State state;
    private State pausedState;

    /**
     * Shared by all emitters for the weighted texture pick in getTexture().
     */
    private static Random random = new Random();

    /**
     * A particle is either live in this list or waiting in readySpriteParticles. Births take from
     * the end of the ready list, while deaths and terminate() put particles back, so getCount() is
     * the sum of both sizes.
     */
    protected List<SpriteParticle> activeSpriteParticles = new ArrayList<>();
    protected List<SpriteParticle> readySpriteParticles = new ArrayList<>();
    
    /**
     * _count holds the requested pool size, which can differ from getCount() until
     * invalidateCount() reconciles them. Like the other settings, the property is created lazily:
     * until then setters write the plain field, and afterwards they go through the property, whose
     * invalidate() copies the value back.
     */
    private IntegerProperty count;
    private int _count;

    private FloatProperty birthrate;
    /**
     * The amount of animation time that must build up per birth, not a rate: a larger value gives
     * fewer particles per frame.
     */
    private float _birthrate = 25;

    private List<SpriteParticle.Texture> textures = new ArrayList<>();
    private Point2DProperty textureSize;
    private float _textureWidth = 50;
    private float _textureHeight = 50;

    private IntegerProperty lifetime;
    private int _lifetime = 2000;
    
    /**
     * Repeat bookkeeping for allowsInit(): repeat is the number of pool cycles allowed (-1 is
     * unlimited), initiated counts inits in the current cycle, _repeat counts completed cycles and
     * _currentRepeat publishes that count.
     */
    private IntegerProperty currentRepeat;
    private int _currentRepeat;
    private int repeat = -1;
    private int _repeat;
    private int initiated;

    private Point2DProperty angleRange;
    private float minAngleRange = 0;
    private float maxAngleRange = 0;
    private Point2DProperty xRange;
    private float minXRange;
    private float maxXRange;
    private Point2DProperty yRange;
    private float minYRange;
    private float maxYRange;
    private Point2DProperty speedRange;
    private float minSpeedRange = 0.2f;
    private float maxSpeedRange = 0.2f;
    private Point2DProperty scaleRange;
    private float minScaleRange = 1;
    private float maxScaleRange = 1;
    private Point2DProperty opacityRange;
    private float minOpacityRange = 1;
    private float maxOpacityRange = 1;
    private Point2DProperty rotationRange;
    private float minRotationRange;
    private float maxRotationRange;
    private Point2DProperty gravity;
    private float gravityX;
    private float gravityY;
    private Point2DProperty textureStartFrame;
    private int minTextureStartFrame;
    private int maxTextureStartFrame;
    
    /**
     * May be null; applyForces() treats null and empty alike.
     */
    private List<Force> forces;
    private List<Influencer> influencers = new ArrayList<>();

    private VolumetricView volumetricView;
    
    private Emission emission;

    /**
     * Each key is optional and only overrides the current value. COUNT goes through setCount(), so
     * before init() it resizes the pool directly, and after init() it terminates the emitter
     * first. Textures are sized to the current texture size when added and again by TEXTURE_SIZE,
     * so the order of those two keys does not matter.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);

        if (config.contains(CFG.COUNT)) {
            setCount(config.getInt(CFG.COUNT));
        }
        if (config.contains(CFG.BIRTHRATE)) {
            // Read as an int and widened to float.
            setBirthrate(config.getInt(CFG.BIRTHRATE));
        }
        if (config.contains(CFG.TEXTURE)) {
            setupTexture(config.get(CFG.TEXTURE));
        }
        if (config.contains(CFG.TEXTURE_SIZE)) {
            setTextureSize(JMM.point2D(config.get(CFG.TEXTURE_SIZE)));
        }
        if (config.contains(CFG.TEXTURE_START_FRAME)) {
            setTextureStartFrame(JMM.point2D(config.get(CFG.TEXTURE_START_FRAME)));
        }
        if (config.contains(CFG.LIFETIME)) {
            setLifetime(config.getInt(CFG.LIFETIME));
        }
        if (config.contains(CFG.REPEAT)) {
            setRepeat(config.getInt(CFG.REPEAT, -1));
        }
        if (config.contains(CFG.X_RANGE)) {
            setXRange(JMM.point2D(config.get(CFG.X_RANGE)));
        }
        if (config.contains(CFG.Y_RANGE)) {
            setYRange(JMM.point2D(config.get(CFG.Y_RANGE)));
        }
        if (config.contains(CFG.ANGLE_RANGE)) {
            setAngleRange(JMM.point2D(config.get(CFG.ANGLE_RANGE)));
        }
        if (config.contains(CFG.SPEED_RANGE)) {
            setSpeedRange(JMM.point2D(config.get(CFG.SPEED_RANGE)));
        }
        if (config.contains(CFG.ROTATION_RANGE)) {
            setRotationRange(JMM.point2D(config.get(CFG.ROTATION_RANGE)));
        }
        if (config.contains(CFG.SCALE_RANGE)) {
            setScaleRange(JMM.point2D(config.get(CFG.SCALE_RANGE)));
        }
        if (config.contains(CFG.OPACITY_RANGE)) {
            setOpacityRange(JMM.point2D(config.get(CFG.OPACITY_RANGE)));
        }
        if (config.contains(CFG.GRAVITY)) {
            setGravity(JMM.point2D(config.get(CFG.GRAVITY)));
        }

        if (config.contains(CFG.EMISSION)) {
            getEmission().setup(JMM.toObject(config.get(CFG.EMISSION)));
        }

        if (config.contains(CFG.INFLUENCERS)) {
            // The double cast lets the raw array be iterated as objects; each element builds one
            // influencer, appended after any already present, so calling setup() twice adds them
            // twice.
            for (JMObject jmObject : (JMArray<JMObject>) (JMArray) config.get(CFG.INFLUENCERS)) {
                addInfluencer(Particles.createAndSetupParticleInfluencer(JMM.toObject(jmObject)));
            }
        }
        if (config.contains(CFG.VOLUMETRIC_VIEW)) {
            setVolumetricView(Particles.createAndSetupParticleVolumetricView(JMM.toObject(config.get(CFG.VOLUMETRIC_VIEW))));
        }
        // Checks isObject rather than contains, so a non-object value is ignored and the renderer
        // keeps its settings.
        if (config.isObject(CFG.PARTICLE_RENDERER)) {
            getParticleRenderer().setup(JMM.toObject(config.get(CFG.PARTICLE_RENDERER)));
        }
        if (config.contains(CFG.UPDATE_CONTROLLER)) {
            setUpdateController(Particles.createAndSetupParticleUpdateController(JMM.toObject(config.get(CFG.UPDATE_CONTROLLER))));
        }
    }
    
    /**
     * COUNT is written from getCount(), the live pool size rather than _count. The volumetric view
     * is written once one exists, including the default view created lazily by the first particle
     * init. Emission, influencers and update controller are written only when present.
     */
    @Override
    public JMObject<JMNode> getConfig() {
	JMObject<JMNode> config = super.getConfig();

	config.put(CFG.COUNT, getCount());
	config.put(CFG.BIRTHRATE, getBirthrate());
	config.put(CFG.TEXTURE_SIZE, JMM.jmNode(new Point2D(getTextureWidth(), getTextureHeight())));
	config.put(CFG.LIFETIME, getLifetime());
	config.put(CFG.X_RANGE, JMM.jmNode(new Point2D(getMinXRange(), getMaxXRange())));
	config.put(CFG.Y_RANGE, JMM.jmNode(new Point2D(getMinYRange(), getMaxYRange())));
	config.put(CFG.ANGLE_RANGE, JMM.jmNode(new Point2D(getMinAngleRange(), getMaxAngleRange())));
	config.put(CFG.SPEED_RANGE, JMM.jmNode(new Point2D(getMinSpeedRange(), getMaxSpeedRange())));
	config.put(CFG.ROTATION_RANGE, JMM.jmNode(new Point2D(getMinRotationRange(), getMaxRotationRange())));
	config.put(CFG.SCALE_RANGE, JMM.jmNode(new Point2D(getMinScaleRange(), getMaxScaleRange())));
	config.put(CFG.GRAVITY, JMM.jmNode(new Point2D(getGravityX(), getGravityY())));
	if (hasEmission()) {
	    config.put(CFG.EMISSION, getEmission().getConfig());	
	}
	Collection<Influencer> influencers;
	if ((influencers = getInfluencers()) != null && !influencers.isEmpty()) {
	    JMArray<JMNode> array = new JMBasicArray<>();
	    for (Influencer influencer : influencers) {
		array.add(influencer.getConfig());
	    }
	    config.put(CFG.INFLUENCERS, array);	
	}
	if (hasVolumetricView()) {
	    config.put(CFG.VOLUMETRIC_VIEW, volumetricView.getConfig());	
	}
	if (hasUpdateController()) {
	    config.put(CFG.UPDATE_CONTROLLER, getUpdateController().getConfig());	
	}

	return config;
    }

    /**
     * Prepares textures, the particle pool and the initiator; leaves the emitter stopped.
     */
    public void init() {
	prepareTexture();
	// A count of 0 here means nothing was configured, so the default pool is built.
	if (getCount() == 0) {
	    changeAmount(DEFAULT_PARTICLE_AMOUNT);
	}
	// STOPPED marks the emitter as initialized for checkInit(), and it is the state from which
	// start() launches the initiator.
	setState(State.STOPPED);
	// A new Initiator has no animation yet; one is built on start().
	initiator = createInitiator();
    }

    /**
     * A null state is the only sign that init() has not run; start, stop, terminate, pause and
     * resume each call this first.
     */
    private void checkInit() {
	if (getState() == null) {
	    warn("Sprite particles emitter isn't initialized. init() will be forced. Be sure to call init() first.");
	    init();
	}
    }

    protected void prepareTexture() {
	for (Texture texture : textures) {
	    texture.setManaged(false);
	}
    }

    /**
     * Gives a particle taken from the ready list fresh random values. The death listener is
     * attached first. The angle comes from the volumetric view when the view supplies one,
     * otherwise from getAngle(). Opacity uses getOpacity(false) so it is drawn from the particle
     * range instead of being the control's own opacity.
     */
    protected void initParticle(SpriteParticle particle) {
	invalidateEmission(particle);
	particle.setLifetime(getLifetime());
	particle.setInitPosition(getEmitPosition());
	particle.setInitAngle(getVolumetricView().hasAngle() ? getVolumetricView().getAngle() : getAngle());
	particle.setInitSpeed(getSpeed());
	particle.setInitRotate(getRotation());
	particle.setInitScale(getScale());
	particle.setInitOpacity(getOpacity(false));
	particle.setInitGravity(getGravityX(), getGravityY());
	particle.setInitStartFrame(getTextureStartFrame());
	particle.setTexture(getTexture());
	particle.prepare();
    }

    /**
     * Gate checked before each birth. With repeat -1 it always allows and only counts. Otherwise
     * it allows births while fewer cycles than repeat have completed; the call that completes the
     * last cycle detaches the emission from its parent and refuses. Example with a pool of 3 and
     * repeat 1: the first three calls raise initiated to 1, 2 and 3 and return true. The fourth
     * finds initiated equal to the count, sets the current repeat to 1, which equals repeat, and
     * returns false, as does every later call until clearRepeat().
     */
    protected boolean allowsInit() {
	if (getRepeat() == -1) {
	    obtainCurrentRepeat();
	    return true;
	}
	if (getRepeat() - getCurrentRepeat() > 0) {
	    obtainCurrentRepeat();
	    if (getRepeat() == getCurrentRepeat()) {
		getEmission().setParent(null);
		return false;
	    }
	    return true;
	}
	return false;
    }

    /**
     * Factory hook for subclasses; getParticleRenderer() calls it once, lazily.
     */
    protected ParticleRenderer createParticleRenderer() {
	return new ParticleRenderer();
    }
    
    public ParticleRenderer getParticleRenderer() {
	if (renderer == null) {
	    renderer = createParticleRenderer();
	}
	return renderer;
    }

    public UpdateController getUpdateController() {
	return updateController;
    }

    /**
     * onPrepare runs on the new controller at once; passing null removes the hooks without any
     * callback.
     */
    public void setUpdateController(UpdateController updateController) {
	this.updateController = updateController;
	invalidateUpdateController();
    }

    protected void invalidateUpdateController() {
	if (updateController != null) {
	    updateController.onPrepare(this);
	}
    }

    public boolean hasUpdateController() {
	return updateController != null;
    }
    
    /**
     * Particles are drawn after the control's own painting, with the transform set to identity,
     * because their positions already include the top transform's translation (see
     * getEmitPosition). The loop starts at the end of the active list, so the newest particles are
     * drawn first and older ones land on top. Emission nodes are painted last, and then the saved
     * graphics state is restored.
     */
    @Override
    public void paint(G2D g) {
	super.paint(g);
	g.save().transform().setIdentity();
	for (int i = activeSpriteParticles.size() - 1; i >= 0; i--) {
	    SpriteParticle particle = activeSpriteParticles.get(i);
	    if (updateController != null) {
		updateController.beforePaint(g, particle);
	    }
	    getParticleRenderer().paint(g, particle);
	    if (updateController != null) {
		updateController.afterPaint(g, particle);
	    }
	}
	getEmission().paint(g);
	g.restore();
    }

    /**
     * Every force is evaluated against the particle before any velocity change, and the summed
     * vector is added once. For example, forces returning (1, 0) and (0, 2) add (1, 2). Each
     * result array is read at indices 0 and 1.
     */
    protected void applyForces(SpriteParticle particle) {
	if (forces == null || forces.isEmpty()) {
	    return;
	}
	float avx = 0, avy = 0;
	for (int i = 0, l = forces.size(); i < l; i++) {
	    Force force = forces.get(i);
	    float[] result = force.apply(particle);
	    avx += result[0];
	    avy += result[1];
	}
	particle.addVxy(avx, avy);
    }

    /**
     * Only stores the state; the side effects live in start, stop, terminate, pause and resume.
     */
    protected void setState(State state) {
	this.state = state;
    }

    public State getState() {
	return state;
    }

    Initiator createInitiator() {
	return new Initiator();
    }

    /**
     * From PAUSED this resumes into the saved state. From STOPPED it resets the initiator's timing
     * and starts its animation. From STOPPING it only switches back to RUNNING, because the
     * animation is still going and the active particles are kept. RUNNING is left as it is.
     */
    public void start() {
	checkInit();
	State state = getState();
	if (state == State.PAUSED) {
	    resume();
	} else if (!state.isRunning()) {
	    if (state.isStopped()) {
		initiator.start();
	    }
	    setState(State.RUNNING);
	}
    }

    /**
     * Graceful stop: RUNNING becomes STOPPING, so no new particles are born and the initiator
     * terminates once the last active particle dies. A paused emitter records STOPPING as the
     * state to resume into. Any other state is left unchanged.
     */
    public void stop() {
	checkInit();
	State state = getState();
	if (state.isRunning()) {
	    setState(State.STOPPING);
	} else if (state.isPaused()) {
	    pausedState = State.STOPPING;
	}
    }

    /**
     * Immediate stop: halts and drops the animation, cleans up every active particle and returns
     * it to the pool, resets the repeat counters and clears the emission nodes. An emitter that is
     * already STOPPED is left untouched.
     */
    public void terminate() {
	checkInit();
	if (!getState().isStopped()) {
	    setState(State.STOPPED);
	    initiator.stop();
	    pausedState = null;
	    for (SpriteParticle particle : activeSpriteParticles) {
		particle.cleanup();
	    }
	    // Copy before clearing; clearing first would lose these particles from the pool.
	    readySpriteParticles.addAll(activeSpriteParticles);
	    activeSpriteParticles.clear();
	    clearRepeat();
	    getEmission().clearNodes();
	}
    }

    /**
     * Only RUNNING or STOPPING can pause, and the prior state is saved for resume(). The animation
     * keeps ticking but advances particles with a zero delta.
     */
    public void pause() {
	checkInit();
	State state = getState();
	if (state.isRunning() || state.isStopping()) {
	    pausedState = state;
	    setState(State.PAUSED);
	    getEmission().pause();
	}
    }

    /**
     * Restores the state saved by pause(), which stop() may have replaced with STOPPING.
     */
    public void resume() {
	checkInit();
	if (getState() == State.PAUSED) {
	    setState(pausedState);
	    pausedState = null;
	    getEmission().resume();
	}
    }

    /**
     * invalidate() stores the value in _count, runs the base invalidation, and then resizes the
     * pool through invalidateCount().
     */
    public IntegerProperty countProperty() {
        if (count == null) {
            count = new IntegerProperty(_count) {
                @Override
                protected void invalidate() {
                    _count = getValue();
                    super.invalidate();
                    invalidateCount();
                }
            };
        }
        return count;
    }

    /**
     * Actual pool size counted from both lists; _count is only the requested size.
     */
    public int getCount() {
	return activeSpriteParticles.size() + readySpriteParticles.size();
    }

    public void setCount(int count) {
        if (this.count == null) {
            _count = count;
            invalidateCount();
        } else {
            this.count.setValue(count);
        }
    }

    /**
     * An initialized emitter is terminated first so that every particle sits in the ready list,
     * the only list changeAmount() removes from. Before init() nothing has been born, so the pool
     * is resized directly.
     */
    protected void invalidateCount() {
	if (_count != getCount()) {
	    //just simply terminate all and recreate
	    if (getState() != null) {
		terminate();
	    }
	    changeAmount(_count);
	}
    }

    /**
     * Shrinks by dropping particles from the end of the ready list and grows by appending new
     * ones. Going from 100 to 40 removes 60, so at least 60 particles must be waiting in the ready
     * list.
     */
    private void changeAmount(int amount) {
	while (amount < getCount()) {
	    readySpriteParticles.remove(readySpriteParticles.size() - 1);
	}
	while (amount > getCount()) {
	    readySpriteParticles.add(readySpriteParticles.size(), new SpriteParticle());
	}
    }

    public float getBirthrate() {
        return _birthrate;
    }

    /**
     * Takes effect on the next frame, because the initiator reads getBirthrate() on every
     * comparison.
     */
    public void setBirthrate(float birthrate) {
        if (this.birthrate == null) {
            _birthrate = birthrate;
        } else {
            this.birthrate.setValue(birthrate);
        }
    }

    public FloatProperty birthrateProperty() {
        if (birthrate == null) {
            birthrate = new FloatProperty(_birthrate) {
                @Override
                protected void invalidate() {
                    _birthrate = getValue();
                    super.invalidate();
                }
            };
        }
        return birthrate;
    }

    /**
     * The new texture is sized to the current texture size at once, so textures added after
     * setTextureSize() match the others.
     */
    public void addTexture(Texture texture) {
	textures.add(texture);
	resizeTexture(texture, _textureWidth, _textureHeight);
    }

    public Texture createAndSetupTexture(JMObject<JMNode> config) {
	Texture t = new Texture();
	t.setup(config);
	return t;
    }
    
    /**
     * Accepts one texture object or an array of them; any other node type is ignored. Entries are
     * appended, so textures build up across calls.
     */
    protected void setupTexture(JMNode textureNode) {
	if (textureNode.nodeType().isObject()) {
	    addTexture(createAndSetupTexture(JMM.toObject(textureNode)));
	} else if (textureNode.nodeType().isArray()) {
	    JMArray array = JMM.toArray(textureNode);
	    for (int i = 0, size = array.size(); i < size; i++) {
		addTexture(createAndSetupTexture(JMM.toObject(array.get(i))));
	    }
	}
    }

    public List<Texture> getTextures() {
	return textures;
    }

    public void clearTextures() {
	textures.clear();
    }

    // weighted random pick among the textures
    protected Texture getTexture() {
	// Both counters start at 1 and the draw falls in 1..totalSlice, so the first texture's band
	// also covers that extra 1. With weights 2 and 3, totalSlice is 6: draws 1 to 3 pick the first
	// texture and 4 to 6 the second. The last band ends exactly at totalSlice.
	int slice = 1;
	int totalSlice = 1;
	Texture result = null;
	for (Texture texture : textures) {
	    texture.invalidateWeight();
	    totalSlice += texture.getWeight();
	}
	int resultSlice = random.nextInt(totalSlice) + 1;
	// An empty list still uses up one random draw before SpriteParticle.DUMMY is returned.
	if (textures.isEmpty()) {
	    return SpriteParticle.DUMMY;
	}
	for (Texture texture : textures) {
	    slice += texture.getWeight();
	    if (resultSlice <= slice) {
		result = texture;
		break;
	    }
	}
	return result;
    }

    /**
     * Textures are resized before the base invalidation runs.
     */
    public Point2DProperty textureSizeProperty() {
        if (textureSize == null) {
            textureSize = new Point2DProperty(_textureWidth, _textureHeight) {
                @Override
                protected void invalidate() {
                    _textureWidth = x();
                    _textureHeight = y();
                    invalidateTexturesSize(_textureWidth, _textureHeight);
                    super.invalidate();
                }
            };
        }
        return textureSize;
    }

    public float getTextureWidth() {
	return _textureWidth;
    }

    public float getTextureHeight() {
        return _textureHeight;
    }

    /**
     * Without the property, the fields and every texture are updated here; with it, the property's
     * invalidate() does the same work.
     */
    public void setTextureSize(float width, float height) {
        if (textureSize == null) {
            _textureWidth = width;
            _textureHeight = height;
            invalidateTexturesSize(width, height);
        } else {
            textureSize.set(width, height);
        }
    }

    public void setTextureSize(IPoint2D point) {
        setTextureSize(point.x(), point.y());
    }

    protected void invalidateTexturesSize(float textureWidth, float textureHeight) {
	for (Texture texture : textures) {
	    resizeTexture(texture, textureWidth, textureHeight);
	}
    }

    protected void resizeTexture(Texture texture, float textureWidth, float textureHeight) {
	texture.resize(textureWidth, textureHeight);
    }

    /**
     * Copied into each particle at init, so a change affects only particles born afterwards.
     */
    public int getLifetime() {
	return _lifetime;
    }

    public void setLifetime(int lifetime) {
        if (this.lifetime == null) {
            _lifetime = lifetime;
        } else {
            this.lifetime.setValue(lifetime);
        }
    }

    public IntegerProperty lifetimeProperty() {
        if (lifetime == null) {
            lifetime = new IntegerProperty(_lifetime) {
                @Override
                protected void invalidate() {
                    _lifetime = getValue();
                    super.invalidate();
                }
            };
        }
        return lifetime;
    }

    /**
     * A plain field with no property; a change is seen by the next allowsInit() without resetting
     * the counters.
     */
    public void setRepeat(int repeat) {
	this.repeat = repeat;
    }

    public int getRepeat() {
	return repeat;
    }

    /**
     * Called from terminate() so that a restarted emitter counts cycles from zero.
     * setCurrentRepeat(0) also resets the emission's processed count when the emission is not
     * empty.
     */
    public void clearRepeat() {
	setCurrentRepeat(0);
	initiated = 0;
	_repeat = 0;
    }

    private IntegerProperty currentRepeatProperty() {
        if (currentRepeat == null) {
            currentRepeat = new IntegerProperty(_currentRepeat) {
                @Override
                protected void invalidate() {
                    _currentRepeat = getValue();
                    super.invalidate();
                    invalidateCurrentRepeat();
                }
            };
        }
        return currentRepeat;
    }

    private int getCurrentRepeat() {
        return _currentRepeat;
    }

    private void setCurrentRepeat(int currentRepeat) {
        if (this.currentRepeat == null) {
            _currentRepeat = currentRepeat;
            invalidateCurrentRepeat();
        } else {
            this.currentRepeat.setValue(currentRepeat);
        }
    }

    /**
     * Runs on every change of the current repeat, including each cycle completed in
     * obtainCurrentRepeat(), so the emission's processed count restarts each cycle.
     */
    private void invalidateCurrentRepeat() {
        Emission emission = getEmission();
        if (emission.isNotEmpty()) {
            emission.resetProcessedCount();
        }
    }

    /**
     * A cycle completes on the call after initiated has reached the pool size, and that call
     * resets initiated to 0 without counting itself. With a pool of 3, calls 1 to 3 raise
     * initiated to 3, and call 4 increments _repeat.
     */
    private void obtainCurrentRepeat() {
	if (initiated == getCount()) {
	    initiated = 0;
            setCurrentRepeat(++_repeat);
	} else {
	    initiated++;
	}
    }

    public float getMinAngleRange() {
        return minAngleRange;
    }

    public float getMaxAngleRange() {
        return maxAngleRange;
    }

    public Point2DProperty angleRangeProperty() {
        if (angleRange == null) {
            angleRange = new Point2DProperty(minAngleRange, maxAngleRange) {
                @Override
                protected void invalidate() {
                    minAngleRange = x();
                    maxAngleRange = y();
                    super.invalidate();
                }
            };
        }
        return angleRange;
    }

    public void setAngleRange(float min, float max) {
        if (angleRange == null) {
            minAngleRange = min;
            maxAngleRange = max;
        } else {
            angleRange.set(min, max);
        }
    }

    public void setAngleRange(IPoint2D point) {
        setAngleRange(point.x(), point.y());
    }
    
    /**
     * A rotated emitter fixes the emission angle to its own rotation, converted to degrees and
     * negated. The angle range is used only when the top transform's rotation is exactly 0.
     */
    protected float getAngle() {
	float angle = topTransform().rotation();
	return angle != 0 ? MathUtils.toDegrees(-angle) : MathUtils.random(minAngleRange, maxAngleRange);
    }

    public float getMinXRange() {
        return minXRange;
    }

    public float getMaxXRange() {
        return maxXRange;
    }

    public Point2DProperty xRangeProperty() {
        if (xRange == null) {
            xRange = new Point2DProperty(minXRange, maxXRange) {
                @Override
                protected void invalidate() {
                    minXRange = x();
                    maxXRange = y();
                    super.invalidate();
                }
            };
        }
        return xRange;
    }

    public void setXRange(float min, float max) {
        if (xRange == null) {
            minXRange = min;
            maxXRange = max;
        } else {
            xRange.set(min, max);
        }
    }

    public void setXRange(IPoint2D point) {
        setXRange(point.x(), point.y());
    }

    public float getMinYRange() {
        return minYRange;
    }

    public float getMaxYRange() {
        return maxYRange;
    }

    public Point2DProperty yRangeProperty() {
        if (yRange == null) {
            yRange = new Point2DProperty(minYRange, maxYRange) {
                @Override
                protected void invalidate() {
                    minYRange = x();
                    maxYRange = y();
                    super.invalidate();
                }
            };
        }
        return yRange;
    }

    public void setYRange(float min, float max) {
        if (yRange == null) {
            minYRange = min;
            maxYRange = max;
        } else {
            yRange.set(min, max);
        }
    }

    public void setYRange(IPoint2D point) {
        setYRange(point.x(), point.y());
    }

    /**
     * Centres the texture on the control and adds the top transform's translation, giving a
     * position in the same space paint() draws in. With width 200, height 100, a 50 by 50 texture
     * and translation (10, 20), the base is (85, 45). Only the point view adds the x and y ranges;
     * other views get the centre and produce the position through obtain().
     */
    protected IPoint2D getEmitPosition() {
	float x = width() / 2.0f - _textureWidth / 2.0f + topTransform().tx();
	float y = height() / 2.0f - _textureHeight / 2.0f + topTransform().ty();
	VolumetricView view = getVolumetricView();
	if (view instanceof PointVolumetricView) {
	    x += MathUtils.random(minXRange, maxXRange);
	    y += MathUtils.random(minYRange, maxYRange);
	}
	return view.obtain(x, y);
    }

    public float getMinSpeedRange() {
        return minSpeedRange;
    }

    public float getMaxSpeedRange() {
        return maxSpeedRange;
    }

    public Point2DProperty speedRangeProperty() {
        if (speedRange == null) {
            speedRange = new Point2DProperty(minSpeedRange, maxSpeedRange) {
                @Override
                protected void invalidate() {
                    minSpeedRange = x();
                    maxSpeedRange = y();
                    super.invalidate();
                }
            };
        }
        return speedRange;
    }

    public void setSpeedRange(float min, float max) {
        if (speedRange == null) {
            minSpeedRange = min;
            maxSpeedRange = max;
        } else {
            speedRange.set(min, max);
        }
    }

    public void setSpeedRange(IPoint2D point) {
        setSpeedRange(point.x(), point.y());
    }
    
    protected float getSpeed() {
	return MathUtils.random(minSpeedRange, maxSpeedRange);
    }

    public float getMinScaleRange() {
        return minScaleRange;
    }

    public float getMaxScaleRange() {
        return maxScaleRange;
    }

    public Point2DProperty scaleRangeProperty() {
        if (scaleRange == null) {
            scaleRange = new Point2DProperty(minScaleRange, maxScaleRange) {
                @Override
                protected void invalidate() {
                    minScaleRange = x();
                    maxScaleRange = y();
                    super.invalidate();
                }
            };
        }
        return scaleRange;
    }

    public void setScaleRange(float min, float max) {
        if (scaleRange == null) {
            minScaleRange = min;
            maxScaleRange = max;
        } else {
            scaleRange.set(min, max);
        }
    }

    public void setScaleRange(IPoint2D point) {
        setScaleRange(point.x(), point.y());
    }
    
    public float getScale() {
	return MathUtils.random(minScaleRange, maxScaleRange);
    }

    public Point2DProperty opacityRangeProperty() {
        if (opacityRange == null) {
            opacityRange = new Point2DProperty(minOpacityRange, maxOpacityRange) {
                @Override
                protected void invalidate() {
                    minOpacityRange = x();
                    maxOpacityRange = y();
                    super.invalidate();
                }
            };
        }
        return opacityRange;
    }

    public void setOpacityRange(float min, float max) {
        if (opacityRange == null) {
            minOpacityRange = min;
            maxOpacityRange = max;
        } else {
            opacityRange.set(min, max);
        }
    }

    public void setOpacityRange(IPoint2D point) {
        setOpacityRange(point.x(), point.y());
    }
    
    /**
     * Keeps the control's own opacity for callers of the no-argument form; particle opacity is
     * drawn through getOpacity(false).
     */
    @Override
    public float getOpacity() {
	return getOpacity(true);
    }
    
    public float getOpacity(boolean total) {
	return total ? super.getOpacity() : MathUtils.random(minOpacityRange, maxOpacityRange);
    }

    public float getMinRotationRange() {
        return minRotationRange;
    }

    public float getMaxRotationRange() {
        return maxRotationRange;
    }

    public Point2DProperty rotationRangeProperty() {
        if (rotationRange == null) {
            rotationRange = new Point2DProperty(minRotationRange, maxRotationRange) {
                @Override
                protected void invalidate() {
                    minRotationRange = x();
                    maxRotationRange = y();
                    super.invalidate();
                }
            };
        }
        return rotationRange;
    }

    public void setRotationRange(float min, float max) {
        if (rotationRange == null) {
            minRotationRange = min;
            maxRotationRange = max;
        } else {
            rotationRange.set(min, max);
        }
    }

    public void setRotationRange(IPoint2D point) {
        setRotationRange(point.x(), point.y());
    }
    
    protected float getRotation() {
	return MathUtils.random(minRotationRange, maxRotationRange);
    }

    public float getGravityX() {
	return gravityX;
    }

    public float getGravityY() {
        return gravityY;
    }

    public Point2DProperty gravityProperty() {
        if (gravity == null) {
            gravity = new Point2DProperty(gravityX, gravityY) {
                @Override
                protected void invalidate() {
                    gravityX = x();
                    gravityY = y();
                    super.invalidate();
                }
            };
        }
        return gravity;
    }

    public void setGravity(float x, float y) {
        if (gravity == null) {
            gravityX = x;
            gravityY = y;
        } else {
            gravity.set(x, y);
        }
    }

    public void setGravity(IPoint2D point) {
        setGravity(point.x(), point.y());
    }

    public int getMinTextureStartFrame() {
        return minTextureStartFrame;
    }

    public int getMaxTextureStartFrame() {
        return maxTextureStartFrame;
    }

    /**
     * The property holds floats that are truncated to int, so (2.7, 5.9) gives the bounds 2 and 5.
     */
    public Point2DProperty textureStartFrameProperty() {
        if (textureStartFrame == null) {
            textureStartFrame = new Point2DProperty(minTextureStartFrame, maxTextureStartFrame) {
                @Override
                protected void invalidate() {
                    minTextureStartFrame = (int) x();
                    maxTextureStartFrame = (int) y();
                    super.invalidate();
                }
            };
        }
        return textureStartFrame;
    }

    public void setTextureStartFrame(int min, int max) {
        if (textureStartFrame == null) {
            minTextureStartFrame = min;
            maxTextureStartFrame = max;
        } else {
            textureStartFrame.set(min, max);
        }
    }

    public void setTextureStartFrame(IPoint2D point) {
        setTextureStartFrame((int) point.x(), (int) point.y());
    }

    protected int getTextureStartFrame() {
        return MathUtils.random(minTextureStartFrame, maxTextureStartFrame);
    }

    public List<Influencer> getInfluencers() {
        return influencers;
    }

    /**
     * Appended in order, and duplicates are kept; applyInfluencers() runs them in list order.
     */
    public void addInfluencer(Influencer influencer) {
        influencers.add(influencer);
    }

    /**
     * The initiator calls this only while running or stopping, with the same frame delta the
     * particle was updated with.
     */
    protected void applyInfluencers(float delta, SpriteParticle particle) {
        for (int i = 0; i < influencers.size(); i++) {
            influencers.get(i).apply(particle, delta);
        }
    }

    /**
     * Returns the first influencer with a matching id, or null when none matches or the id is
     * null.
     */
    public Influencer getInfluencer(String id) {
	List<Influencer> influencers = getInfluencers();
	Influencer influencer;
	for (int i = 0, size = influencers.size(); i < size; i++) {
	    influencer = influencers.get(i);
	    if (id != null && id.equals(influencer.getId())) {
		return influencer;
	    }
	}
	return null;
    }

    /**
     * Returns all influencers with the id in list order; a null id yields an empty list that
     * cannot be modified.
     */
    public List<Influencer> getInfluencers(String id) {
	if (id == null) {
	    return Collections.emptyList();
	}
	List<Influencer> result = new ArrayList<>();
	List<Influencer> influencers = getInfluencers();
	Influencer influencer;
	for (int i = 0, size = influencers.size(); i < size; i++) {
	    influencer = influencers.get(i);
	    if (id.equals(influencer.getId())) {
		result.add(influencer);
	    }
	}
	return result;
    }

    /**
     * Lazily creates the default point view, which is also what enables the x and y ranges in
     * getEmitPosition().
     */
    public VolumetricView getVolumetricView() {
	if (volumetricView == null) {
	    volumetricView = createVolumetricView();
	}
	return volumetricView;
    }

    /**
     * The view is prepared on assignment; null clears it, and the next getVolumetricView() creates
     * the default.
     */
    public void setVolumetricView(VolumetricView volumetricView) {
	this.volumetricView = volumetricView;
	invalidateVolumetricView();
    }

    protected VolumetricView createVolumetricView() {
	VolumetricView volumetricView = new PointVolumetricView();
	volumetricView.prepare();
	return volumetricView;
    }

    protected void invalidateVolumetricView() {
	if (volumetricView != null) {
	    volumetricView.prepare();
	}
    }
    
    public boolean hasVolumetricView() {
	return volumetricView != null;
    }

    /**
     * Attaches a one-shot death listener on each init. It removes itself on the first true value,
     * so reused particles do not pile up listeners. On death, if the emission allows another node,
     * a child emitter is created and linked to this emission. It is moved to the particle's
     * current scene position converted to its local space, then started; its start() runs
     * checkInit(), which initializes it if needed.
     */
    private void invalidateEmission(final SpriteParticle spriteParticle) {
	spriteParticle.deadProperty().addListener(new ChangeListener<Boolean>() {
	    @Override
	    public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
		if (newValue) {
		    spriteParticle.deadProperty().removeListener(this);
		    Emission emission = getEmission();
		    if (emission.canCreateNode()) {
			SpriteParticles emitter = emission.createNode();
			emitter.getEmission().setParent(emission);
			IPoint2D l = emitter.sceneToLocal(spriteParticle.getCurrentX(), spriteParticle.getCurrentY());
			emitter.relocate(l.x(), l.y());
			emitter.start();
		    }
		}
	    }
	});
    }

    public Emission getEmission() {
	if (emission == null) {
	    emission = createEmission();
	}
	return emission;
    }

    protected Emission createEmission() {
	return new Emission();
    }
    
    /**
     * Reads the field directly, because getEmission() would create an emission just to answer.
     */
    public boolean hasEmission() {
	return emission != null && emission.isNotEmpty();
    }

    /**
     * The list is stored as given and read on every frame.
     */
    public void setForces(List<Force> forces) {
	this.forces = forces;
    }

    public void setSpriteParticles(SpriteParticlesPanel spriteParticles) {
	this.spriteParticles = spriteParticles;
    }

    public void update() {
    }

    /**
     * Configuration keys read by setup(); extending Region.CFG makes the base control keys apply
     * too.
     */
    public static interface CFG extends Region.CFG {
	
	public static final String COUNT = "count";
	public static final String BIRTHRATE = "birthrate";
	public static final String TEXTURE = "texture";
	public static final String TEXTURE_SIZE = "texture-size";
	public static final String TEXTURE_START_FRAME = "texture-start-frame";
	public static final String LIFETIME = "lifetime";
	public static final String REPEAT = "repeat";
	public static final String ANGLE_RANGE = "angle-range";
	public static final String X_RANGE = "x-range";
	public static final String Y_RANGE = "y-range";
	public static final String SPEED_RANGE = "speed-range";
	public static final String ROTATION_RANGE = "rotation-range";
	public static final String SCALE_RANGE = "scale-range";
	public static final String OPACITY_RANGE = "opacity-range";
	public static final String GRAVITY = "gravity";
	public static final String EMISSION = "emission";
	public static final String INFLUENCERS = "influencers";
	public static final String VOLUMETRIC_VIEW = "volumetric-view";
	public static final String PARTICLE_RENDERER = "particle-renderer";
	public static final String UPDATE_CONTROLLER = "update-controller";
	
    }

    /**
     * Owns the per-frame loop. elapsed is the time since the animation started, lastPaint is the
     * elapsed time at the previous frame (-1 before the first), and addDeltaRest is the time built
     * up but not yet spent on births.
     */
    class Initiator {

	Animation animation;

	float elapsed;

	float lastPaint = -1;

	float addDeltaRest = -1;

	/**
	 * The animation is built once and kept until stop() discards it, so the next start() builds a
	 * new one. The timing fields are reset on every call.
	 */
	void start() {
	    if (animation == null) {
		animation = new Animation() {
		    
		    @Override
		    protected float apply(float f) {
			State state = getState();
			// A stopped or uninitialized emitter skips the frame.
			if (state == null || state.isStopped()) {
			    return 1;
			}
			elapsed = f - _start;
			// On the first frame lastPaint takes the current time, so the first delta is 0.
			if (lastPaint < 0) {
			    lastPaint = elapsed;
			}
			// A paused emitter, or a global pause, freezes time: particles get a zero delta and no
			// birth time builds up.
			float delta = !state.isPaused() ? elapsed - lastPaint : 0;
			// No birth time builds up while stopping; otherwise a switch back to RUNNING through
			// start() would emit the whole backlog at once.
			if (!state.isStopping()) {
			    addDeltaRest += delta;
			}
			SpriteParticle particle;
			// Walking backwards lets dead particles be removed by index without skipping the next
			// one.
			for (int i = activeSpriteParticles.size() - 1; i >= 0; i--) {
			    particle = activeSpriteParticles.get(i);
			    if (updateController != null) {
				updateController.beforeUpdate(particle);
			    }
			    particle.update(delta);
			    if (updateController != null) {
				updateController.afterUpdate(particle);
			    }
			    // Influencers and forces act only while running or stopping, not while paused.
			    if (state.isRunning() || state.isStopping()) {
				applyInfluencers(delta, particle);
				applyForces(particle);
			    }
			    // A dead particle is cleaned up and returned to the ready pool in the same frame
			    // it is found dead.
			    if (particle.isDead()) {
				activeSpriteParticles.remove(i);
				particle.cleanup();
				readySpriteParticles.add(particle);
			    }
			}
			getEmission().update();
			// Each pass of the loop below spends one birthrate interval while ready particles
			// remain. With birthrate 25, a rest of 125 gives four births and leaves 25, because
			// the comparison is strict.
			if (state.isRunning()) {
			    // with an exhausted pool one birth interval is consumed without emitting
			    tryUpdateDeltaRest(getOuter().readySpriteParticles.isEmpty());
			    while (tryUpdateDeltaRest(!getOuter().readySpriteParticles.isEmpty())) {
				// When allowsInit() refuses, the interval is still spent, so the loop drains the
				// built-up time without emitting.
				if (allowsInit()) {
				    particle = readySpriteParticles.remove(readySpriteParticles.size() - 1);
				    initParticle(particle);
				    activeSpriteParticles.add(particle);
				}
			    }
			}
			// A stopping emitter ends on its own once the last particle has died; terminate() also
			// stops this animation.
			if (state.isStopping() && activeSpriteParticles.isEmpty()) {
			    terminate();
			}
			lastPaint = elapsed;
			return 1;
		    }
		};
		animation.start();
	    }
	    // addDeltaRest starts at exactly one interval, so the zero delta of the first frame births
	    // nothing, and the first frame with any positive delta births one particle.
	    lastPaint = -1;
	    addDeltaRest = getBirthrate();
	    elapsed = 0;
	}
	
	/**
	 * Resets the timing fields to their pre-start values and drops the animation so the next
	 * start() creates a fresh one.
	 */
	void stop() {
	    if (animation != null) {
		animation.stop();
		animation = null;
	    }
	    lastPaint = -1;
	    addDeltaRest = -1;
	    elapsed = 0;
	}
	
	/**
	 * Spends one interval when cond holds and more than one interval is stored; while the pool
	 * does not run out, the strict comparison leaves at most one interval behind.
	 */
	boolean tryUpdateDeltaRest(boolean cond) {
	    if (cond && addDeltaRest > getBirthrate()) {
		addDeltaRest -= getBirthrate();
		return true;
	    }
	    return false;
	}

	/**
	 * Used inside the anonymous Animation, where this refers to the animation.
	 */
	final SpriteParticles getOuter() {
	    return SpriteParticles.this;
	}

    }

    /**
     * RUNNING simulates and emits, STOPPING simulates without births until no particle is active,
     * PAUSED freezes time, and STOPPED has no animation running.
     */
    public static enum State {

	RUNNING, PAUSED, STOPPING, STOPPED;

	public boolean isRunning() {
	    return this == RUNNING;
	}

	/**
	 * A global pause in Particles makes every state report paused; start() and resume() check for
	 * the PAUSED state itself.
	 */
	public boolean isPaused() {
	    return this == PAUSED || Particles.isPaused();
	}

	public boolean isStopping() {
	    return this == STOPPING;
	}

	public boolean isStopped() {
	    return this == STOPPED;
	}
	
    }
    
}
