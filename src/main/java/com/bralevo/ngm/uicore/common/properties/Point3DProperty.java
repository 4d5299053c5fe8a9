/*
 * Holds a mutable 3D point as one observable property that can also hand out separate
 * FloatProperty objects for x, y and z. Coordinates sit in _x/_y/_z until the matching accessor
 * property is created, which then becomes the source for reads and writes. Every change calls
 * track(); multi-coordinate writes pause tracking so listeners get one invalidation per batch.
 * offset() yields a P3Converted view that adds a fixed offset on read and subtracts it on write.
 */
package com.bralevo.ngm.uicore.common.properties;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

public class Point3DProperty extends ObjectProperty<IPoint3D> implements IPoint3D{

	private FloatProperty xProperty;
	private FloatProperty yProperty;
	private FloatProperty zProperty;
	
	/**
	 * Shared buffer reused by floats(), so each call overwrites the array returned by the previous
	 * one.
	 */
	private float[] floats = new float[3];
	private float _x = 0f;
	private float _y = 0f;
	private float _z = 0f;
	
	/**
	 * needChange records a change made while track is false; trackStart() turns it into a single
	 * invalidate().
	 */
	boolean needChange = false;
	boolean track = true;

	//{ Construction

	public Point3DProperty() {
		super();
	}

	public Point3DProperty(float x, float y, float z) {
		super();
		init(x, y, z);
	}

	public Point3DProperty(IPoint3D p) {
		// Calls the base class's no-argument constructor and sets the fields directly, raising no
		// invalidation.
		init(p.x(), p.y(), p.z());
	}

	public Point3DProperty(Object bean, String name) {
		super(bean, name);
	}

	public Point3DProperty(Object bean, String name, float x, float y, float z) {
		super(bean, name);
		init(x, y, z);
	}

	public Point3DProperty(Object bean, String name, IPoint3D p) {
		this(bean, name);
		init(p.x(), p.y(), p.z());
	}

	@Override
	public void addListener(ChangeListener<? super IPoint3D> listener) {
		// Listeners must be invalidation listeners, which P3Converted also uses on its parent.
		throw new UnsupportedOperationException("Point3DProperty is composite and can't support change listeners.");
	}

	protected void init(float x, float y, float z){
		_x = x;
		_y = y;
		_z = z;
	}

	//}
	
	public Point3D getValue(){
		// Returns a fresh Point3D made from the current coordinates, not this live property.
		return new Point3D(this);
	}
	
	public void setValue(IPoint3D p){
		set(p);
	}
	
	public void setValue(float x, float y, float z){
		set(x, y, z);
	}
	
	//{ Composite properties
	
	public FloatProperty xProperty(){
		// The new property starts from _x; its invalidate() override forwards into track(), so
		// changes made through it take part in batching.
		if(xProperty == null){
			xProperty = new FloatProperty(_x){
				@Override
				protected void invalidate() {
					super.invalidate();
					track();
				}
			};
		}
		return xProperty;
	}
	
	public FloatProperty yProperty(){
		if(yProperty == null){
			yProperty = new FloatProperty(_y){
				@Override
				protected void invalidate() {
					super.invalidate();
					track();
				}
			};
		}
		return yProperty;
	}
	
	public FloatProperty zProperty(){
		if(zProperty == null){
			zProperty = new FloatProperty(_z){
				@Override
				protected void invalidate() {
					super.invalidate();
					track();
				}
			};
		}
		return zProperty;
	}

	//}

	//{ Get methods

	public float x(){ return xProperty == null ? _x : xProperty.getValue(); }

	public float y(){ return yProperty == null ? _y : yProperty.getValue(); }

	/**
	 * Takes z from zProperty if it has been created, else from _z.
	 */
	public float z(){ return zProperty == null ? _z : zProperty.getValue(); }

	public float[] get() {
		return get(new float[3]);
	}

	public float[] get(float[] p) {
		// An array shorter than 3 or null is swapped for a new one, so the return value must be
		// used.
		if(p == null || p.length < 3) p = new float[3];
		p[0] = x();
		p[1] = y();
		p[2] = z();
		return p;
	}
	
	public float[] get(float[] p, int i) {
		// Needs room for three values from index i: i=2 needs length at least 5 and writes p[2],
		// p[3] and p[4].
		if(p == null || p.length < i+3) throw new IllegalArgumentException("Incorrect target array");
		p[i] = x();
		p[i+1] = y();
		p[i+2] = z();
		return p;
	}

	//}

	//{ Set methods

	public IPoint3D set(IPoint3D p) {
		return set(p.x(), p.y(), p.z());
	}

	public IPoint3D set(float x, float y, float z) {
		if(isBound()) throw new IllegalStateException(
				"Can't set value "+x+","+y+","+z+" to bounded property "+this);
		// Compared with ==, so an unchanged call returns early but any NaN coordinate forces the
		// write.
		if(x() == x && y() == y && z() == z)
			return this;
		// With tracking paused, changing all three coordinates raises invalidate() once when
		// trackStart() runs.
		trackStop();
		setX(x).setY(y).setZ(z);
		trackStart();
		return this;
	}

	public IPoint3D set(float[] p){
		return set(p, 0);
	}

	public IPoint3D set(float[] p, int i){
		if(p == null || p.length < i+3) throw new IllegalArgumentException("Incorrect values array");
		return set(p[i], p[i+1], p[i+2]);
	}

	public IPoint3D setX(float x){
		if(isBound()) throw new IllegalStateException(
				"Can't set x-value "+x+" to bounded property "+this);
		return updateX(x);
	}

