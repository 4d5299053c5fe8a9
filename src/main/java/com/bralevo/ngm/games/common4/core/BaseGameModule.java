/*
 * Registers, at module start-up, the string keys under which project configs can name this
 * library's widgets, widget bundles, layouts, interpolators, tweens and sound types. All of it
 * happens in the single init override. Each call pairs a key with a class, or with a ready-made
 * instance for interpolators, in the static Widgets, Animations and Audio registries of the UI
 * core. Some keys appear in two registries: "anchor-ex" and "attach-to-edge" name both a panel and
 * its layout. Three tweens also get a second, hyphenated alias.
 */
package com.bralevo.ngm.games.common4.core;

import com.bralevo.ngm.games.common4.core.audio.CrossLoop;
import com.bralevo.ngm.games.common4.core.audio.Loop;
import com.bralevo.ngm.games.common4.core.audio.Smooth;
import com.bralevo.ngm.games.common4.core.audio.SmoothEnding;
import com.bralevo.ngm.games.common4.core.audio.Soundtrack;
import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.core.ui.FullScreenListener;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.AbsToLocal;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.IfWidgetProps;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.LocalToAbs;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.ManageSpriteParticles;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.ManageTweenAnimation;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SetConfig;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SetProps;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SetWidget;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.ShiftBackgroundAnimation;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SlideAbs;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenAnchor;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenAnchorOrientable;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenAsync;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenMove;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenResize;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenSound;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenTickup;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenTrackable;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.VportPathTranslate;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.VportTranslate;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.WidgetTweenAnimation;
import com.bralevo.ngm.games.common4.core.ui.animation.widget.SpritesGroup;
import com.bralevo.ngm.games.common4.core.ui.layout.AnchorExLayout;
import com.bralevo.ngm.games.common4.core.ui.layout.AttachToEdgeLayout;
import com.bralevo.ngm.games.common4.core.ui.layout.CenterHBoxLayout;
import com.bralevo.ngm.games.common4.core.ui.layout.CenterVBoxLayout;
import com.bralevo.ngm.games.common4.core.ui.widgets.AnchorExPanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.AttachToEdgePanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.CircularProgressBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.CompositeButton;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.Dropdown;
import com.bralevo.ngm.games.common4.core.ui.widgets.DropdownGroup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InteractionPanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.MultistateButton;
import com.bralevo.ngm.games.common4.core.ui.widgets.MusicalButton;
import com.bralevo.ngm.games.common4.core.ui.widgets.OverlayPanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.ProgressBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollPanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.StackAbsPanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.TogglePanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.WinLabel;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Widgets;

/**
 * <code>BaseGameModule</code> is used as common entry point. Register here your
 * common UI tweens, effects and cover here common logic.
 */
public class BaseGameModule extends UICoreModule {

