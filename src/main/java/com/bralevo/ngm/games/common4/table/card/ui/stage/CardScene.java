/*
 * Gives card game scenes a fixed setup order. init creates the animators factory, builds the
 * controllers factory from it and wraps all controllers, then calls the round processor, animator,
 * controller, platform, engine, settings and sound hooks in that order. Show, hide and destroy are
 * forwarded to the controllers wrapper. On show, the limits overlay appears while no limits are
 * selected; otherwise a broken game is processed. Debug buttons and cheat handlers open settings
 * and apply cheats.
 */
package com.bralevo.ngm.games.common4.table.card.ui.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.games.common4.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.Controllers;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.widget.debug.BjDebugUtils;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.model.ITableState;
import com.bralevo.ngm.games.common4.table.ui.stage.LimitsScene;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.TabbedDebugSection;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Card scene provides base logic for card games scenes
 */

public abstract class CardScene<V extends BaseMainView> extends BaseMainScene<V> {

    protected final IPlatformMessenger cp = GameContext.cp();
    protected final TableGameConfiguration config = (TableGameConfiguration) GameContext.config();
    protected final ITableState gameState = (ITableState) GameContext.state();

    protected final IBjEngine engine = BjGame.engine();

    protected Scene<?> limitsOverlay;

    protected DynamicFactory<IAnimator> animatorsFactory;
    protected DynamicFactory<IDynamicController> controllersFactory;

    /**
     * Starts as a wrapper around an empty list, so the field is not null before init replaces it
     * with every controller from the factory.
     */
    protected Controllers controllers = createControllersWrapper(Collections.<IDynamicController>emptyList());


    @Override
    public void init() {
        super.init();
        animatorsFactory = createAnimatorsFactory();
        controllersFactory = createControllersFactory(animatorsFactory);
        controllers = createControllersWrapper(controllersFactory.getAll());

        // The round processor hook runs before configureControllers, so subclass fields set there
        // are still unset during it.
        configureRoundProcessor();

        configureAnimators(animatorsFactory);
        configureControllers(controllersFactory);

        configurePlatform();
        configureEngine();
        configureSettings();
        configureSounds();
    }


    protected Controllers createControllersWrapper(Collection<IDynamicController> dynamicControllers) {
        return new Controllers(dynamicControllers);
    }


    /*
     * Factories
     */

    protected abstract DynamicFactory<IAnimator> createAnimatorsFactory();


    protected abstract DynamicFactory<IDynamicController> createControllersFactory(DynamicFactory<IAnimator> animatorsFactory);


    /*
     * Init  : Configure Animators
     */

    protected void configureAnimators(DynamicFactory<IAnimator> animatorsFactory) {
    }


    /*
     * Init : Configure Controllers
     */

    protected void configureControllers(DynamicFactory<IDynamicController> controllersFactory) {
    }


    /*
     * Init : Configure Round Processor
     */

    protected void configureRoundProcessor() {
    }


    /*
     * Init : Configure Sounds
     */

    protected void configureSounds() {
    }


    /*
     * Init : Configure Settings
     */

    protected void configureSettings() {
    }


    /*
     * Init : Configure Platform
     */

    @Override
    protected void configurePlatform() {
        super.configurePlatform();

        if (config.isSettingsEnabled()) {
            // ShowSettingsEvent is handled only when settings are enabled. The registration is
            // kept in handlers together with the scene's other handlers.
            addRegistration(Events.addHandler(ShowSettingsEvent.class, new Handler<ShowSettingsEvent>() {
                @Override
                public void handle(ShowSettingsEvent event) {
                    showSettings();
                }
            }));
        }
    }
    /*
     * Init : Engine
     */

    @Override
    protected void configureEngine() {
        super.configureEngine();
        addUnfreezeBalanceHandler();
    }


    protected void addUnfreezeBalanceHandler() {
        handlers.add(Events.addHandler(InsufficientBalanceEvent.class, new Handler<InsufficientBalanceEvent>() {
            @Override
            public void handle(InsufficientBalanceEvent event) {
                // canUnfreezeBalance returns true here, so every insufficient-balance event
                // requests an unfreeze unless a subclass overrides it.
                if (canUnfreezeBalance()) {
                    engine.requestFreezeBalance(false);
                }
            }
        }));
    }


    /*
     * Life Cycle
     */

    @Override
    public void onShow() {
        super.onShow();
        controllers.onShow();
        checkLimits();
    }


    protected void checkLimits() {
        SelectableGameLimits limits = getLimits();
        // Limit selection takes priority; a broken game is processed only once limits are already
        // selected.
        if (!limits.isSelected()) {
            showLimits();
        } else if (isGameBroken()) {
            processBrokenGame();
        }
    }


    protected SelectableGameLimits<?> getLimits() {
        return (SelectableGameLimits<?>) GameContext.limits();
    }


    @Override
    public void onHide() {
        super.onHide();
        // The limits overlay is removed before the controllers are told the scene is hidden.
        hideLimits();
        controllers.onHide();
    }


    @Override
    public void destroy() {
        // Controllers are reset and then destroyed before the base scene is torn down.
        controllers.reset();
        controllers.destroy();
        super.destroy();
    }


    /*
     * Windows
     */

    protected void showSettings() {
    }


    protected void showLimits() {
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
        // The overlay reference is kept so hideLimits can remove it. Calling hideLimits again
        // after that does nothing because the reference is nulled.
        limitsOverlay = Scenes.getInstance(LimitsScene.class);
        Stage.addOverlay(limitsOverlay);
    }


    protected void hideLimits() {
        if (limitsOverlay != null) {
            Stage.removeOverlay(limitsOverlay);
            limitsOverlay = null;
        }
    }


    /*
     * Others
     */

    protected void addRegistration(HandlerRegistration registration) {
        handlers.add(registration);
    }


    protected boolean isGameBroken() {
        return GameContext.gameData().isBroken();
    }


    /*
     * Debug
     */

    @Override
    protected void initDebug() {
        // The base initDebug is not called here. The cheat section is created through the
        // overridable hook, and it must exist before it is handed to the game debug instance.
        cheats = createCheatSection();
        GameDebug.getInstance().setCheatSection(cheats);
        TabbedDebugSection generalButtonsSection = Debug.getGeneralButtonsSection();
        generalButtonsSection.addButton("Settings", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                showSettings();
            }
        });

        // The language label is added to the root once; the button only toggles its visibility.
        Label label = BjDebugUtils.createLanguageLabel();
        root().addChildren(label);
        generalButtonsSection.addButton("Language", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                label.setVisible(!label.isVisible());
            }
        });
    }


    protected CheatSection createCheatSection() {
        return new CheatSection(new Handler<List<String>>() {
            @Override
            public void handle(List<String> cheats) {
                Debug.hide();
                // The first handler closes the debug panel and applies cheats with play set to
                // true. The second applies them with play false and leaves the panel open.
                applyCheats(cheats, true);
            }
        }, new Handler<List<String>>() {
            @Override
            public void handle(List<String> cheats) {
                applyCheats(cheats, false);
            }
        });
    }


    protected boolean canUnfreezeBalance() {
        // Hook for subclasses that must keep the balance frozen after an insufficient-balance
        // event.
        return true;
    }
}
