/*
 * Slides a widget in or out by tweening its translation while clipping it, so it seems to pass
 * through the edge of its own area. onInit picks the start and end translation and the run time.
 * onApply moves the widget and shifts the clip the opposite way, so the clip stays put while the
 * content moves. onFinish removes the clip, the hit mask and the translation. A ClippedMask limits
 * hit tests to the clipped region during the slide.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenSlide;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.widget.Widget;

public class SlideAbs extends TweenSlide {
	private float cx;
	private float cy;
	private float cw;
	private float ch;
	/**
	 * Region kept visible: the potential graphic bounds grown to at least the widget size, or just
	 * the widget rectangle when realBounds is false.
	 */
	private Bounds gb;
	/**
	 * Translation at start; a nonzero value means the widget is already offset and only the
	 * remaining distance is animated.
	 */
	private float ox;
	private float oy;
	private float startTx;
	private float startTy;
	private float endTx;
	private float endTy;
	
	private boolean realBounds = true;
	
	@Override
	public TweenSlide copy() {
		return new SlideAbs().setProto(this);
	}
	
	protected <T extends SlideAbs> T setProto(SlideAbs proto) {
		super.setProto(proto);
		setRealBounds(proto.isRealBounds());
		return (T) this;
	}
	
	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		
        if (node.contains("real-bounds")) {
            setRealBounds(node.getBoolean("real-bounds", true));
        }
	}

    @Override
    protected void onInit(Animation.One o, float t) {
    	Widget w = getWidget();
        float tw = w.width();
        float th = w.height();

        if (isRealBounds()) {
        	gb = w.getGraphicBounds(Widget.GBType.POTENTIAL);
            gb.setSize(Math.max(gb.width(), tw), Math.max(gb.height(), th));
        } else {
            gb = new Bounds(0, 0, tw, th);
        }
        
        ox = transform().tx();
        oy = transform().ty();
        startTx = endTx = ox;
        startTy = endTy = oy;
        
        float localDuration = _duration;
        // From rest the widget starts or ends one full size away: show with a left direction and
        // width 200 goes from 200 to 0, hide goes from 0 to -200; if both left and right are set,
        // right wins.
        if (ox == 0) {
        	float shiftX = 0;
            if (getDir().hasLeft()) {
                shiftX = tw;
            }
            if (getDir().hasRight()) {
            	shiftX = -tw;
            }
            if(isShow()) {
            	startTx += shiftX;
            } else {
            	endTx -= shiftX;
            }
        } else {
        	// From an offset start the duration shrinks in proportion to the distance left: ox 50,
        	// width 200, show left ends at 0 after 50/200 of _duration.
        	if (getDir().hasLeft()) {
        		endTx = isShow() ? 0 : -tw;
                localDuration = Math.abs(ox - endTx) / tw * _duration;
            } else if (getDir().hasRight()) {
            	endTx = isShow() ? 0 : tw;
                localDuration = Math.abs(endTx - ox) / tw * _duration;
            }
        }
       
        // A vertical offset start overwrites any duration computed for the horizontal axis.
        if (oy == 0) {
            float shiftY = 0;
            if (getDir().hasUp()) {
                shiftY = th;
            }
            if (getDir().hasDown()) {
                shiftY = -th;
            }
            if(isShow()) {
            	startTy += shiftY;
            } else {
            	endTy -= shiftY;
            }
        } else {
            if (getDir().hasUp()) {
            	endTy = isShow() ? 0 : -th;
                localDuration = Math.abs(oy - endTy) / th * _duration;
            } else if (getDir().hasDown()) {
            	endTy = isShow() ? 0 : th;
                localDuration = Math.abs(endTy - oy) / th * _duration;
            }
        }
        
        o.in(localDuration);
        // Hit testing follows the current clip for the whole slide.
        w.setHitMask(new HitMask(new ClippedMask(w)));
    }

    @Override
    protected void onApply(float value) {
        float tx = startTx + (endTx - startTx) * value;
        float ty = startTy + (endTy - startTy) * value;
        
    	// Subtracting the translation offsets the clip against the movement, so content moving
    	// past gb is cut off.
    	cx = -tx + gb.minX();
    	cy = -ty + gb.minY();
    	cw = gb.width();
    	ch = gb.height();
        transform().setTranslation(tx, ty);
        getWidget().setClip(cx, cy, cw, ch);
    }
    
    @Override
    protected void onFinish(Animation.One o, float t) {
    	// In both show and hide, the widget ends untranslated, unclipped and with no hit mask.
    	getWidget().setClip(null);
        getWidget().setHitMask(null);
        transform().setTranslation(0f, 0f);
    }

	public boolean isRealBounds() {
		return realBounds;
	}

    public SlideAbs setRealBounds(boolean realBounds) {
        this.realBounds = realBounds;
        return this;
    }

    /**
     * Rectangle sized live from the widget whose hit test defers to the widget's current clip, so
     * accepted input follows the clip as it moves.
     */
    protected static class ClippedMask extends Rectangle {
    	
        protected Widget w;

        public ClippedMask(Widget w) {
        	this.w = w;
		}
        
        @Override
        public float width() {
        	return w.width();
    	}
        
        @Override
        public float height() {
        	return w.height();
    	}
        
        @Override
        public boolean contains(float x, float y) {
        	return w.getClip().contains(x, y);
        }
    }
}
