/*
 * Runs one particle emitter over a fixed pool of Particle objects, split into an active list and a
 * ready list. setup copies a config object into the emission parameters, and init fills the pool
 * and sets the state to STOPPED. start, stop, pause, resume and terminate then move a small state
 * machine, with a ParticleSystemController initiator doing the starting and stopping. initParticle
 * seeds each particle from random draws within min/max ranges, a weighted random texture and a
 * position from the controller and volumetric view. update advances active particles and applies
 * influencers and forces only while RUNNING; particles that die go back to the ready pool.
 */
package com.bralevo.ngm.uicore.widget.custom.particles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.ParticlesModule;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Force;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.Influencer;
import com.bralevo.ngm.uicore.widget.custom.particles.textures.Texture;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.PointVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.VolumetricView;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ParticleEmitter implements ConfigurableResource {

	/**
	 * Pool size that init uses when nothing has set a count yet.
	 */
	public static final int DEFAULT_PARTICLE_AMOUNT = 100;

	public enum State {
		RUNNING, PAUSED, STOPPING, STOPPED;
		public boolean isRunning() {
			return this == RUNNING;
		}
		public boolean isPaused() {
			return this == PAUSED;
		}
		public boolean isStopping() {
			return this == STOPPING;
		}
		public boolean isStopped() {
			return this == STOPPED;
		}
	}

	/**
	 * Stays null until init or a lifecycle call sets it. Code that calls getState() on it, such as
	 * update and start, needs init to run first.
	 */
	private State state;

	/**
	 * Supplies the bounds, the emit position, the forces and the initiator. It must be set through
	 * set(...) before x(), y(), start or any count change made after init.
	 */
	private ParticleSystemController controller;
	private ParticleSystemController.Initiator initiator;


	/**
	 * Together with initiated and _repeat, counts completed passes through the pool for
	 * repeat-limited emission (see obtainCurrentRepeat).
	 */
	private int _currentRepeat;
	private IntegerProperty currentRepeat;

	private int _count;
	private IntegerProperty count;

	private float _frequency = 25;
	private FloatProperty frequency;

	private List<Texture> textures = new ArrayList<Texture>();

	private float _textureWidth = 50;
	private float _textureHeight = 50;
	private Point2DProperty textureSize;

	private int _lifetime = 2000;
	private IntegerProperty lifetime;

	/**
	 * -1 means unlimited repeats, so allowsInit always returns true. Any other value caps how many
	 * passes over the pool are allowed.
	 */
	private int repeat = -1;
	private int _repeat;
	/**
	 * Particles initialised in the current pass. It wraps to 0 once it reaches getCount().
	 */
	private int initiated;

	private UnitValue x, y;
	/**
	 * Scratch point that controller.position overwrites on every getEmitPosition call. It is
	 * reused rather than allocated per particle.
	 */
	private IPoint2D position = new Point2D();

	private float minXRange, maxXRange;
	private Point2DProperty xRange;

	private float minYRange, maxYRange;
	private Point2DProperty yRange;

	private float minAngleRange, maxAngleRange;
	private Point2DProperty angleRange;

	private float minSpeedRange = .2f;
	private float maxSpeedRange = .2f;
	private Point2DProperty speedRange;

	private float minScaleRange = 1f;
	private float maxScaleRange = 1f;
	private Point2DProperty scaleRange;

	private float minRotationRange;
	private float maxRotationRange;
	private Point2DProperty rotationRange;

	private float gravityX;
	private float gravityY;
	private Point2DProperty gravity;

	private int minTextureStartFrame, maxTextureStartFrame;
	private Point2DProperty textureStartFrame;

	private List<Influencer> influencers = new ArrayList<Influencer>();

	private VolumetricView volumetricView;

	/**
	 * Every Particle belongs to exactly one of these two lists. getCount() is the size of both
	 * lists added together, not the _count field.
	 */
	protected List<Particle> activeParticles = new ArrayList<Particle>();
	protected List<Particle> readyParticles = new ArrayList<Particle>();

	/**
	 * State to go back to on resume. It holds RUNNING or STOPPING while paused, and stop() can
	 * change it to STOPPING.
	 */
	private State pausedState;

	private boolean debug = false;

	private String id;

	/**
	 * Applies only the keys present in cfg, so absent keys keep their current values. Frequency is
	 * read as an int before it is stored as a float. A repeat value that cannot be read falls back
	 * to -1, which means unlimited. Each influencer entry and the volumetric view are built
	 * through the ParticlesModule factories.
	 */
	@Override
	public void setup(JMObject<JMNode> cfg) {
		if (cfg.contains(CFG.ID)) {
			setId(cfg.getString(CFG.ID));
		}
		if (cfg.contains(CFG.POS)) {
			UnitInsets pos = UnitInsets.parse(cfg.getString(CFG.POS), UnitInsets.EMPTY);
			setX(pos.top());
			setY(pos.left());
		}
		if (cfg.contains(CFG.COUNT)) {
			setCount(cfg.getInt(CFG.COUNT));
		}
		if (cfg.contains(CFG.FREQUENCY)) {
			setFrequency(cfg.getInt(CFG.FREQUENCY));
		}
		if (cfg.contains(CFG.TEXTURE)) {
			setupTexture(cfg.get(CFG.TEXTURE));
		}
		if (cfg.contains(CFG.TEXTURE_SIZE)) {
			setTextureSize(JMM.point2D(cfg.get(CFG.TEXTURE_SIZE)));
		}
		if (cfg.contains(CFG.TEXTURE_START_FRAME)) {
			setTextureStartFrame(JMM.point2D(cfg.get(CFG.TEXTURE_START_FRAME)));
		}
		if (cfg.contains(CFG.LIFETIME)) {
			setLifetime(cfg.getInt(CFG.LIFETIME));
		}
		if (cfg.contains(CFG.REPEAT)) {
			setRepeat(cfg.getInt(CFG.REPEAT, -1));
		}
		if (cfg.contains(CFG.X_RANGE)) {
			setXRange(JMM.point2D(cfg.get(CFG.X_RANGE)));
		}
		if (cfg.contains(CFG.Y_RANGE)) {
			setYRange(JMM.point2D(cfg.get(CFG.Y_RANGE)));
		}
		if (cfg.contains(CFG.ANGLE_RANGE)) {
			setAngleRange(JMM.point2D(cfg.get(CFG.ANGLE_RANGE)));
		}
		if (cfg.contains(CFG.SPEED_RANGE)) {
			setSpeedRange(JMM.point2D(cfg.get(CFG.SPEED_RANGE)));
		}
		if (cfg.contains(CFG.ROTATION_RANGE)) {
			setRotationRange(JMM.point2D(cfg.get(CFG.ROTATION_RANGE)));
		}
		if (cfg.contains(CFG.SCALE_RANGE)) {
			setScaleRange(JMM.point2D(cfg.get(CFG.SCALE_RANGE)));
		}
		if (cfg.contains(CFG.GRAVITY)) {
			setGravity(JMM.point2D(cfg.get(CFG.GRAVITY)));
		}
		if (cfg.contains(CFG.EMISSION)) {

		}
		if (cfg.contains(CFG.INFLUENCERS)) {
			// Double cast through the raw JMArray so that the node array can be iterated as
			// JMObject elements.
			for (JMObject<JMNode> i : (JMArray<JMObject<JMNode>>) (JMArray) cfg.get(CFG.INFLUENCERS)) {
				addInfluencer(ParticlesModule.getInfluencersFactory().createAndSetupResource(JMM.toObject(i)));
			}
		}
		if (cfg.contains(CFG.VOLUMETRIC_VIEW)) {
			setVolumetricView(ParticlesModule.getVolumetricViewFactory().createAndSetupResource(JMM.toObject(cfg.get(CFG.VOLUMETRIC_VIEW))));
		}
	}

	/**
	 * Fills the pool only when both lists are empty. A count set earlier through setup has already
	 * built the pool, because state is still null then and invalidateCount resizes without calling
	 * the controller.
	 */
	public void init() {
		if (getCount() == 0) {
			changeAmount(DEFAULT_PARTICLE_AMOUNT);
		}
		setState(State.STOPPED);
	}

	/**
	 * Each call draws fresh random values for angle, speed, rotation, scale and texture. The
	 * volumetric view's angle wins over angle-range when the view reports one. prepare() runs
	 * last, after every initial value is in place.
	 */
	protected void initParticle(Particle p) {
		p.setLifetime(getLifetime());
		p.setInitPosition(getEmitPosition());
		p.setInitAngle(getVolumetricView().hasAngle() ? getVolumetricView().getAngle() : getAngle());
		p.setInitSpeed(getSpeed());
		p.setInitRotate(getRotation());
		p.setInitScale(getScale());
		p.setInitGravity(getGravityX(), getGravityY());
		p.setTexture(getTexture());
		p.prepare();
	}

	/**
	 * Also advances the pass counters, so every call counts as one initiation. Example with count
	 * 3 and repeat 2: calls 1 to 7 return true, the eighth raises currentRepeat to 2 and returns
	 * false, and every later call returns false.
	 */
	protected boolean allowsInit() {
		if (getRepeat() == -1) {
			obtainCurrentRepeat();
			return true;
		}
		if (getRepeat() - getCurrentRepeat() > 0) {
			obtainCurrentRepeat();
			return getRepeat() != getCurrentRepeat();
		}
		return false;
	}

	/**
	 * In debug mode only, draws a 20-pixel cross centred on the emitter position. save/restore
	 * keeps the stroke colour and width from leaking into later painting.
	 */
	public void paint(G2D g) {
		if (debug) {
			g.save()
				.setStrokeColor(0xFF0000FF)
				.setStrokeWidth(2);
				MarkerPainter.cross(g, x() - 10, y() - 10, 20, 20);
			g.restore();
		}
	}

	protected void setState(State state) {
		this.state = state;
	}

	public State getState() {
		return state;
	}

	/**
	 * Created lazily from _count. Its invalidate override copies the new value back into _count
	 * and then resizes the pool through invalidateCount.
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
	 * Counts the real pool, so it can differ from _count until invalidateCount has run.
	 */
	public int getCount() {
		return activeParticles.size() + readyParticles.size();
	}

	/**
	 * Before the property exists, this writes _count and resizes at once. Afterwards it goes
	 * through the property, whose invalidate override does the same work.
	 */
	public void setCount(int value) {
		if (count == null) {
			_count = value;
			invalidateCount();
		} else {
			count.setValue(value);
		}
	}

	/**
	 * Does nothing when the pool already has _count particles. Once state is set (after init),
	 * controller.terminate() runs before the resize, but not before init.
	 */
	protected void invalidateCount() {
		if (_count != getCount()) {
			if (getState() != null) {
				controller.terminate();
			}
			changeAmount(_count);
		}
	}

	/**
	 * Grows or shrinks only the tail of readyParticles. Example: 3 ready, 0 active and newCount 1
	 * removes the last two ready particles.
	 */
	private void changeAmount(int newCount) {
		while (newCount < getCount()) {
			readyParticles.remove(readyParticles.size() - 1);
		}
		while (newCount > getCount()) {
			readyParticles.add(readyParticles.size(), new Particle());
		}
	}

	public float getFrequency() {
		return _frequency;
	}

	public void setFrequency(float value) {
		if (frequency == null) {
			_frequency = value;
		} else {
			frequency.setValue(value);
		}
	}

	public FloatProperty frequencyProperty() {
		if (frequency == null) {
			// Keeps _frequency in step with the property so that getFrequency needs no property
			// lookup.
			frequency = new FloatProperty(_frequency) {
				@Override
				protected void invalidate() {
					_frequency = getValue();
					super.invalidate();
				}
			};
		}
		return frequency;
	}

	/**
	 * The new texture is resized to the current texture size straight away, so every texture in
	 * the list shares one size.
	 */
	public void addTexture(Texture texture) {
		textures.add(texture);
		resizeTexture(texture, _textureWidth, _textureHeight);
	}

	public Texture createAndSetupTexture(JMObject<JMNode> cfg) {
		return new Texture(Widgets.createAndSetupWidget(cfg));
	}

	/**
	 * Accepts either one texture object or an array of them. Any other node type adds nothing.
	 */
	protected void setupTexture(JMNode cfg) {
		if (cfg.nodeType().isObject()) {
			addTexture(createAndSetupTexture(JMM.toObject(cfg)));
		} else if (cfg.nodeType().isArray()) {
			JMArray<JMNode> textures = JMM.toArray(cfg);
			for (int i = 0; i < textures.size(); i++) {
				addTexture(createAndSetupTexture(JMM.toObject(textures.get(i))));
			}
		}
	}

	/**
	 * Returns the live list, so changes made through it affect later getTexture picks.
	 */
	public List<Texture> getTextures() {
		return textures;
	}

	public void clearTextures() {
		textures.clear();
	}

	// Picks a random texture, weighted by each texture's weight.
	protected Texture getTexture() {
		int weights = 1;
		for (Texture t : textures) {
			t.invalidateWeight();
			weights += t.getWeight();
		}
		int rv = random.nextInt(weights) + 1;
		Texture t = null;
		weights = 1;
		for (Texture tt : textures) {
			weights += tt.getWeight();
			if (rv <= weights) {
				t = tt;
				break;
			}
		}
		return t;
	}

	/**
	 * One generator shared by every emitter instance.
	 */
	private static Random random = new Random();

	public Point2DProperty textureSizeProperty() {
		if (textureSize == null) {
			// The textures are resized before super.invalidate(), so the resize has already
			// happened by the time the superclass invalidate runs.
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
	 * Before the property exists, this writes the fields and resizes every texture directly.
	 * Afterwards the property's invalidate override does both.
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

	public void setTextureSize(IPoint2D size) {
		setTextureSize(size.x(), size.y());
	}

	/**
	 * Resizes every texture already added to the same width and height.
	 */
	protected void invalidateTexturesSize(float width, float height) {
		for (Texture t : textures) {
			resizeTexture(t, width, height);
		}
	}

	protected void resizeTexture(Texture t, float width, float height) {
		t.resize(width, height);
	}

	public int getLifetime() {
		return _lifetime;
	}

	public void setLifetime(int value) {
		if (lifetime == null) {
			_lifetime = value;
		} else {
			lifetime.setValue(value);
		}
	}

	public IntegerProperty lifetimeProperty() {
		if (lifetime == null) {
			// _lifetime mirrors the property value and is copied to each particle in initParticle.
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

	public void setRepeat(int value) {
		repeat = value;
	}

	public int getRepeat() {
		return repeat;
	}

	/**
	 * Resets all pass counters, so a repeat-limited emitter can run its full number of passes
	 * again.
	 */
	public void clearRepeat() {
		setCurrentRepeat(0);
		initiated = 0;
		_repeat = 0;
	}

	private IntegerProperty currentRepeatProperty() {
		if (currentRepeat == null) {
			// The invalidate override mirrors the value into _currentRepeat and then calls
			// invalidateCurrentRepeat.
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

	private void setCurrentRepeat(int value) {
		if (currentRepeat == null) {
			_currentRepeat = value;
			invalidateCurrentRepeat();
		} else {
			currentRepeat.setValue(value);
		}
	}

	private void invalidateCurrentRepeat() {

	}

	/**
	 * Counts one initiation. When initiated has reached the pool size, it wraps to 0 and the pass
	 * number goes up by one. Example with count 3: initiated goes 0, 1, 2, 3, and the next call
	 * resets it to 0 and sets currentRepeat to 1.
	 */
	private void obtainCurrentRepeat() {
		if (initiated == getCount()) {
			initiated = 0;
			setCurrentRepeat(++_repeat);
		} else {
			++initiated;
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
			// Each range property stores its minimum in x and its maximum in y, and invalidate
			// writes both back into the plain fields.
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

	public void setAngleRange(float minAngleRange, float maxAngleRange) {
		if (angleRange == null) {
			this.minAngleRange = minAngleRange;
			this.maxAngleRange = maxAngleRange;
		} else {
			angleRange.set(minAngleRange, maxAngleRange);
		}
	}

	public void setAngleRange(IPoint2D angleRange) {
		setAngleRange(angleRange.x(), angleRange.y());
	}

	/**
	 * Draws from [minAngleRange, maxAngleRange]. If min is greater than max, the random helper
	 * collapses the range to min.
	 */
	protected float getAngle() {
		return (float) random(minAngleRange, maxAngleRange);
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

	public void setXRange(float minXRange, float maxXRange) {
		if (xRange == null) {
			this.minXRange = minXRange;
			this.maxXRange = maxXRange;
		} else {
			xRange.set(minXRange, maxXRange);
		}
	}

	public void setXRange(IPoint2D xRange) {
		setXRange(xRange.x(), xRange.y());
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

	public void setYRange(float minYRange, float maxYRange) {
		if (yRange == null) {
			this.minYRange = minYRange;
			this.maxYRange = maxYRange;
		} else {
			yRange.set(minYRange, maxYRange);
		}
	}

	public void setYRange(IPoint2D yRange) {
		setYRange(yRange.x(), yRange.y());
	}

	/**
	 * Asks the controller for the emitter's position, then subtracts half the texture size so the
	 * texture is centred on it. Example: position (100, 100) with a 50x50 texture gives (75, 75).
	 * Only the default point view adds x-range and y-range jitter before the view's obtain maps
	 * the point.
	 */
	protected IPoint2D getEmitPosition() {
		controller.position(x(), y(), position);
		float x = position.x() - _textureWidth / 2;
		float y = position.y() - _textureHeight / 2;
		VolumetricView vv = getVolumetricView();
		if (vv instanceof PointVolumetricView) {
			x += random(minXRange, maxXRange);
			y += random(minYRange, maxYRange);
		}
		return vv.obtain(x, y);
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

	public void setSpeedRange(float minSpeedRange, float maxSpeedRange) {
		if (speedRange == null) {
			this.minSpeedRange = minSpeedRange;
			this.maxSpeedRange = maxSpeedRange;
		} else {
			speedRange.set(minSpeedRange, maxSpeedRange);
		}
	}

	public void setSpeedRange(IPoint2D speedRange) {
		setSpeedRange(speedRange.x(), speedRange.y());
	}

	/**
	 * Random speed in [min, max]. Both bounds default to .2, so every particle gets the same speed
	 * until a range is configured.
	 */
	protected float getSpeed() {
		return (float) random(minSpeedRange, maxSpeedRange);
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


	public void setScaleRange(float minScaleRange, float maxScaleRange) {
		if (scaleRange == null) {
			this.minScaleRange = minScaleRange;
			this.maxScaleRange = maxScaleRange;
		} else {
			scaleRange.set(minScaleRange, maxScaleRange);
		}
	}

	public void setScaleRange(IPoint2D scaleRange) {
		setScaleRange(scaleRange.x(), scaleRange.y());
	}

	/**
	 * Both scale bounds default to 1, so particles keep their natural scale unless a range is set.
	 */
	public float getScale() {
		return (float) random(minScaleRange, maxScaleRange);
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

	public void setRotationRange(float minRotationRange, float maxRotationRange) {
		if (rotationRange == null) {
			this.minRotationRange = minRotationRange;
			this.maxRotationRange = maxRotationRange;
		} else {
			rotationRange.set(minRotationRange, maxRotationRange);
		}
	}

	public void setRotationRange(IPoint2D rotationRange) {
		setRotationRange(rotationRange.x(), rotationRange.y());
	}

	protected float getRotation() {
		return (float) random(minRotationRange, maxRotationRange);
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

	public void setGravity(float gravityX, float gravityY) {
		if (gravity == null) {
			this.gravityX = gravityX;
			this.gravityY = gravityY;
		} else {
			gravity.set(gravityX, gravityY);
		}
	}

	public void setGravity(IPoint2D gravity) {
		setGravity(gravity.x(), gravity.y());
	}

	public int getMinTextureStartFrame() {
		return minTextureStartFrame;
	}

	public int getMaxTextureStartFrame() {
		return maxTextureStartFrame;
	}

	/**
	 * The frame bounds are ints stored in a float point, and invalidate truncates them back with
	 * (int) casts.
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

	public void setTextureStartFrame(int minTextureStartFrame, int maxTextureStartFrame) {
		if (textureStartFrame == null) {
			this.minTextureStartFrame = minTextureStartFrame;
			this.maxTextureStartFrame = maxTextureStartFrame;
		} else {
			textureStartFrame.set(minTextureStartFrame, maxTextureStartFrame);
		}
	}

	public void setTextureStartFrame(IPoint2D textureStartFrame) {
		setTextureStartFrame((int) textureStartFrame.x(), (int) textureStartFrame.y());
	}

	/**
	 * The random float is truncated toward zero. Example: a draw of 2.9 becomes frame 2.
	 */
	protected int getTextureStartFrame() {
		return (int) random(minTextureStartFrame, maxTextureStartFrame);
	}

	public List<Influencer> getInfluencers() {
		return influencers;
	}

	/**
	 * Duplicates are allowed. Influencers run in the order they were added (see applyInfluencers).
	 */
	public void addInfluencer(Influencer i) {
		influencers.add(i);
	}

	protected void applyInfluencers(float dt, Particle p) {
		for (int i = 0; i < influencers.size(); i++) {
			influencers.get(i).apply(dt, p);
		}
	}

	/**
	 * Returns the first influencer whose id matches, or null when none matches or id is null.
	 */
	public Influencer getInfluencer(String id) {
		List<Influencer> influencers = getInfluencers();
		int size = influencers.size();
		for (int i = 0; i < size; i++) {
			Influencer influencer = influencers.get(i);
			if (id != null && id.equals(influencer.getId())) {
				return influencer;
			}
		}
		return null;
	}

	/**
	 * Returns every influencer whose id matches. A null id gives an empty immutable list rather
	 * than a new ArrayList.
	 */
	public List<Influencer> getInfluencers(String id) {
		if (id == null) {
			return Collections.emptyList();
		}
		List<Influencer> rv = new ArrayList<Influencer>();
		List<Influencer> influencers = getInfluencers();
		int size = influencers.size();
		for (int i = 0; i < size; i++) {
			Influencer influencer = influencers.get(i);
			if (id.equals(influencer.getId())) {
				rv.add(influencer);
			}
		}
		return rv;
	}

	/**
	 * When no view is set, this builds and prepares a new PointVolumetricView on every call
	 * without storing it.
	 */
	public VolumetricView getVolumetricView() {
		return volumetricView == null ? createVolumetricView() : volumetricView;
	}

	/**
	 * Passing null is accepted and makes later calls fall back to the default point view. A
	 * non-null view is prepared immediately.
	 */
	public void setVolumetricView(VolumetricView volumetricView) {
		this.volumetricView = volumetricView;
		invalidateVolumetricView();
	}

	protected VolumetricView createVolumetricView() {
		VolumetricView vv = new PointVolumetricView();
		vv.prepare();
		return vv;
	}

	protected void invalidateVolumetricView() {
		if (volumetricView != null) {
			volumetricView.prepare();
		}
	}

	/**
	 * Adds up the acceleration from every controller force (index 0 is x, index 1 is y) and
	 * applies the total once through addVxy. With no forces the velocity change is (0, 0).
	 */
	void applyForces(Particle p) {
		List<Force> forces = controller.getForces();
		int size = forces.size();
		float ax = 0.0f;
		float ay = 0.0f;
		float[] acceleration;
		for (int i = 0; i < size; i++) {
			acceleration = forces.get(i).apply(p);
			ax += acceleration[0];
			ay += acceleration[1];
		}
		p.addVxy(ax, ay);
	}

	/**
	 * If min is greater than max, min is passed as both bounds. Example: random(5, 2) calls
	 * MathUtils.random(5, 5).
	 */
	private float random(float min, float max) {
		return MathUtils.random(min, min > max ? min : max);
	}

	/**
	 * Walks the list backwards so that removing index i does not skip the next particle. Particles
	 * always advance, but influencers and forces apply only while RUNNING, so in STOPPING or
	 * PAUSED state particles coast until they die. Dead particles are cleaned up and moved to the
	 * ready list.
	 */
	public void update(float dt) {
		for (int i = activeParticles.size() - 1; i >= 0; i--) {
			Particle particle = activeParticles.get(i);
			particle.update(dt);
			if (getState().isRunning()) {
				applyInfluencers(dt, particle);
				applyForces(particle);
			}
			if (particle.isDead()) {
				activeParticles.remove(i);
				particle.cleanup();
				readyParticles.add(particle);
			}
		}
	}

	public void set(ParticleSystemController controller) {
		this.controller = controller;
	}

	/**
	 * Asks the controller for a new initiator every time, even when the emitter is already
	 * running.
	 */
	public void start() {
		start(controller.createInitiator(this));
	}

	/**
	 * From PAUSED, this resumes into the saved state. From STOPPED, it starts the initiator and
	 * then sets RUNNING. From STOPPING, it sets RUNNING without restarting the initiator. From
	 * RUNNING, only the initiator field changes.
	 */
	private void start(ParticleSystemController.Initiator initiator) {
		this.initiator = initiator;
		State state = getState();
		if (state.isPaused()) {
			resume();
		} else if(!state.isRunning()){
			if (state.isStopped()) {
				initiator.start();
			}
			setState(State.RUNNING);
		}
	}

	/**
	 * Moves to STOPPING so that live particles can finish. While paused, it only changes the state
	 * that resume will restore.
	 */
	public void stop() {
		State state = getState();
		if (state.isRunning()) {
			setState(State.STOPPING);
		} else if (state.isPaused()) {
			pausedState = State.STOPPING;
		}
	}

	/**
	 * Goes straight to STOPPED from any other state. The initiator is stopped, the saved paused
	 * state is dropped, and every active particle is cleaned up and moved back to the ready list.
	 */
	public void terminate() {
		if (!getState().isStopped()) {
			setState(State.STOPPED);
			initiator.stop();
			pausedState = null;
			for (Particle p : activeParticles) {
				p.cleanup();
			}
			readyParticles.addAll(activeParticles);
			activeParticles.clear();
		}
	}

	/**
	 * Only RUNNING and STOPPING can be paused. Calling pause again while paused does nothing, so
	 * the first saved state is kept.
	 */
	public void pause() {
		State state = getState();
		if (state.isRunning() || state.isStopping()) {
			pausedState = state;
			setState(State.PAUSED);
		}
	}

	/**
	 * Restores the state saved by pause, or STOPPING if stop was called while paused.
	 */
	public void resume() {
		if (getState().isPaused()) {
			setState(pausedState);
			pausedState = null;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setX(UnitValue ux) {
		this.x = ux;
	}

	public UnitValue getX() {
		return x;
	}

	/**
	 * Converts the unit value against the controller's bounds width. An unset x gives 0.
	 */
	public float x() {
		return x == null ? 0 : x.pixels(controller.getBounds().width());
	}

	public void setY(UnitValue uy) {
		this.y = uy;
	}

	public UnitValue getY() {
		return y;
	}

	/**
	 * Converts the unit value against the controller's bounds height. An unset y gives 0.
	 */
	public float y() {
		return y == null ? 0 : y.pixels(controller.getBounds().height());
	}

	/**
	 * Config keys read by setup.
	 */
	public interface CFG {
		String ID = "id";
		String COUNT = "count";
		String POS = "pos";
		String FREQUENCY = "frequency";
		String TEXTURE = "texture";
		String TEXTURE_SIZE = "texture-size";
		String TEXTURE_START_FRAME = "texture-start-frame";
		String LIFETIME = "lifetime";
		String REPEAT = "repeat";
		String X_RANGE = "x-range";
		String Y_RANGE = "y-range";
		String ANGLE_RANGE = "angle-range";
		String SPEED_RANGE = "speed-range";
		String ROTATION_RANGE = "rotation-range";
		String SCALE_RANGE = "scale-range";
		String GRAVITY = "gravity";
		String EMISSION = "emission";

		String INFLUENCERS = "influencers";

		String VOLUMETRIC_VIEW = "volumetric-view";
	}

}
