/*
 * Connects the slot game to the autotest API. init registers the four request handlers by name and
 * subscribes to game events so that notifications are pushed to test clients. SpinStarted and
 * GameCycleFinished set and clear the spinStarted flag, and a listener on that flag posts
 * "roundFinished" when it becomes false. SpinFinished posts a "roundWin" summary built from the
 * spin result. sendButtonsState posts a "buttons" notification on request, and requires names
 * AutotestModule as this module's prerequisite.
 */
package com.bralevo.ngm.games.common4.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.autotest.AutotestModule;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.events.ui.GameCycleFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.Arrays;
import java.util.List;

public class SlotAutotestModule extends UICoreModule {

    /**
     * Set to true by SpinStarted and back to false by GameCycleFinished; inside this class only
     * its change listener reacts to it.
     */
    private BooleanProperty spinStarted = new BooleanProperty();

    @Override
    public void init() {
        // Handlers are registered as classes, not instances, each under the request name on its
        // line.
        AutotestApi.registerRequestHandler("addCheat", AddCheat.class);
        AutotestApi.registerRequestHandler("setAutoplayIndex", SetAutoplayIndex.class);
        AutotestApi.registerRequestHandler("getReelsMatrix", GetReelsMatrix.class);
        AutotestApi.registerRequestHandler("getGameState", GetGameState.class);

        GameContext.addDisposableHandler(SpinStarted.class, new Handler<SpinStarted>() {
            public void handle(SpinStarted event) {
                spinStarted.setValue(true);
            }
        });
        GameContext.addDisposableHandler(GameCycleFinished.class, new Handler<GameCycleFinished>() {
            public void handle(GameCycleFinished event) {
                spinStarted.setValue(false);
            }
        });
        GameContext.addDisposableHandler(SpinFinished.class, new Handler<SpinFinished>() {
            public void handle(SpinFinished event) {
                // A spin without a result posts nothing. Otherwise each RoundWin becomes one
                // winLines entry, with its winning slots listed as [x, y] number pairs.
                if (event.getSpinResult() != null) {
                    JMObject<JMNode> notification = new JMBasicObject<>();
                    notification.put("type", "roundWin");
                    JMArray winLines = new JMBasicArray<>();
                    for (RoundWin roundWin : event.getSpinResult().getRoundWins()) {
                        JMArray lineSlots = new JMBasicArray<>();
                        for (Slot slot : roundWin.getWinningSlots()) {
                            lineSlots.add(new JMNumberArray(slot.getX(), slot.getY()));
                        }
                        JMBasicObject<JMNode> winLine = new JMBasicObject<>();
                        winLine.put("line", Math.max(roundWin.getLineNumber(), 0));
                        winLine.put("positions", lineSlots);
                        // A win with no payout still gets a "winSymbol" key, holding an explicit
                        // null instead of a symbol id.
                        winLine.put("winSymbol", roundWin.getPayout() == null ? JMNull.NULL :
                                JMNumber.valueOf(roundWin.getPayout().getSymbolId()));
                        winLine.put("lineWinAmount", roundWin.getWin());
                        winLines.add(winLine);
                    }
                    // The total comes from the spin result itself, not from summing the
                    // lineWinAmount values.
                    notification.put("winAmount", event.getSpinResult().getTotalWin());
                    notification.put("winLines", winLines);
                    AutotestApi.postNotification(notification);
                }
            }
        });
        spinStarted.addListener(new ChangeListener<Boolean>(){
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // Only a change to false posts the notification, so the start of a spin sends
                // nothing and the end of a game cycle sends "roundFinished".
                if (Boolean.FALSE.equals(newValue)) {
                    AutotestApi.postNotification(new JMBasicObject<JMNode>("type", new JMText("roundFinished")));
                }
            }
        });
    }

    /**
     * Posts a notification of the form {type: "buttons", state: state}. Nothing in this class
     * calls it, so callers elsewhere decide when button state is reported.
     */
    public static void sendButtonsState(String state) {
        JMObject<JMNode> notification = new JMBasicObject<>();
        notification.put("type", new JMText("buttons"));
        notification.put("state", new JMText(state));
        AutotestApi.postNotification(notification);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        return Arrays.asList(AutotestModule.class);
    }
}
