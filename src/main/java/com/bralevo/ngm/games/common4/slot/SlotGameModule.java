/*
 * Registers the default slot building blocks in named registries: UI component providers, widget
 * tags, tweens, and the feature, calculator and mode types, each under a string key. Where the
 * implementation depends on the game configuration (lines controller, symbol animator, reels
 * controller), a Provider is registered instead of a class. Its get reads SlotGame.config() each
 * time it is called, not when init runs. All registration happens in init, and requires names
 * BaseGameModule as the only dependency.
 */
package com.bralevo.ngm.games.common4.slot;

import com.bralevo.ngm.games.common4.core.BaseGameModule;
import com.bralevo.ngm.games.common4.core.utils.Provider;
import com.bralevo.ngm.games.common4.slot.audio.SoundHelper;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.config.FreeSpinsFeature;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import com.bralevo.ngm.games.common4.slot.model.config.WavesFeature;
import com.bralevo.ngm.games.common4.slot.model.engine.math.DefaultWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.DisplayFeatureCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.DisplayWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.PaylineWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.WavesCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.WayWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.state.BonusMode;
import com.bralevo.ngm.games.common4.slot.model.state.FSBonusMode;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.model.state.WavesMode;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.slot.ui.SlotRoundHandler;
import com.bralevo.ngm.games.common4.slot.ui.animation.CascadeSymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.tween.IfState;
import com.bralevo.ngm.games.common4.slot.ui.animation.tween.ManageWinAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.tween.WinAnimationDelay;
import com.bralevo.ngm.games.common4.slot.ui.animation.widget.SymbolImageAnimation;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.ILinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.IReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.ImageLinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesSliderController;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SymbolsTransformation;
import com.bralevo.ngm.games.common4.slot.ui.controller.TVReelsController;
import com.bralevo.ngm.games.common4.slot.ui.widgets.FreeSpinsIntro;
import com.bralevo.ngm.games.common4.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.MoreFreeSpinsIntro;
import com.bralevo.ngm.games.common4.slot.ui.widgets.OutroMessage;
import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common4.slot.ui.widgets.SplashScreen;
import com.bralevo.ngm.games.common4.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.games.common4.slot.ui.widgets.TweenRoundButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.WheelSelector;
import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.AnimationsConfigSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.ReelsConfigSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.TVReelWidget;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.SideButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;

import java.util.Arrays;
import java.util.List;

/**
 * Default slot module registering the base components, widgets, tweens and feature providers.
 */
public class SlotGameModule extends UICoreModule {

