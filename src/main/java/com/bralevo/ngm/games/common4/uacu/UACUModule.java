/*
 * Module that sets up the shared pieces of these slot games at init. It registers the win
 * animator, a "deferred-stop" sound, two tweens and a set of widgets under string keys that views
 * refer to. It then installs a fresh UACUConfiguration as the game configuration. It declares
 * SlotGameModule as required.
 */
package com.bralevo.ngm.games.common4.uacu;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.SlotGameModule;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.uacu.animation.win.UACUWinAnimator;
import com.bralevo.ngm.games.common4.uacu.animation.win.widgets.UACULineWinPanel;
import com.bralevo.ngm.games.common4.uacu.audio.DeferredStop;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.ui.animation.tween.CopyText;
import com.bralevo.ngm.games.common4.uacu.ui.animation.tween.UACUTweenTickup;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUCascadeReel;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUSideButton;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUWinPanel;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.WinLabel;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.debug.CascadeReelsConfigSection;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic.DynamicWinlineImageWidget;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic.DynamicWinlineSpriteWidget;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.winlines.DynamicWinlines;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Widgets;

import java.util.Arrays;
import java.util.List;

public class UACUModule extends UICoreModule {
    @Override
    public void init() {
        UIComponentsProvider.registerWinAnimator(UACUWinAnimator.class);

        Audio.registerSound("deferred-stop", DeferredStop.class);

        // Override is enabled so these tween keys can replace ones already registered.
        Animations.allowOverride(true);
        Animations.registerTween("copy-text", CopyText.class);
        Animations.registerTween("win-tickup", UACUTweenTickup.class);

        // Override is enabled so keys such as "win-panel" map to these classes even if already
        // registered.
        Widgets.allowOverride(true);
        Widgets.register("win-panel", UACUWinPanel.class);
        Widgets.register("line-win", UACULineWinPanel.class);
        Widgets.register("win-label", WinLabel.class);
        Widgets.register("side-button", UACUSideButton.class);
        Widgets.register("cascade-reel", UACUCascadeReel.class);
        Widgets.register("dynamic-winlines", DynamicWinlines.class);
        Widgets.register("dynamic-winline-image", DynamicWinlineImageWidget.class);
        Widgets.register("dynamic-winline-sprite", DynamicWinlineSpriteWidget.class);
        Widgets.register("cascade-reels-config", CascadeReelsConfigSection.class);

        // A new configuration object is created each time init runs.
        GameContext.setConfig(UACUConfiguration.class, new UACUConfiguration());
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        return Arrays.<Class<? extends UICoreModule>>asList(
                SlotGameModule.class
        );
    }
}
