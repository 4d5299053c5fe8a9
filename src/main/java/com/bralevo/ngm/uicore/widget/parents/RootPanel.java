/*
 * Acts as the top widget of a Scene. It lays out children with an AnchorLayout unless the config
 * names another layout, and reports itself as root and as belonging to its scene.
 * onStageBinding(true) makes it visible, refreshes its render cache and attaches it to the stage;
 * onStageBinding(false) hides and detaches it. Its size is pinned from outside through fitToSize.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.RenderCache;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

/**
 * Root pane of a scene, shown while the scene is bound to the stage.
 */
public final class RootPanel extends Pane {
	
	private final Scene scene;
	
	public RootPanel(Scene scene) {
		this.scene = scene;
		setLayout(new AnchorLayout());
		// Negative infinity is Region.PREF_SIZE, so minWidth/minHeight and maxWidth/maxHeight
		// resolve to the preferred size instead of being computed.
		setMinSize(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		setMaxSize(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		setVisible(scene!=null && scene.isActive());
	}

	@Override
	public void invalidateCache(RenderCache.InvalidateMode mode) {
		super.invalidateCache(mode);
		Stage.requestPaint();
	}

	@Override
	public Scene getScene() {
		return scene;
	}
	
	@Override
	public boolean isSnapToPixel() {
		final Boolean pixel = getSnapToPixel();
		// With no explicit setting, snapping to pixels defaults to true.
		return pixel == null ? true : pixel;
	}

	@Override
	public int getPriority() {
		if(hasParent())
			return super.getPriority();
		final int index = Stage.indexOf(getScene());
		// A scene index of 2 gives 2 << 16 = 131072; an index of 0 or below gives 0.
		return index <= 0 ? 0 : index << 16;
	}

	@Override
	public void setup(JMObject<JMNode> config) {
		if(config.isObject("layout")) {
			String layout = ((JMObject<JMNode>) config.get("layout")).getString("type");
			if(layout!=null)
				setLayout(Widgets.createLayout(layout));
		}
		// Dropping "visible" leaves visibility to the stage binding rather than the config.
		config.remove("visible");
		super.setup(config);
	}

	@Override
	public JMObject<JMNode> getConfig() {
		final JMObject<JMNode> cfg = super.getConfig();
		cfg.remove("type");
		
		// Position and size constraints are left out of the saved config, since size is supplied
		// through fitToSize.
		cfg.remove("pos");
		cfg.remove("size");
		cfg.remove("size-min");
		cfg.remove("size-max");
		
		return cfg;
	}
	
	@Override
	public void setLayout(Layout layout) { super.setLayout(layout); }

	@Override
	public <T extends Layout> T getLayout() { return super.<T>getLayout(); }

	/** Resize everything to expected size */
	public void fitToSize(float w, float h) {
		// Pins min, max and pref to w by h, replacing the pref-size markers set in the
		// constructor, then resizes and lays out the children.
		setUniformSize(w, h);
		resize(w, h);
		layout();
	}

	/** React on stage binding */
	public void onStageBinding(boolean activated) {
		setVisible(activated);
		if(activated) {
			invalidateCache(RenderCache.InvalidateMode.TOP_DOWN);
			attachToStage(Widget.StageElement.SCENE);
		} else {
			detachFromStage(Widget.StageElement.SCENE);
		}
	}

	@Override
	public boolean isRoot() {
		return true;
	}
}