    @Override
    public void init() {
        // Components passed as classes are created by UIComponentsProvider; the three Provider
        // entries below build their own instances.
        UIComponentsProvider.registerSoundHelper(SoundHelper.class);

        UIComponentsProvider.registerWinAnimator(WinAnimator.class);
        UIComponentsProvider.registerWinAnimatorData(WinAnimatorData.class);
        // The choice between the two lines controllers waits until get is called, so it follows
        // the configuration loaded by then.
        UIComponentsProvider.registerLinesController(new Provider<ILinesController>() {
            @Override
            public ILinesController get() {
                // An image symbol frame selects ImageLinesController; any other frame selects
                // LinesController.
                if (SlotGame.config().getAnimationsConfig().getSymbolFrame().isImage()) {
                    return new ImageLinesController();
                }
                return new LinesController();
            }
        });
        UIComponentsProvider.registerSideButtonsController(SideButtonsController.class);
        UIComponentsProvider.registerLinesSliderController(LinesSliderController.class);
        UIComponentsProvider.registerSymbolAnimator(new Provider<SymbolAnimator>() {
            @Override
            public SymbolAnimator get() {
                // Only CASCADE reels get CascadeSymbolAnimator. TV and all other types share
                // SymbolAnimator, unlike the reels controller below, which has a separate TV
                // branch.
                if (SlotGame.config().getReelsConfig().getType() == ReelsConfiguration.ReelsType.CASCADE) {
                    return new CascadeSymbolAnimator();
                }
                return new SymbolAnimator();
            }
        });
        UIComponentsProvider.registerReelsController(new Provider<IReelsController>() {
            @Override
            public IReelsController get() {
                // TV gives TVReelsController, CASCADE gives CascadeReelsController, and any other
                // type falls through to ReelsController.
                switch (SlotGame.config().getReelsConfig().getType()) {
                    case TV: return new TVReelsController();
                    case CASCADE: return new CascadeReelsController();
                    default: return new ReelsController();
                }
            }
        });
        UIComponentsProvider.registerSymbolsTransformation(SymbolsTransformation.class);

        // The UI state handler is registered under a name, the same way MobileUIModule adds
        // "turbo-popup" and "demo-notification".
        UIComponentsProvider.registerUIStateHandler("slot-round-handler", SlotRoundHandler.class);

        // Each string is the key under which Widgets registers the widget class.
        Widgets.register("wheel-selector", WheelSelector.class);
        Widgets.register("round-buttons", RoundButtons.class);
        Widgets.register("round-button", RoundButton.class);
        Widgets.register("tween-round-button", TweenRoundButton.class);

        Widgets.register("message-panel", MessagePanel.class);
        // Makes "fsb-info-popup" an alias of "info-popup", with false as the third argument.
        Widgets.addAlias("fsb-info-popup", "info-popup", false);

        // One reel widget is registered for each reel variant: plain, TV and cascade.
        Widgets.register("reel", ReelWidget.class);
        Widgets.register("tv-reel", TVReelWidget.class);
        Widgets.register("cascade-reel", CascadeReel.class);
        Widgets.register("winlines", Winlines.class);
        Widgets.register("line-win", LineWinPanel.class);
        Widgets.register("side-button", SideButton.class);
        Widgets.register("turbo-popup", TurboPopup.class);
        Widgets.register("free-spins-intro", FreeSpinsIntro.class);
        Widgets.register("more-free-spins-intro", MoreFreeSpinsIntro.class);
        Widgets.register("outro-message", OutroMessage.class);
        // "spinner-input" registers SpinnerInput from the shared uicore widget package, not a
        // slot-specific class.
        Widgets.register("symbol-image", SymbolImageAnimation.class);
        Widgets.register("spinner-input", SpinnerInput.class);
        Widgets.register("splash-screen", SplashScreen.class);
        // The two configuration sections come from the debug widget package.
        Widgets.register("reels-config", ReelsConfigSection.class);
        Widgets.register("animations-config", AnimationsConfigSection.class);

        // Tweens are registered by name in Animations, a registry separate from Widgets.
        Animations.registerTween("win-animation", ManageWinAnimation.class);
        Animations.registerTween("win-delay", WinAnimationDelay.class);
        Animations.registerTween("if-state", IfState.class);

        // Feature, calculator and mode providers are separate registries, so "reels-spin",
        // "free-spins" and "waves" can each appear in more than one without clashing.
        Features.getFeatureProvider().register("feature", Feature.class);
        Features.getFeatureProvider().register("reels-spin", ReelsSpinFeature.class);
        Features.getFeatureProvider().register("free-spins", FreeSpinsFeature.class);
        Features.getFeatureProvider().register("waves", WavesFeature.class);

        // "line-win" also names LineWinPanel in Widgets; here it maps to PaylineWinCalculator in
        // the calculator registry.
        Features.getCalculatorProvider().register("default", DefaultWinCalculator.class);
        Features.getCalculatorProvider().register("line-win", PaylineWinCalculator.class);
        Features.getCalculatorProvider().register("way-win", WayWinCalculator.class);
        Features.getCalculatorProvider().register("display-win", DisplayWinCalculator.class);
        Features.getCalculatorProvider().register("display-feature", DisplayFeatureCalculator.class);
        Features.getCalculatorProvider().register("waves", WavesCalculator.class);

        // "fsb" maps to FSBonusMode and "default-bonus" to BonusMode; "reels-spin" and
        // "reels-spin-feature" are two distinct modes.
        Features.getModeProvider().register("slot-mode", SlotMode.class);
        Features.getModeProvider().register("reels-spin", ReelsSpinMode.class);
        Features.getModeProvider().register("reels-spin-feature", ReelsSpinFeatureMode.class);
        Features.getModeProvider().register("free-spins", FreeSpinsMode.class);
        Features.getModeProvider().register("fsb", FSBonusMode.class);
        Features.getModeProvider().register("default-bonus", BonusMode.class);
        Features.getModeProvider().register("waves", WavesMode.class);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        return Arrays.asList(BaseGameModule.class);
    }

}