	/**
	 * No bound check here, because setValue uses this path when the bound source pushes a value.
	 */
	protected Point3DProperty updateX(float x){
		if(xProperty != null)
			xProperty.setValue(x);
		else if(_x != x){
			_x = x;
			track();
		}
		return this;
	}

	public IPoint3D setY(float y){
		if(isBound()) throw new IllegalStateException(
				"Can't set y-value "+y+" to bounded property "+this);
		return updateY(y);
	}

	protected Point3DProperty updateY(float y){
		if(yProperty != null)
			yProperty.setValue(y);
		else if(_y != y){
			_y = y;
			track();
		}
		return this;
	}

	public IPoint3D setZ(float z){
		if(isBound()) throw new IllegalStateException(
				"Can't set z-value "+z+" to bounded property "+this);
		return updateZ(z);
	}

	protected Point3DProperty updateZ(float z){
		if(zProperty != null)
			zProperty.setValue(z);
		else if(_z != z){
			_z = z;
			track();
		}
		return this;
	}

	//}
	
	//{ Tracking changes
	
	protected void trackStop(){ track = false; }
	/**
	 * Re-enables tracking and flushes at most one pending invalidation.
	 */
	protected void trackStart(){
		track = true;
		if(needChange){
			invalidate();
			needChange = false;
		}
	}
	/**
	 * Invoked for every coordinate change, either directly or through the child properties'
	 * invalidate().
	 */
	protected void track(){
		if(track)
			invalidate();
		else
			needChange = true;
	}
	
	@Override
	protected void setValue(IPoint3D value, ObservableValue<? extends IPoint3D> newObservable){
		// Writes from the observable this property is bound to pass; other writes to a bound
		// property throw.
		if(isBound() && newObservable != observable)
			throw new IllegalStateException(
					"Can't set value "+value+" to bounded property "+this);
		if(x() == value.x() && y() == value.y() && z() == value.z())
			return;
		trackStop();
		// update* methods bypass the bound check, and P3Converted overrides them to forward to its
		// parent.
		updateX(value.x()).updateY(value.y()).updateZ(value.z());
		trackStart();
	}

	//}
	
	//{ Converters
	
	/**Zero default-correction converter.*/
	public Property<IPoint3D> offset(float x, float y, float z){
		return offset(new Point3D(x, y, z));
	}

	/**Zero default-correction converter.*/
	public Property<IPoint3D> offset(IPoint3D offset){
		return new P3Converted(this, offset);
	}
	
	/**
	 * A derived point over a parent: reads add offset, writes subtract it and go to the parent,
	 * and nothing is stored locally.
	 */
	public static class P3Converted extends Point3DProperty{
		Point3DProperty parent;
		IPoint3D offset;
		
		public P3Converted(Point3DProperty parent, IPoint3D offset){
			this.parent = parent;
			this.offset = offset;
			// Re-raises the parent's invalidations on this view so its observers react to parent
			// changes.
			parent.addListener(new InvalidationListener() {
				@Override
				public void invalidated(Observable observable) {
					invalidate();
				}
			});
		}
		
		@Override
		public float x(){
			return parent.x() + offset.x();
		}
		
		@Override
		public float y(){
			return parent.y() + offset.y();
		}
		
		@Override
		public float z(){
			return parent.z() + offset.z();
		}
		
		@Override
		public IPoint3D set(float x, float y, float z){
			// Offset (1,2,3) and set(10,10,10) stores (9,8,7) in the parent, so reads return
			// (10,10,10) again.
			parent.set(x - offset.x(), y - offset.y(), z - offset.z());
			return this;
		}
		
		@Override
		protected Point3DProperty updateX(float x){
			// Each coordinate goes through the parent's own setter, which checks the parent's
			// binding and invalidates it separately.
			parent.setX(x - offset.x());
			return this;
		}
		
		@Override
		protected Point3DProperty updateY(float y){
			parent.setY(y - offset.y());
			return this;
		}
		
		@Override
		protected Point3DProperty updateZ(float z){
			parent.setZ(z - offset.z());
			return this;
		}
	}
	
	//}

	//{ Equals & hashcode

	public float[] floats(){
		// Refills the shared buffer on each call, so callers that keep the array see it change on
		// later calls.
		floats[0] = x();
		floats[1] = y();
		floats[2] = z();
		return floats;
	}

	@Override
	public boolean equals(float x, float y, float z){
		// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the ==
		// checks in set().
		return Float.compare(x(), x) == 0
				&& Float.compare(y(), y) == 0
				&& Float.compare(z(), z) == 0;
	}

	@Override
	public boolean equals(Object o){
		if(this == o) return true;
		if(o == null || !(o instanceof IPoint3D)) return false;
		IPoint3D p = (IPoint3D) o;
		return equals(p.x(), p.y(), p.z());
	}

	@Override
	public int hashCode(){
		int result;
		// Zeros of either sign contribute 0, and the other coordinates are folded with factor 31
		// in x, y, z order.
		result = (x() != 0.0 ? Float.floatToIntBits(x()) : 0);
		result = 31 * result + (y() != 0.0 ? Float.floatToIntBits(y()) : 0);
		result = 31 * result + (z() != 0.0 ? Float.floatToIntBits(z()) : 0);
		return result;
	}

	@Override
	public String toString(){
		return "Point3DProperty {" + getName() + ", " + x() + ", " + y() + ", " + z()  + "}";
	}
	
	//}

}
