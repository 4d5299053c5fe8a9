/*
 * Holds a mutable 2D point as one observable property whose x and y can also be exposed as
 * separate FloatProperty objects. Each write goes through set, setX/setY or the bound-value path,
 * and funnels into track(), which fires invalidate() right away or defers it while a
 * multi-coordinate write is in progress. Values live in _x/_y until xProperty()/yProperty()
 * creates a FloatProperty, after which that property holds the coordinate. offset() returns a
 * P2Converted view that reads and writes the same point shifted by a fixed offset.
 */
package com.bralevo.ngm.uicore.common.properties;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

public class Point2DProperty extends ObjectProperty<IPoint2D> implements IPoint2D {
	
	/**
	 * Created lazily; once a coordinate's property exists, x()/y() and updateX/updateY use it and
	 * the matching _x/_y field is no longer read.
	 */
	private FloatProperty xProperty;
	private FloatProperty yProperty;
	
	private float _x = 0f;
	private float _y = 0f;
	
	/**
	 * While track is false, changes only set needChange, so trackStart() can raise a single
	 * invalidation for a whole batch.
	 */
	boolean needChange = false;
	boolean track = true;

	//{ Construction

	public Point2DProperty() {
		super();
	}

	public Point2DProperty(float x, float y) {
		super();
		init(x, y);
	}

	public Point2DProperty(IPoint2D p) {
		// Uses the base no-name constructor and copies the coordinates straight into the fields,
		// so no invalidation is raised.
		init(p.x(), p.y());
	}

	public Point2DProperty(Object bean, String name) {
		super(bean, name);
	}

	public Point2DProperty(Object bean, String name, float x, float y) {
		super(bean, name);
		init(x, y);
	}

	public Point2DProperty(Object bean, String name, IPoint2D p) {
		this(bean, name);
		init(p.x(), p.y());
	}

	@Override
	public void addListener(ChangeListener<? super IPoint2D> listener) {
		// Only invalidation listeners can observe this property; P2Converted relies on that kind.
		throw new UnsupportedOperationException("Point2DProperty is composite and can't support change listeners.");
	}

	protected void init(float x, float y) {
		_x = x;
		_y = y;
	}

	//}
	
	public Point2D getValue(){
		// Builds a new Point2D from the current coordinates on each call rather than returning
		// this mutable property.
		return new Point2D(this);
	}
	
	public void setValue(IPoint2D p){
		set(p);
	}
	
	public void setValue(float x, float y){
		set(x, y);
	}
	
	//{ Composite properties
	
