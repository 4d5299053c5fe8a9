/*
 * Drives MarvelScene on a headless engine that is started once for the class. A one-second delay
 * is registered as the marvel_match3 tween, and a proxy view returns the same banner label from
 * every method. All work on the scene runs through onEngine, while the test thread sleeps between
 * calls to sample the power button before and after the tween ends. The samples go into an array
 * because they are taken inside engine runnables and asserted later on the test thread.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.ngm.games.common.core.ui.view.MarvelView;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenDelay;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;

import static com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess.onEngine;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MarvelSceneTest {

    @BeforeClass
    public static void boot() throws Exception {
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    /** While the match-3 banner tween runs the countdown has not started, so no symbol can be picked yet; both come at its end. */
    @Test
    public void theButtonsWaitForTheCountdown() throws Exception {
        final MarvelScene scene = new MarvelScene();
        final Widget banner = new Label();
        final Widget button = new Label();
        onEngine(new Runnable() {
            @Override
            public void run() {
                // Registering a one-second TweenDelay under this resource name fixes the length of
                // the match-3 animation the scene looks up.
                Resources.addResource(TweenAnimation.class, "marvel_match3", new TweenDelay(new UnitValue(1, Unit.SEC)));
                // Every view method returns the banner label, whatever it was asked for.
                scene.setView((MarvelView) Proxy.newProxyInstance(MarvelView.class.getClassLoader(),
                        new Class<?>[]{MarvelView.class}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                return banner;
                            }
                        }));
                scene.powerButtons = Collections.singletonList(button);
                // Starting the button disabled means the test sees the scene enable it, not the
                // button's default state.
                button.setDisabled(true);
                scene.start3SymbolAnimation();
            }
        });
        Thread.sleep(2000); // the banner tween runs from 1.5 s to 2.5 s
        final boolean[] seen = new boolean[3];
        onEngine(new Runnable() {
            @Override
            public void run() {
                // This sample is taken at about 2 s, inside the tween's run, so the button must
                // still be disabled.
                seen[0] = button.isDisabled();
            }
        });
        // Another second brings the next sample to about 3 s, past the tween's end at 2.5 s.
        Thread.sleep(1000);
        onEngine(new Runnable() {
            @Override
            public void run() {
                seen[1] = button.isDisabled();
                seen[2] = scene.tickTimerHanler != null;
                // This cancels the countdown timer the scene started, so it doesn't keep ticking
                // on the engine after the test.
                scene.tickTimerHanler.cancel();
            }
        });
        assertTrue(seen[0]);
        assertFalse(seen[1]);
        assertTrue(seen[2]);
    }
}
