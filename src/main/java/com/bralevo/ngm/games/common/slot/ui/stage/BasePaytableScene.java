/*
 * Base scene for the paytable screen. Loading blocks the UI, and showing releases it, pauses the
 * game context and starts swipe scrolling driven by a tick handler. It also reports the paytable
 * as the active scene to the platform and shows its close button. Hiding stops the scrolling and
 * resumes the game context. A close-scene or close-button event leaves by loading the main scene,
 * so setMainScene must be called before either event can arrive.
 */
package com.bralevo.ngm.games.common.slot.ui.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.games.common.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePaytableScene<T extends BasePayTableView> extends Scene<T> {

    protected Scene<? extends View> mainScene;

    private SwipeController swipeController;
    private AnimatedTickHandler tickHandler;

    private List<HandlerRegistration> handlers;

    public void setMainScene(SlotMainScene<? extends View> mainScene) {
        this.mainScene = mainScene;
    }

    @Override
    public void init() {
        tickHandler = new AnimatedTickHandler();
        // Swipes the pay table panel in portrait orientation. Its priority is read from the
        // panel's parent on each query, so it follows any later change to that parent.
        swipeController = new SwipeController(view().payTablePanel().getParent(), view().payTablePanel(), Orientation.PORTRAIT) {
            @Override
            public int getPriority() {
                return BasePaytableScene.this.view().payTablePanel().getParent().getPriority();
            }
        };
        // The swipe animation is driven by the tick handler's animator, so it advances only while
        // the tick handler is added in onShow.
        swipeController.setAnimator(tickHandler.getAnimator());

        handlers = new ArrayList<>();
        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(CloseSceneEvent event) {
                quitPaytable();
            }
        }));
        handlers.add(Events.addHandler(CloseButtonEvent.class, new Handler<CloseButtonEvent>() {
            @Override
            public void handle(CloseButtonEvent event) {
                quitPaytable();
            }
        }));
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    protected void quitPaytable() {
        // Hides the platform close button before switching back to the main scene. The UI-elements
        // state request is sent later through runLater rather than right away.
        GameContext.cp().showCloseButton(false);
        mainScene.loadAndShow();
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                GameContext.cp().sendSetUiElementsStateRequest(true, true);
            }
        });
    }

    @Override
    public void load(SceneLoadHandler handler) {
        // Blocks the UI before loading starts. onShow calls releaseUI to undo this.
        GameContext.blockUI();
        super.load(handler);
    }

    @Override
    public void onShow() {
        super.onShow();

        GameContext.releaseUI();
        // Pauses the game context while the paytable is on screen. onHide calls resume to undo
        // this.
        GameContext.pause();
        Events.setInteractionsDisabled(false);
        swipeController.register();
        Project.addTickHandler(tickHandler);

        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
        GameContext.cp().showCloseButton(true);
    }

    @Override
    public void onHide() {

        super.onHide();

        // Undoes onShow in reverse: tick handler out, swipe unregistered, and any running swipe
        // animation stopped before the game context resumes.
        Project.removeTickHandler(tickHandler);
        swipeController.unregister();
        swipeController.stopAnimation();

        GameContext.resume();
    }

    private void reset() {
        // Removes the close and reset handlers that init registered. A later init registers a
        // fresh set.
        for (HandlerRegistration h : handlers) {
            h.removeHandler();
        }
        handlers.clear();
    }

}
