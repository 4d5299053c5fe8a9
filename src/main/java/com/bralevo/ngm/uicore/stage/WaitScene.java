package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.timer.Timer;

/**
 * {@code WaitScene} shows a full screen semi-transparent background as an
 * overlay. By default it is not shown; call {@link #show()} or
 * {@link #showDeffered(int)} to activate it and {@link #hide()} to remove it.
 */
public class WaitScene extends Scene<View> implements WaitScreen {

	Timer.Handle defferedShow;

	@Override
	public void init() {
		if (root().getId() == null) {
			root().setId("wait-scene");
		}
		root().setBackground(new Background(0xcc000000));
		root().setPropagative(false);
	}

	/**
	 * Cancels any pending deferred show so it cannot add the overlay a second time.
	 */
	@Override
	public void show() {
		cleanup();
		if (!isActive()) {
			Stage.addOverlay(this);
		}
	}

	@Override
	public void showDeffered(int delay) {
		cleanup();
		defferedShow = Project.runAfter(delay, new Runnable() {
			@Override
			public void run() {
				show();
			}
		});
	}

	@Override
	public void hide() {
		cleanup();
		Stage.removeOverlay(this);
	}

	protected void cleanup() {
		if (defferedShow == null) {
			return;
		}
		defferedShow.cancel();
		defferedShow = null;
	}

	@Override
	public void destroy() {
		cleanup();
		super.destroy();
	}
}
