/*
 * Keeps one shared record of what is on stage: one current scene, an optional backstage scene and
 * an ordered list of overlay scenes. Every change goes through each Scene's addToStage or
 * removeFromStage. Only changes of the current scene fire SceneEvents, as SHOWING then SHOW or
 * HIDING then HIDE around those calls. Callers reach the single instance through getDefault(), and
 * getOverlays hands out the live list rather than a snapshot.
 */
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.events.stage.SceneEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Events;

import java.util.ArrayList;
import java.util.List;

public class StageSceneManager {
	
	private static final StageSceneManager instance = new StageSceneManager();
	
	public static StageSceneManager getDefault(){
		return instance;
	}
	
	private Scene backstage;
	private Scene current;
	private List<Scene> overlays = new ArrayList<Scene>();
	
	public void addOverlay(Scene overlay) {
		// Removing first keeps each overlay in the list at most once, and an overlay that is added
		// again moves to the end of the list.
		removeOverlay(overlay);
		overlays.add(overlay);
		// addToStage runs only when the scene reports itself inactive, so a scene that is already
		// staged is not added a second time.
		if (!overlay.isActive()) {
			overlay.addToStage();
		}
	}

	public void removeOverlay(Scene overlay) {
		int i;
		// Lookup goes through List.indexOf, so a scene that is not an overlay is left alone and
		// nothing is removed from the stage.
		if ((i = overlays.indexOf(overlay)) != -1) {
			overlay.removeFromStage();
			overlays.remove(i);
		}
	}

	public void showBackstage(Scene backstage) {
		if (this.backstage != null) {
			this.backstage.removeFromStage();
		}
		this.backstage = backstage;
		// With no backstage scene, the backstage graphics layer is cleared between start and
		// finish, so the previous backdrop does not stay drawn.
		if (backstage == null) {
			G2D backdrop = G2D.root().backstage();
			backdrop.start();
			backdrop.clear();
			backdrop.finish();
		}
		if (backstage != null && !backstage.isActive()) {
			backstage.addToStage();
		}
	}
	
	public List<Scene> getOverlays() {
		return overlays;
	}

	public Scene getBackstage() {
		return backstage;
	}

	public Scene getCurrentScene() {
		return current;
	}

	/**
	 * Returns false and changes nothing if the scene is already current; otherwise the scene is
	 * first taken out of the overlays so that it is not staged twice.
	 */
	public boolean showScene(Scene scene) {
		if (scene == getCurrentScene()) {
			return false;
		}
		removeOverlay(scene);
		removeCurrent();

		current = scene;
		Events.fire(new SceneEvent(current, SceneEvent.State.SHOWING));
		current.addToStage();
		Events.fire(new SceneEvent(current, SceneEvent.State.SHOW));
		return true;
	}

	public void removeCurrent() {
		Scene oldScene = getCurrentScene();
		if (oldScene == null) {
			return;
		}
		Events.fire(new SceneEvent(oldScene, SceneEvent.State.HIDING));
		oldScene.removeFromStage();
		Events.fire(new SceneEvent(oldScene, SceneEvent.State.HIDE));
		current = null;
	}

	/**
	 * The current scene is position 0 and overlays follow in list order, so the second overlay
	 * returns 2; the backstage scene is never counted and gives -1.
	 */
	public int indexOf(Scene scene) {
		if (scene == getCurrentScene()) {
			return 0;
		}
		int i = overlays.indexOf(scene);
		if (i != -1) {
			return i + 1;
		}
		return -1;
	}
	
	/**
	 * Unlike removeCurrent, this tears everything down without firing any SceneEvent.
	 */
	public void clear() {
		if (current != null) {
			current.removeFromStage();
			current = null;
		}
		if (!overlays.isEmpty()) {
			for(int i = 0, n = overlays.size(); i < n; i++) {
				overlays.get(i).removeFromStage();
			}
			overlays.clear();
		}
		if (backstage != null) {
			backstage.removeFromStage();
			backstage = null;
		}
	}
	
	/**
	 * Defrosts the current scene, then the backstage, then the overlays in list order; freezeAll
	 * uses the same order.
	 */
	public void defrostAll() {
		if (current != null) {
			current.defrost();
		}
		if (backstage != null) {
			backstage.defrost();
		}
		for(Scene scene : overlays) {
			scene.defrost();
		}
	}
	
	public void freezeAll() {
		if (current != null) {
			current.freeze();
		}
		if (backstage != null) {
			backstage.freeze();
		}
		for(Scene scene : overlays) {
			scene.freeze();
		}
	}
}