	public FloatProperty xProperty(){
		// The initial value comes from _x, and the invalidate() override routes the child's
		// invalidation into track(), so it is batched like a direct write.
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
	
	//}
	
	//{ Get methods

	public float x(){ return xProperty == null ? _x : xProperty.getValue(); }

	/**
	 * Reads yProperty when it exists, otherwise the plain _y field.
	 */
	public float y(){ return yProperty == null ? _y : yProperty.getValue(); }

	public float[] get() {
		return get(new float[2]);
	}

	public float[] get(float[] p) {
		// A null or too-short array is replaced by a new one, so callers must use the returned
		// array.
		if(p == null || p.length < 2) p = new float[2];
		p[0] = x();
		p[1] = y();
		return p;
	}
	
	public float[] get(float[] p, int i) {
		// Writes at offset i, so e.g. i=4 needs length of at least 6 and fills p[4] and p[5].
		if(p == null || p.length < i+2) throw new IllegalArgumentException("Incorrect target array");
		p[i] = x();
		p[i+1] = y();
		return p;
	}

	//}

	//{ Set methods

	public IPoint2D set(IPoint2D p) {
		return set(p.x(), p.y());
	}

	public IPoint2D set(float x, float y) {
		if(isBound()) throw new IllegalStateException(
				"Can't set value "+x+","+y+" to bounded property "+this);
		// Uses ==, so a NaN argument never matches and the write always goes ahead.
		if(x() == x && y() == y)
			return this;
		// Tracking is paused so setting both x and y yields one invalidation instead of two.
		trackStop();
		setX(x); setY(y);
		trackStart();
		return this;
	}

	public IPoint2D set(float[] p){
		return set(p, 0);
	}

	public IPoint2D set(float[] p, int i){
		if(p == null || p.length < i+2) throw new IllegalArgumentException("Incorrect values array");
		return set(p[i], p[i+1]);
	}

	public IPoint2D setX(float x){
		if(isBound()) throw new IllegalStateException(
				"Can't set x-value "+x+" to bounded property "+this);
		return updateX(x);
	}

	/**
	 * Skips the bound check that setX performs, because the bound-value path in setValue also
	 * writes through here.
	 */
	protected Point2DProperty updateX(float x){
		if(xProperty != null)
			xProperty.setValue(x);
		else if(_x != x){
			_x = x;
			track();
		}
		return this;
	}

	public IPoint2D setY(float y){
		if(isBound()) throw new IllegalStateException(
				"Can't set y-value "+y+" to bounded property "+this);
		return updateY(y);
	}

	protected Point2DProperty updateY(float y){
		if(yProperty != null)
			yProperty.setValue(y);
		else if(_y != y){
			_y = y;
			track();
		}
		return this;
	}

	//}
	
	@Deprecated
	public IPoint2D add(float x, float y){
		// Moves the point by the given deltas: (3,4) plus (1,-2) becomes (4,2).
		return set(x()+x, y()+y);
	}
	
	//{ Tracking changes
	
	protected void trackStop(){ track = false; }
	protected void trackStart(){ 
		track = true;
		if(needChange){
			invalidate();
			needChange = false;
		}
	}
	/**
	 * Single choke point for coordinate changes: notify now, or record the change for
	 * trackStart().
	 */
	protected void track(){
		if(track)
			invalidate(); 
		else
			needChange = true;
	}
	
	@Override
	protected void setValue(IPoint2D value, ObservableValue<? extends IPoint2D> newObservable){
		// A bound property still accepts values from the observable it is bound to; any other
		// source is rejected.
		if(isBound() && newObservable != observable)
			throw new IllegalStateException(
					"Can't set value "+value+" to bounded property "+this);
		if(x() == value.x() && y() == value.y())
			return;
		trackStop();
		updateX(value.x());
		updateY(value.y());
		trackStart();
	}
	
	//}
	
	//{ Converters
	
	/**Zero default-correction converter.*/
	public Property<IPoint2D> offset(float x, float y){
		return offset(new Point2D(x, y));
	}

	/**Zero default-correction converter.*/
	public Property<IPoint2D> offset(IPoint2D offset){
		return new P2Converted(this, offset);
	}
	
	/**
	 * Has no storage of its own: every read adds offset to the parent's coordinates and every
	 * write subtracts it before delegating.
	 */
	public static class P2Converted extends Point2DProperty{
		Point2DProperty parent;
		IPoint2D offset;
		
		public P2Converted(Point2DProperty parent, IPoint2D offset){
			this.parent = parent;
			this.offset = offset;
			// Parent invalidations are re-raised here so observers of the converted view see
			// parent changes.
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
		public IPoint2D set(float x, float y){
			// With offset (2,-1), set(20,20) stores (18,21) in the parent, and x(),y() then read
			// back (20,20).
			parent.set(x - offset.x(), y - offset.y());
			return this;
		}
		
		@Override
		protected Point2DProperty updateX(float x){
			// Delegates each coordinate to the parent's own setter, so the parent's batching is
			// not paused across a two-coordinate write.
			parent.setX(x - offset.x());
			return this;
		}
		
		@Override
		protected Point2DProperty updateY(float y){
			parent.setY(y - offset.y());
			return this;
		}
	}
	
	//}

	//{ Equals & hashcode

	@Override
	public boolean equals(float x, float y){
		return Float.compare(x(), x) == 0
				&& Float.compare(y(), y) == 0;
	}

	@Override
	public boolean equals(Object o){
		if(this == o) return true;
		if(o == null || !(o instanceof IPoint2D)) return false;
		IPoint2D p = (IPoint2D) o;
		return equals(p.x(), p.y());
	}

	@Override
	public int hashCode(){
		int result;
		// Both 0.0 and -0.0 hash to 0, and equal points under Float.compare always get equal
		// hashes.
		result = (x() != 0.0 ? Float.floatToIntBits(x()) : 0);
		result = 31 * result + (y() != 0.0 ? Float.floatToIntBits(y()) : 0);
		return result;
	}

	@Override
	public String toString(){
		return "Point2DProperty {" + getName() + ", " + x() + ", " + y() + "}";
	}
	
	//}

}
