/*
 * Base for paytable scenes: it blocks the UI from the start of load until the scene is shown, then
 * returns to the main scene on a view close button click, a platform CloseSceneEvent or a
 * CloseButtonEvent. The close button handler is attached once in init. The two platform handlers
 * are registered on each onShow and removed on onHide through the handlers list, so they are live
 * only while the paytable is shown. setMainScene must be called before any close, because
 * quitPaytable shows mainScene.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common4.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class AbstractPaytableScene<T extends BasePayTableView> extends Scene<T> {

    protected Scene<? extends View> mainScene;
    /**
     * Filled in onShow and emptied in onHide, so repeated show and hide cycles do not stack
     * duplicate handlers.
     */
    private List<HandlerRegistration> handlers = new ArrayList<>();

    public void setMainScene(SlotMainScene<? extends View> mainScene) {
        this.mainScene = mainScene;
    }

    /**
     * Hides the platform close button and switches to the main scene. The menu state is restored
     * in a later runnable rather than immediately.
     */
    protected void quitPaytable() {
        GameContext.cp().showCloseButton(false);
        ScenesHelper.show(mainScene);
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                GameContext.cp().setMenuState(true, true);
            }
        });
    }

    @Override
    public void load(SceneLoadHandler handler) {
        // Stays blocked until onShow calls GameContext.releaseUI, so input is ignored while the
        // scene loads.
        GameContext.blockUI();
        super.load(handler);
    }

    @Override
    public void init() {
        super.init();
        // The close button is optional in the view. Without it, only the platform events can close
        // the paytable.
        if (view().closeButton() != null) {
            view().closeButton().addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent evt) {
                    quitPaytable();
                }
            });
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        GameContext.releaseUI();
        // Reports the paytable as the platform's active scene each time it is shown.
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());

        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(CloseSceneEvent evt) {
                quitPaytable();
            }
        }));
        handlers.add(Events.addHandler(CloseButtonEvent.class, new Handler<CloseButtonEvent>() {
            @Override
            public void handle(CloseButtonEvent evt) {
                quitPaytable();
            }
        }));
    }

    @Override
    public void onHide() {
        super.onHide();
        for (HandlerRegistration reg : handlers) {
            reg.removeHandler();
        }
        handlers.clear();
    }
}
