/*
 * Drives the daily, weekly and legends jackpot tickers: it listens for network jackpot updates,
 * turns each one into a displayed amount, and keeps countdowns to the daily and weekly guaranteed
 * hit times. init() must run first, because it builds the view, config, panel map and amount map
 * that every handler reads, then registers the network handlers. Amount notifications fill the
 * jackpots map and, when a hit time changes, request the server time so the countdown and "must
 * pay by" text line up with the local clock. startJackpotNotifier() then ticks those countdowns
 * once a second, and a legends notification records a win that showJackpotBonusRound() animates.
 * The shared disabled flag decides whether panels show amounts or the demo message.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.common.notification.SportingLegendsJackpotInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdateRedesignInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdatesRedesign;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesRedesignNotification;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeResponse;
import com.bralevo.casino.gateway.game.messages.common.SportinLegendsJackpotNotification;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common4.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.SlotText;
import com.bralevo.ngm.games.jackpot.sportinglegends.config.SLJackpotConfig;
import com.bralevo.ngm.games.jackpot.sportinglegends.config.SLJackpotType;
import com.bralevo.ngm.games.jackpot.sportinglegends.stage.view.SLJackpotView;
import com.bralevo.ngm.games.jackpot.sportinglegends.ui.SLJackpotWinAnimator;
import com.bralevo.ngm.games.jackpot.sportinglegends.ui.widgets.SLJackpotPanel;
import com.bralevo.ngm.games.jackpot.sportinglegends.utils.DateTimeUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.Essentials;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import playn.core.PlayN;

public class SLJackpotController implements IJackpotController {

    /**
     * dateParser reads server timestamps; the two formatters build the "must pay by" dates shown
     * on the daily and weekly panels.
     */
    private DateFormatter dateParser, dailyFormatter, weeklyFormatter;

    /**
     * Guaranteed hit times in epoch milliseconds; -1 means none has been received yet, which
     * updateHitTime treats as a change.
     */
    private long dailyHitTime = -1;
    private long weeklyHitTime = -1;

    /**
     * Milliseconds left until each hit time, set by alignTimeLeft and lowered by 1000 on each
     * background tick.
     */
    private long dailyTimeLeft;
    private long weeklyTimeLeft;

    protected long legendsJackpotValue;
    protected long weeklyJackpotValue;
    protected long dailyJackpotValue;

    /**
     * Text shown on every panel while disabled; stays null when the config has no sporting_legends
     * block.
     */
    protected String sportingLegendsMessage;


    protected SLJackpotView view;

    private boolean disabled;

    private Timer.Handle timeLeftUpdateHandle;
    /**
     * Set by updateHitTime when a new hit time arrives and cleared after alignTimeLeft is
     * requested, so the server time is only fetched when something changed.
     */
    private boolean isHitTimeUpdated;

    protected SLJackpotConfig config;
    /**
     * Copy of the last available legends notification, passed to the animator when the win is
     * shown.
     */
    protected SportingLegendsJackpotInfo jackpotData;
    protected SLJackpotWinAnimator animator;

    /**
     * Current amount per jackpot type; each starts at -1 and is replaced by calculateJackpotAmount
     * or setWin.
     */
    private Map<SLJackpotType, Long> jackpots;
    protected EnumMap<SLJackpotType, SLJackpotPanel> jackpotPanels;
    protected Animation.Group showTickersSmallVersionAnimation;
    protected Animation.Group showTickersFullVersionAnimation;

    @Override
    public void init(final Scene<?> scene) {
        // Every later step casts the view and reads its panels, so on a mismatch the method logs
        // and returns before any field is set.
        if (!(scene.view() instanceof SLJackpotView)) {
            Logger.error("[SLJackpotController] main scenes view is not instance of SLJackpotView, jackpot can't work properly");
            return;
        }

        dateParser = Essentials.dateFormatter("yyyy-MM-dd HH:mm:ss");
        dailyFormatter = Essentials.dateFormatter("HH:mm EE dd");
        weeklyFormatter = Essentials.dateFormatter("HH:mm EE dd");

        view = (SLJackpotView) scene.view();
        config = new SLJackpotConfig(Project.config());
        animator = new SLJackpotWinAnimator();

        // Seeds all three types so update() always finds a value for each panel, even before the
        // first notification.
        jackpots = new HashMap<>();
        jackpots.put(SLJackpotType.DAILY, -1L);
        jackpots.put(SLJackpotType.WEEKLY, -1L);
        jackpots.put(SLJackpotType.LEGENDS, -1L);

        jackpotPanels = new EnumMap<>(SLJackpotType.class);
        jackpotPanels.put(SLJackpotType.LEGENDS, view.legendsPanel());
        jackpotPanels.put(SLJackpotType.WEEKLY, view.weeklyPanel());
        jackpotPanels.put(SLJackpotType.DAILY, view.dailyPanel());

        legendsJackpotValue = config.getLegendsInitial();
        weeklyJackpotValue = config.getWeeklyInitial();
        dailyJackpotValue = config.getDailyInitial();

        showTickersFullVersionAnimation = new Animation.Group();
        showTickersSmallVersionAnimation = new Animation.Group();

        // Config and network setup run after the maps exist, because initNetwork can call
        // setDisabled, which reads jackpotPanels and the view.
        parseConfig();

        initNetwork();

        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {

                reset();
            }
        });

        Stage.orientationProperty().addListener(new ChangeListener<Orientation>() {
            @Override
            public void changed(ObservableValue<? extends Orientation> observable, Orientation oldValue, Orientation newValue) {
                // Only repositions panels while the game is in its jackpot state; if the
                // scale-tickers animation has finished the panels are moved to their centered
                // win-splash spots for the new orientation, otherwise the instant transition
                // animations for that orientation are used.
                if (SlotGame.state().isJackpot()) {
                    if (Stage.orientation().isPortrait()) {
                        if (animator.isScaleTickersAnimationCompleted()) {
                            Animation.Group group = new Animation.Group();
                            group.add(Resources.getAnimation("win_splash_weekly_set_to_center_in_portrait")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
                            group.add(Resources.getAnimation("win_splash_legends_set_to_center_in_portrait")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
                            group.add(Resources.getAnimation("win_splash_daily_set_to_center_in_portrait")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
                            group.start();
                        } else {
                            Animation.Group group = new Animation.Group();
                            group.add(Resources.getAnimation("weekly_transition_portrait_instantly")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
                            group.add(Resources.getAnimation("legends_transition_portrait_instantly")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
                            group.add(Resources.getAnimation("daily_transition_portrait_instantly")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
                            group.start();
                        }
                    } else {
                        if (animator.isScaleTickersAnimationCompleted()) {
                            Animation.Group group = new Animation.Group();
                            group.add(Resources.getAnimation("win_splash_weekly_set_to_center_in_landscape")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
                            group.add(Resources.getAnimation("win_splash_legends_set_to_center_in_landscape")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
                            group.add(Resources.getAnimation("win_splash_daily_set_to_center_in_landscape")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
                            group.start();
                        } else {
                            Animation.Group group = new Animation.Group();
                            group.add(Resources.getAnimation("weekly_transition_landscape_instantly")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
                            group.add(Resources.getAnimation("legends_transition_landscape_instantly")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
                            group.add(Resources.getAnimation("daily_transition_landscape_instantly")
                                    .createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
                            group.start();
                        }
                    }
                }
            }
        });
    }

    protected void parseConfig() {
        // The cast assumes the sporting_legends entry, when present, is a JMObject.
        JMObject jpConfig = (JMObject) Project.config().get("sporting_legends");
        if (jpConfig != null) {
            sportingLegendsMessage = jpConfig.getString("demo_message");
        }
    }

    protected void initNetwork() {
        // Under the regulation check the countdown labels, prefixes and pay-by texts are hidden up
        // front; setDisabled keeps them hidden later.
        if (SLJackpot.isItalyRegulationEnabled()) {
            view.dailyTickupLabel().setVisible(false);
            view.weeklyTickupLabel().setVisible(false);
            view.dailyTickupPrefix().setVisible(false);
            view.weeklyTickupPrefix().setVisible(false);
            view.dailyPanel().getPayDayTime().setVisible(false);
            view.weeklyPanel().getPayDayTime().setVisible(false);
        }
        // Without ticker availability no amount handler is registered and the controller starts
        // disabled, so the demo message is shown.
        if (GameContext.regulations().isJackpotTickersAvailable()) {
            Network.registerEventHandler(new IEventHandler<JackpotUpdatesRedesignNotification>() {
                @Override
                public void onEvent(JackpotUpdatesRedesignNotification data) {
                    Logger.info("[SLJackpotController] JackpotUpdatesRedesignNotification: " + data);
                    Map<String, JackpotUpdatesRedesign> jackpotUpdates = ((JackpotUpdateRedesignInfo) data.getData()).getJackpotUpdates();
                    String key;
                    JackpotUpdatesRedesign jpData;
                    boolean isHasJackpot = false;
                    // Only keys starting with "sljp" are used; the rest are skipped and, if none
                    // match, the controller becomes disabled.
                    for (Object o : jackpotUpdates.keySet()) {
                        key = o.toString();
                        if (key.startsWith(Key.JACKPOT_KEY)) {
                            jpData = jackpotUpdates.get(key);
                            SLJackpotType type = SLJackpotType.getByJackpotCode(key);
                            // Hit times are only tracked for daily and weekly, and only when the
                            // update carries a non-empty guaranteed time.
                            if (type == SLJackpotType.DAILY && canUpdateHitTime(jpData)) {
                                dailyHitTime = updateHitTime(dailyHitTime, jpData);
                            } else if (type == SLJackpotType.WEEKLY && canUpdateHitTime(jpData)) {
                                weeklyHitTime = updateHitTime(weeklyHitTime, jpData);
                            }
                            // Amounts are recomputed from the current total bet on every
                            // notification.
                            long amount = calculateJackpotAmount(jpData);
                            jackpots.put(type, amount);
                            isHasJackpot = true;
                        }
                    }
                    setDisabled(!isHasJackpot);
                    if (!isDisabled()) {
                        // A changed hit time triggers one server-time request, then the flag is
                        // cleared so later identical hit times do not repeat it.
                        if (isHitTimeUpdated) {
                            alignTimeLeft();
                            isHitTimeUpdated = false;
                        }
                        update();
                    }
                }
            }, JackpotUpdatesRedesignNotification.class);
        } else {
            setDisabled(true);
        }

        Network.registerEventHandler(new IEventHandler<SportinLegendsJackpotNotification>() {
            @Override
            public void onEvent(SportinLegendsJackpotNotification data) {
                Logger.info("[SLJackpotController] SportinпLegendsJackpotNotification: " + data);
                // Disabled when the server explicitly reports unavailable or tickers are not
                // allowed; a null availability leaves only the ticker check in play.
                setDisabled((data.getData().getAvailable() != null && !data.getData().getAvailable())
                        || !GameContext.regulations().isJackpotTickersAvailable());
                if (data.getData().getAvailable() != null && data.getData().getAvailable()) {
                    SportingLegendsJackpotInfo jpData = data.getData();
                    // A fresh object holds just the win and level so the animator later sees this
                    // notification's values.
                    jackpotData = new SportingLegendsJackpotInfo();
                    jackpotData.setJpWin(jpData.getJpWin());
                    jackpotData.setJpLevel(jpData.getJpLevel());
                    // Level 0 or null records the data but does not set a win; a positive level is
                    // stored as that jackpot's amount and JackpotEvent is fired.
                    if (jackpotData.getJpLevel() != null && jackpotData.getJpLevel() > 0) {
                        setWin(jpData.getJpLevel(), jpData.getJpWin().longValue());
                        update();
                        Events.fire(new JackpotEvent());
                    }
                }
            }
        }, SportinLegendsJackpotNotification.class);
    }

    private boolean canUpdateHitTime(JackpotUpdatesRedesign jpData) {
        // True only for a non-null, non-empty guaranteed hit time string, so dateParser is never
        // given an empty value.
        return jpData.getGuaranteedHitTime() != null && !jpData.getGuaranteedHitTime().isEmpty();
    }

    protected void setDisabled(boolean disabled) {
        // Returns early when nothing changes, so repeated notifications do not redo visibility or
        // redraw; because the field starts false, a first setDisabled(false) is a no-op.
        if (this.disabled == disabled) return;
        this.disabled = disabled;
        // The ticker widgets follow the flag, but stay hidden while Italy/Spain regulation is
        // active.
        Widgets.setVisible(!disabled && !SLJackpot.isItalyRegulationEnabled(),
                view.dailyTickupPrefix(), view.weeklyTickupPrefix(),
                view.dailyTickupLabel(), view.weeklyTickupLabel(),
                jackpotPanels.get(SLJackpotType.DAILY).getPayDayTime(),
                jackpotPanels.get(SLJackpotType.WEEKLY).getPayDayTime()
        );
        // Disabling replaces amounts with the demo message; enabling pushes the stored amounts
        // back onto the panels.
        if (disabled) {
            showDemoMsg();
        } else {
            update();
        }
    }

    protected boolean isDisabled() {
        return disabled;
    }

    /**
     * The first argument is the stored hit time; it is replaced and the update flag set when it is
     * still -1 or differs from the parsed guaranteed time, otherwise it is returned unchanged.
     */
    private long updateHitTime(long type, JackpotUpdatesRedesign jpData) {
        long guaranteedHitTime = dateParser.parse(jpData.getGuaranteedHitTime()).getTime();
        if (type == -1 || type != guaranteedHitTime) {
            isHitTimeUpdated = true;
            type = guaranteedHitTime;
        }
        return type;
    }

    private void alignTimeLeft() {
        // The handler is registered before the request below is sent, so the server-time response
        // is caught by it.
        Network.registerEventHandler(new IDisposableEventHandler<ServerTimeResponse>() {
            @Override
            public void onEvent(ServerTimeResponse data) {
                if (data.getServerTimeInfo() != null && data.getServerTimeInfo().getTime() != null) {
                    // getTimeZone is taken as minutes and converted to milliseconds, for example a
                    // value of 60 removes 3,600,000 ms from the parsed server time.
                    long currServerTime = dateParser.parse(data.getServerTimeInfo()
                            .getTime()).getTime() - data.getServerTimeInfo().getTimeZone() * 60000;
                    dailyTimeLeft = dailyHitTime - currServerTime;
                    weeklyTimeLeft = weeklyHitTime - currServerTime;

                    // Adding the remaining time to the local clock gives the hit moment on the
                    // device's own clock, which is what the formatters then print.
                    long dailyAlignedDate = (long) PlayN.currentTime() + dailyTimeLeft;
                    long weeklyAlignedDate = (long) PlayN.currentTime() + weeklyTimeLeft;

                    // round to the nearest second
                    dailyAlignedDate = ((dailyAlignedDate + 500) / 1000) * 1000;
                    // Adding 500 before dividing rounds to the nearest second, for example
                    // 1,234,567,499 becomes 1,234,567,000 and 1,234,567,500 becomes 1,234,568,000.
                    weeklyAlignedDate = ((weeklyAlignedDate + 500) / 1000) * 1000;

                    jackpotPanels.get(SLJackpotType.DAILY).setPayDayTime(Resources.getText("must.pay.by")
                            + dailyFormatter.format(new Date(dailyAlignedDate)));
                    jackpotPanels.get(SLJackpotType.WEEKLY).setPayDayTime(Resources.getText("must.pay.by")
                            + weeklyFormatter.format(new Date(weeklyAlignedDate)));
                }
            }
        }, ServerTimeResponse.class);

        IGameService service = Network.getServiceImplementation(IGameService.class);
        service.serverTime();
    }

    private void update() {

        // Writes each type's stored amount, still -1 before any update, to both the amount label
        // and the panel's amount value, then notifies listeners.
        for (SLJackpotType type : SLJackpotType.values()) {

            Long value = jackpots.get(type);
            jackpotPanels.get(type).setJackpotAmountLabel(value);
            jackpotPanels.get(type).setJackpotAmount(value);
        }

        Events.fire(new JackpotUpdateEvent());
    }

    private long calculateJackpotAmount(JackpotUpdatesRedesign jpData) {
        // Amount is min(totalBet, maxBet) * betMult + totalBet * seedMult + fixedWin, truncated to
        // a long; for example totalBet 200, maxBet 100, betMult 50, seedMult 10, fixedWin 1000
        // gives 5000 + 2000 + 1000 = 8000.
        double totalBet = SlotGame.engine().getBet().getTotalBet();
        long amount = (long) (Math.min(totalBet, jpData.getMaxBet().doubleValue()) * jpData.getBetMult()
                + totalBet * jpData.getSeedMult() + jpData.getFixedWin());
        // A null or zero maxWin means no cap; otherwise a larger amount is clipped, so with maxWin
        // 6000 the 8000 above becomes 6000.
        if (jpData.getMaxWin() != null && jpData.getMaxWin().doubleValue() != 0 && amount > jpData.getMaxWin().longValue()) {
            amount = jpData.getMaxWin().longValue();
        }
        return amount;
    }

    protected void showDemoMsg() {
        // Null panels are skipped; a missing config message sets null text.
        for (SLJackpotPanel panel : jackpotPanels.values()) {
            if (panel != null) {
                panel.getJackpotAmountLabel().setText(sportingLegendsMessage);
            }
        }
    }

    @Override
    public void startJackpotNotifier() {
        // Offline play or unavailable tickers never start the countdown timer; the demo message is
        // shown only if the config asks for it.
        if (GameContext.user().isOfflineMode() || !GameContext.regulations().isJackpotTickersAvailable()) {
            if (config.isShowDemoMsg()) {
                showDemoMsg();
            }
            view.dailyTickupPrefix().setVisible(false);
            view.weeklyTickupPrefix().setVisible(false);
            return;
        }
        // Runs at once and then every second; ticks are skipped while disabled, so the countdowns
        // freeze and are not lowered then.
        timeLeftUpdateHandle = Project.backgroundTimer().atThenEvery(0, 1000, new Runnable() {
            @Override
            public void run() {
                if (isDisabled()) return;
                dailyTimeLeft -= 1000;
                weeklyTimeLeft -= 1000;
                updateTimeLeftValue(dailyTimeLeft, view.dailyTickupLabel(), "daily.remaining.value", true);
                updateTimeLeftValue(weeklyTimeLeft, view.weeklyTickupLabel(), "weekly.remaining.value", false);
            }
        });
    }

    @Override
    public void stopJackpotNotifier() {
        // Clearing the handle lets this be called again, for example from reset(), without
        // cancelling twice.
        if (timeLeftUpdateHandle != null) {
            timeLeftUpdateHandle.cancel();
            timeLeftUpdateHandle = null;
        }
    }

    @Override
    public void showJackpotBonusRound() {
        Logger.info("[SLJackpotController] jackpot win showing!");
        // Uses jackpotData from the last available legends notification, so it is null if none has
        // arrived.
        animator.showWinAnimation(jackpotPanels, jackpotData);
    }

    @Override
    public void hideJackpotBonusRound() {
        Logger.info("[SLJackpotController] jackpot win hiding!");
    }

    public Animation.Group getShowTickersFullVersionAnimation() {

        // The first action stops the small-version group if it is running, so the two panel
        // animations do not fight over the same panels.
        showTickersFullVersionAnimation.add(new Animation.Action(new Runnable() {
            @Override
            public void run() {
                if (showTickersSmallVersionAnimation.isAnimating()) {
                    showTickersSmallVersionAnimation.stop();
                }
            }
        }));


        for (SLJackpotPanel panel : jackpotPanels.values()) {
            showTickersFullVersionAnimation.add(panel.getPanelMaximizeAnimation());
        }

        return showTickersFullVersionAnimation;
    }

    public Animation.Group getShowTickersSmallVersionAnimation() {

        // The first action stops the full-version group if it is running, mirroring
        // getShowTickersFullVersionAnimation.
        showTickersSmallVersionAnimation.add(new Animation.Action(new Runnable() {
            @Override
            public void run() {
                if (showTickersFullVersionAnimation.isAnimating()) {
                    showTickersFullVersionAnimation.stop();
                }
            }
        }));

        for (SLJackpotPanel panel : jackpotPanels.values()) {
            showTickersSmallVersionAnimation.add(panel.getPanelMinimizeAnimation());
        }

        return showTickersSmallVersionAnimation;
    }

    private void updateTimeLeftValue(long time, Label l, String id, boolean isNeedShowDays) {
        // Negative remaining time is shown as zero; milliseconds are turned into whole seconds,
        // and the last argument tells DateTimeUtils whether to include days.
        l.setText(SlotText.format(id, DateTimeUtils.parseTime(time >= 0 ? (time / 1000) : 0,
                isNeedShowDays)));
    }

    private interface Key {
        String JACKPOT_KEY = "sljp";
    }

    public void setWin(Integer index, Long amount) {
        // The level is 1-based into the SLJackpotType declaration order, so level 1 sets the first
        // declared constant.
        jackpots.put(SLJackpotType.values()[index - 1], amount);
    }

    public void reset() {
        // Drops the handlers for all three message types and stops the countdown, which the
        // game-reset handler registered in init relies on.
        Network.clearMessageHandlers(SportinLegendsJackpotNotification.class);
        Network.clearMessageHandlers(JackpotUpdatesRedesignNotification.class);
        Network.clearMessageHandlers(ServerTimeResponse.class);
        stopJackpotNotifier();
    }
}