    /**
     * Runs as the UI core module's init hook and holds no state, so the keys below are the whole
     * set of names this module adds. Adding a widget, tween or sound type means adding one line
     * here, with a key not already used in the same registry.
     */
    @Override
    public void init() {

        // These panel keys match the layout keys registered further down. Widgets and layouts go
        // through separate calls (register and registerLayout), so the same string names both.
        Widgets.register("anchor-ex", AnchorExPanel.class);
        Widgets.register("attach-to-edge", AttachToEdgePanel.class);

        // Each plain widget class gets one key. The key is the only link between a config entry
        // and its Java class, so changing a key here changes the name that configs must use.
        Widgets.register("stack-abs", StackAbsPanel.class);
        Widgets.register("slider-bar", SliderBar.class);
        Widgets.register("progress-bar", ProgressBar.class);
        Widgets.register("circular-progress", CircularProgressBar.class);
        Widgets.register("select-table", SelectTable.class);
        Widgets.register("reversable", ReversePanel.class);
        Widgets.register("ms-button", MultistateButton.class);
        Widgets.register("confirm-popup", ConfirmPopup.class);
        Widgets.register("info-popup", InfoPopup.class);
        Widgets.register("toggle-panel", TogglePanel.class);
        Widgets.register("custom-message", CustomMessageBox.class);
        Widgets.register("cbutton", CompositeButton.class);
        Widgets.register("mbutton", MusicalButton.class);
        Widgets.register("win-label", WinLabel.class);
        Widgets.register("scroll-panel", ScrollPanel.class);
        Widgets.register("dropdown", Dropdown.class);
        Widgets.register("full-screen-listener", FullScreenListener.class);
        Widgets.register("interaction-panel", InteractionPanel.class);
		Widgets.register("overlay", OverlayPanel.class);
        Widgets.register("scrollbar",ScrollBar.class);
		Widgets.register("sprites-group", SpritesGroup.class);

        // DropdownGroup goes through registerWidgetBundle rather than register, and it is the only
        // bundle registration in this module.
        Widgets.registerWidgetBundle("dropdown-group", DropdownGroup.class);

		// Layout classes have their own registry, reached through registerLayout, under short keys
		// that differ from the class names.
		Widgets.registerLayout("chbox", CenterHBoxLayout.class);
        Widgets.registerLayout("cvbox", CenterVBoxLayout.class);
        Widgets.registerLayout("anchor-ex", AnchorExLayout.class);
        Widgets.registerLayout("attach-to-edge", AttachToEdgeLayout.class);

        // Interpolators are registered as shared instances, not classes. Both use an Accelerate
        // curve with factor 1.1, and the second is the same curve with setReverse(true) applied.
        // The two stay matched only while both lines use the same factor.
        Animations.registerInterpolator("ease.in.symbol", new Interpolator.Accelerate(1.1f));
        Animations.registerInterpolator("ease.out.symbol", new Interpolator.Accelerate(1.1f).setReverse(true));

        // These tween types are looked up by key from animation configs, in the same way as the
        // widgets above.
        Animations.registerTween("set-props", SetProps.class);
        Animations.registerTween("set-config", SetConfig.class);
        Animations.registerTween("set-widget", SetWidget.class);
        Animations.registerTween("slide-abs", SlideAbs.class);
        Animations.registerTween("async", TweenAsync.class);
        Animations.registerTween("move", TweenMove.class);
        Animations.registerTween("resize", TweenResize.class);
        Animations.registerTween("sound", TweenSound.class);
        Animations.registerTween("win-tickup", TweenTickup.class);
        Animations.registerTween("tween-animation", ManageTweenAnimation.class);
        Animations.registerTween("widget-tween", WidgetTweenAnimation.class);
        Animations.registerTween("manage-particles", ManageSpriteParticles.class);
        Animations.registerTween("anchor", TweenAnchor.class);
        Animations.registerTween("anchor-o", TweenAnchorOrientable.class);
        Animations.registerTween("abs-to-local", AbsToLocal.class);
        Animations.registerTween("local-to-abs", LocalToAbs.class);
        Animations.registerTween("trackable", TweenTrackable.class);
        // Each of the three camelCase tween keys is followed by registerAlias on the tweens type
        // factory, which adds a hyphenated name for it. The alias line comes after the
        // registration of its target and refers to that target by its camelCase key.
        Animations.registerTween("vportTranslate", VportTranslate.class);
        Animations.getTweensTypeFactory().registerAlias("vport-translate","vportTranslate");
        Animations.registerTween("vportPathTranslate", VportPathTranslate.class);
        Animations.getTweensTypeFactory().registerAlias("vport-path-translate","vportPathTranslate");
        Animations.registerTween("shiftBackgroundAnimation",ShiftBackgroundAnimation.class);
        Animations.getTweensTypeFactory().registerAlias("shift-background","shiftBackgroundAnimation");
        Animations.registerTween("if-widget-props", IfWidgetProps.class);

        // Sound types for the Audio registry; as with widgets, these are classes keyed by the
        // names that audio configs use.
        Audio.registerSound("soundtrack", Soundtrack.class);
        Audio.registerSound("cross-loop", CrossLoop.class);
        Audio.registerSound("loop", Loop.class);
        Audio.registerSound("smooth", Smooth.class);
        Audio.registerSound("smooth-ending", SmoothEnding.class);
    }
}
