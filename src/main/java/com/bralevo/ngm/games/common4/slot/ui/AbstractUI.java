/*
 * Base implementation of the slot user interface that builds the UI controllers against the main
 * view and forwards spin, layout and control events to a UIStateHandlers instance. init must run
 * first: it stores the view, creates the controllers through overridable factory methods,
 * subscribes to game resets and stage resizes, and creates the state handler last. The
 * spinFinished flag and the needUpdateLayout flag are kept here. The spin and layout calls update
 * these flags before delegating, so handlers see the new state.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.slot.audio.SoundHelper;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.ILinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.IReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesSliderController;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SymbolsTransformation;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;

public abstract class AbstractUI implements IUserInterface {

    protected IBaseMainView view;
    protected Region reelsOverlay;

    protected GameState gameState;

    /**
     * Starts true, so isSpinFinished reports no spin in progress before the first spinStarted
     * call.
     */
    protected boolean spinFinished = true;
    /**
     * Starts true, so the first layout call applies the layout even if no resize occurred.
     */
    protected boolean needUpdateLayout = true;

    protected ISpinResult spinResult;

    protected SideButtonsController sideButtons;
    protected ILinesController linesController;
    protected LinesSliderController linesSliders;
    protected SoundHelper soundHelper;
    protected IReelsController reelsController;
    protected SymbolsTransformation symbolsTransformation;
    protected SymbolAnimator symbolAnimator;

    protected UIStateHandler uiHandler;

    /**
     * Kept in a field so reset can remove the same listener instance from the stage size property.
     */
    protected InvalidationListener<Point2DProperty> stageSizeListener;

    @Override
    public void init(IBaseMainView view) {
        // The view is stored before any controller is created, because initUIComponent passes this
        // field to each component.
        this.view = view;
        this.reelsOverlay = view.reelsOverlay();
        gameState = SlotGame.state();

        soundHelper = UIComponentsProvider.createSoundHelper();
        // Order matters: side buttons receive the lines controller, and the reels controller and
        // symbol transformation read symbolAnimator and reelsController, so those must exist
        // first.
        linesController = createLinesController();
        sideButtons = createSBController(linesController);
        linesSliders = createLinesSliderController();
        symbolAnimator = createSymbolAnimator();
        reelsController = createReelsController(symbolAnimator);
        symbolsTransformation = createSymbolsTransformation();

        // A game reset runs reset, which cleans up the handlers and detaches the resize listener.
        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent gameResetEvent) {
                AbstractUI.this.reset();
            }
        });

        stageSizeListener = new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty value) {
                requestLayout();
            }
        };
        Stage.sizeProperty().addListener(stageSizeListener);

        // The handler is created after all controllers so its init can reach them through this
        // object.
        this.uiHandler = new UIStateHandlers();
        this.uiHandler.init(this);
    }

    @Override
    public void prepare() {
        uiHandler.prepare();
    }

    @Override
    public void restoreBrokenGame() {
        uiHandler.restoreBrokenGame();
    }

    @Override
    public void enableUserControls(boolean enable) {
        SlotGame.cp().setMenuState(null, enable);
        // During a free-spin bonus the side buttons and line sliders keep their current disabled
        // state; only the menu and the handlers follow the flag.
        if (!gameState.isFSBonus()) {
            sideButtons.setDisabled(!enable);
            linesSliders.setDisabled(!enable);
        }
        uiHandler.enableUserControls(enable);
    }

    @Override
    public void setReelsOverlayColor(Integer color) {
        // the overlay is painted as background of the overlay region;
        // without that region the reels' foreground is painted instead
        Background b = color == null ? null : new Background(color);
        if (reelsOverlay != null) {
            // set overlay
            reelsOverlay.setBackground(b);
        } else {
            // set reels overlay
            for (AbstractReel reel : view.reels()) {
                reel.setForeground(b);
            }
        }
    }

    @Override
    public void spinStarted() {
        // The flag changes before delegation so handlers querying isSpinFinished see the spin as
        // running; the finish and cancel paths set it back to true the same way.
        spinFinished = false;

        uiHandler.spinStarted();
    }

    @Override
    public void spinFinised(Runnable next) {
        spinFinished = true;

        uiHandler.spinFinised(next);
    }

    @Override
    public void spinCanceled() {
        spinFinished = true;

        uiHandler.spinCanceled();
    }

    @Override
    public boolean isSpinFinished() {
        return spinFinished;
    }

    @Override
    public IBaseMainView getView() {
        return view;
    }

    @Override
    public ConfirmPopup getConfirmPopup() {
        return view.confirmPopup();
    }

    @Override
    public SoundHelper getSoundHelper() {
        return soundHelper;
    }

    @Override
    public ILinesController getLinesController() {
        return linesController;
    }

    @Override
    public SideButtonsController getSideButtons() {
        return sideButtons;
    }

    @Override
    public LinesSliderController getLinesSliders() {
        return linesSliders;
    }

    @Override
    public SymbolAnimator getSymbolAnimator() {
        return symbolAnimator;
    }

    @Override
    public IReelsController getReelsController() {
        return reelsController;
    }

    @Override
    public SymbolsTransformation getSymbolsTransformation() {
        return symbolsTransformation;
    }

    @Override
    public Serializer getSerializer() {
        // No serializer is provided at this level; callers get null.
        return null;
    }

    @Override
    public void setSpinResult(ISpinResult spinResult) {
        this.spinResult = spinResult;
        this.uiHandler.setSpinResult(spinResult);
    }

    protected SymbolAnimator createSymbolAnimator() {
        return initUIComponent(UIComponentsProvider.createSymbolAnimator());
    }

    protected IReelsController createReelsController(SymbolAnimator symbolAnimator) {
        // Only a ReelsController gets the symbol animator; other IReelsController implementations
        // are returned as created.
        IReelsController controller = initUIComponent(UIComponentsProvider.createReelsController());
        if (controller instanceof ReelsController) {
            ((ReelsController) controller).setSymbolAnimator(symbolAnimator);
        }
        return controller;
    }

    protected SymbolsTransformation createSymbolsTransformation() {
        SymbolsTransformation symbolsTransformation = initUIComponent(UIComponentsProvider.createSymbolsTransformation());
        symbolsTransformation.setSymbolAnimator(symbolAnimator);
        symbolsTransformation.setReelsController(reelsController);
        return symbolsTransformation;
    }

    protected SideButtonsController createSBController(ILinesController lines) {
        SideButtonsController sideButtons = initUIComponent(UIComponentsProvider.createSideButtonsController());
        sideButtons.setLines(lines);
        return sideButtons;
    }

    protected LinesSliderController createLinesSliderController() {
        return initUIComponent(UIComponentsProvider.createLinesSliderController());
    }

    protected ILinesController createLinesController() {
        return initUIComponent(UIComponentsProvider.createLinesController());
    }

    /**
     * Runs the component's initialize with the stored view and returns the same instance so
     * factory methods can chain setup on it.
     */
    protected <T extends UIComponent> T initUIComponent(T component) {
        component.initialize(view);
        return component;
    }

    /**
     * The listener is removed only if init created it, so reset before init does not touch the
     * stage property.
     */
    protected void reset() {
        uiHandler.cleanup();

        if (stageSizeListener != null) {
            Stage.sizeProperty().removeListener(stageSizeListener);
        }
    }

    @Override
    public void requestLayout() {
        // Marks the layout dirty and lets handlers react; the actual work waits for layout.
        needUpdateLayout = true;
        uiHandler.requestLayout();
    }

    @Override
    public void layout() {
        // The flag is cleared before applying, so repeated requests between two layout calls
        // collapse into one applyLayout; two resizes followed by one layout call apply the layout
        // once.
        if (needUpdateLayout) {
            needUpdateLayout = false;
            applyLayout();
        }
    }

    protected void applyLayout() {
        uiHandler.applyLayout();
    }
}
