/*
 * Connects the game client to the casino server, logs in, and turns server messages into balance
 * updates, dialogs and game-mode changes for the game. The constructor registers every message
 * handler through init, and start then runs the login. In online mode, start blocks the calling
 * thread: login hands the connection work to a worker thread and waits until a login answer of
 * either kind comes back. The handlers share state only through the CPContext singleton and the
 * messenger, and they report balances to the game through messenger.sendBalance.
 */
package com.bralevo.ngm.games.common4.java;

import com.bralevo.casino.client.authentication.proxy.api.IAuthenticationService;
import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.gateway.game.messages.DialogMessageResponse;
import com.bralevo.casino.gateway.game.messages.ErrorNotification;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextResponse;
import com.bralevo.casino.gateway.game.messages.RespGamingSessionTimerNotification;
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionResponse;
import com.bralevo.core.client.api.ConnectEvent;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.java.context.CPContext;
import com.bralevo.ngm.games.common4.java.messenger.GameMessenger;
import com.bralevo.ngm.games.common4.java.messenger.events.ConfirmMessageEvent;
import com.bralevo.ngm.games.common4.java.messenger.events.InfoMessageEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common4.java.model.config.EnvConfig;
import com.bralevo.ngm.games.common4.java.regulation.RealityCheck;
import com.bralevo.ngm.games.common4.java.regulation.RegulationManager;
import com.bralevo.ngm.games.common4.java.regulation.SessionTimer;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.system.common.types.api.game.GameMode;
import com.bralevo.system.gateway.security.authentication.messages.GameDynamicBalanceChangeNotification;
import com.bralevo.system.gateway.security.authentication.messages.LoginErrorResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginResponse;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ClientPlatform {

    /**
     * The queue is unbounded, so the pool never grows past its single core thread and queued tasks
     * run one after another.
     */
    protected final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 5, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    protected GameMessenger messenger;

    /**
     * Handlers are registered here, and the Italy check in initHandlers is read only once.
     * CPContext and its regulations config must therefore already be set up before construction.
     */
    public ClientPlatform(IMessenger<String> messenger) {
        this.messenger = new GameMessenger(messenger);
        init();
    }

    protected void init() {
        initHandlers();
    }

    /**
     * In offline mode no connection is made, and only the handlers registered in the constructor
     * are active.
     */
    public void start() {
        if (!CPContext.get().isOfflineMode()) {
            login();
        }
    }

    /**
     * The caller blocks until a LoginResponse or LoginErrorResponse arrives. Both handlers set the
     * shared answered flag under the same lock that this method waits on.
     */
    private void login() {
        final ClientPlatform lock = this;
        final boolean[] answered = {false};
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final EnvConfig cfg = CPContext.get().getEnvConfig();
                // The login handlers are registered before connect is called, so an answer that
                // arrives right after connecting has a handler to receive it.
                Network.getManager().registerEventHandler(new IDisposableEventHandler<LoginResponse>() {
                    @Override
                    public void onEvent(LoginResponse event) {
                        Logger.info("User has logged in");
                        // The currency is upper-cased before storing, so a token currency of "eur"
                        // is kept as "EUR".
                        CPContext.get().setUserName(event.getToken().getUserName());
                        CPContext.get().setCurrency(event.getToken().getCurrency().toUpperCase());
                        // The old window session is cleared before the waiting thread is released,
                        // so start returns only after the new window id has been stored.
                        killWindowSession();
                        if (CPContext.get().getRegulationsConfig().isItaly()) {
                            Network.getServiceImplementation(IGameService.class).italyFunBonusGameMode(0);
                        }
                        synchronized (lock) {
                            answered[0] = true;
                            lock.notifyAll();
                        }
                    }
                }, LoginResponse.class);
                Network.getManager().registerEventHandler(new IDisposableEventHandler<LoginErrorResponse>() {
                    @Override
                    public void onEvent(LoginErrorResponse event) {
                        Logger.error("Cannot login! " + event.getError());
                        synchronized (lock) {
                            answered[0] = true;
                            lock.notifyAll();
                        }
                    }
                }, LoginErrorResponse.class);


                // The login request is sent only once the ConnectEvent arrives, and it uses the
                // EnvConfig captured when the worker task started.
                Network.registerEventHandler(new IEventHandler<ConnectEvent>() {
                    @Override
                    public void onEvent(ConnectEvent event) {
                        Logger.info("Connected.");
                        // cfg.getMode() must match a GameMode constant name, or valueOf throws and
                        // no login request is sent.
                        Network.getManager().getServiceImplementation(IAuthenticationService.class)
                                .login(cfg.getUsername(), cfg.getPassword(), GameMode.valueOf(cfg.getMode()), cfg.getClientVersion(), cfg.getLang(), cfg.getCasinoName(), null,cfg.getClientPlatform(), cfg.getClientType(), cfg.getMultiDialogSupport(), cfg.getDeliveryPlatform(), cfg.getDeviceFamily(), cfg.getOsName(), cfg.getWebChatSupport());
                        Logger.info("Try to login... " + cfg.getLoginInfo());
                    }
                }, ConnectEvent.class);
                Logger.info("Try to connect with OGW server... " + cfg.getConnectionInfo());
                Network.getManager().connect();
            }
        });
        // A flag records that a response arrived, so a notification sent before this thread reaches
        // wait is not lost.
        synchronized (lock) {
            try {
                // The loop rechecks the flag after each wake-up, so a spurious wake-up cannot end
                // the wait before an answer arrives.
                while (!answered[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A fresh window id becomes the session id of a new UserContext. The previous id is read from
     * storage before it is overwritten, so the server is asked to end that old window session
     * first. Then the new id is stored for the next login.
     */
    private void killWindowSession() {
        final String windowId = CPContext.get().generateWindowId();
        UserContext context = new UserContext();
        context.getLoginData().setSessionId(windowId);
        GameContext.setUserContext(context);
        String storedWindowId = CPContext.get().storage().get("CP_windowId");
        if (storedWindowId != null) {
            Network.getServiceImplementation(IGameService.class).killGameWindowSession(null, storedWindowId);
        }
        CPContext.get().storage().set("CP_windowId", windowId);
    }

    private void initHandlers() {
        Network.getServiceImplementation(IGameService.class);
        // The regulation checks are added on every GameLoginResponse. Outside Italy the credit
        // becomes the balance at once. In Italy the balance comes instead from the bonus and
        // table-money steps registered below.
        Network.registerEventHandler(new IEventHandler<GameLoginResponse>() {
            @Override
            public void onEvent(GameLoginResponse event) {
                initRegulations();
                if (!CPContext.get().getRegulationsConfig().isItaly()) {
                    CPContext.get().setBalance(event.getData().getCredit());
                    messenger.sendBalance(event.getData().getCredit());
                } else {
                    Network.getServiceImplementation(IGameService.class).getBonusesByContext("");
                }
            }
        }, GameLoginResponse.class);
        Network.registerEventHandler(new IEventHandler<GameDynamicBalanceChangeNotification>() {
            @Override
            public void onEvent(GameDynamicBalanceChangeNotification event) {
                // Only notifications whose balance type is 0 are applied. Updates are dropped
                // while the context is busy, and always in Italy mode.
                if (event.getData().getTypeBalance() == 0) {
                    if (!CPContext.get().isBusy() && !CPContext.get().getRegulationsConfig().isItaly()) {
                        CPContext.get().setBalance(event.getData().getBalanceInCents());
                        messenger.sendBalance(event.getData().getBalanceInCents());
                    }
                }
            }
        }, GameDynamicBalanceChangeNotification.class);
        // This check runs once at construction, so the three Italy handlers exist only if the
        // regulations config already reports Italy then.
        if (CPContext.get().getRegulationsConfig().isItaly()) {
            Network.registerEventHandler(new IEventHandler<GetBonusesByContextResponse>() {
                @Override
                public void onEvent(final GetBonusesByContextResponse response) {
                    // A zero or negative monetary balance shows no dialog, so no table-money
                    // transfer is requested.
                    if (response.getData().getMonetaryBalance() > 0) {
                        // longValue truncates the fraction, so a monetary balance of 12.7 becomes
                        // 12.
                        final Long rmAmount = new Double(response.getData().getMonetaryBalance()).longValue();
                        CPContext.get().getEventBus().fireEvent(
                                new ConfirmMessageEvent(
                                        "Italy regulation. Please choose amount to play (real money).",
                                        new IMessageCallback<String>() {
                                            @Override
                                            public void done(String v) {
                                                // The full amount is scaled to cents, so 12 sends
                                                // 1200, together with the unchanged FSB balance.
                                                Network.getServiceImplementation(IGameService.class).tableMoneyTransaction(rmAmount * 100, response.getData().getFsbBalance());
                                            }
                                        },
                                        new IMessageCallback<String>() {
                                            @Override
                                            public void done(String v) {
                                                // The half option is halved before scaling to cents,
                                                // so an amount of 5 sends 200 cents, matching the
                                                // label that shows the integer half 5/2 = 2.
                                                Network.getServiceImplementation(IGameService.class).tableMoneyTransaction((rmAmount / 2) * 100, response.getData().getFsbBalance());
                                            }
                                        },
                                        CPContext.get().getCurrencyFormatter().format(rmAmount),
                                        CPContext.get().getCurrencyFormatter().format(rmAmount / 2)
                                )
                        );
                    }
                }
            }, GetBonusesByContextResponse.class);
            Network.registerEventHandler(new IDisposableEventHandler<GetBonusesByContextErrorResponse>() {
                @Override
                public void onEvent(GetBonusesByContextErrorResponse response) {
                    // When the user dismisses the error dialog, switchToDemo runs, which shows a
                    // second dialog before the mode actually changes.
                    CPContext.get().getEventBus().fireEvent(new InfoMessageEvent(response.getData().getMessage(), new IMessageCallback<String>() {
                        @Override
                        public void done(String v) {
                            switchToDemo();
                        }
                    }, true));
                }
            }, GetBonusesByContextErrorResponse.class);
            Network.registerEventHandler(new IDisposableEventHandler<TableMoneyTransactionResponse>() {
                @Override
                public void onEvent(final TableMoneyTransactionResponse response) {
                    CPContext.get().getEventBus().fireEvent(
                            new InfoMessageEvent(
                                    "Transmission succeeded. Your participation code of this session is: " + response.getData().getLastRopCode(),
                                    new IMessageCallback<String>() {
                                        @Override
                                        public void done(String v) {
                                            // The balance is applied only after the user dismisses
                                            // the success dialog. The transferred amount is
                                            // rounded, so 1999.6 cents becomes 2000.
                                            CPContext.get().setBalance(Math.round(response.getData().getTotalTransferAmountInCents()));
                                            messenger.sendBalance(Math.round(response.getData().getTotalTransferAmountInCents()));
                                        }
                                    },
                                    true
                            )
                    );
                }
            }, TableMoneyTransactionResponse.class);
        }
        Network.registerEventHandler(new IEventHandler<ErrorNotification>() {
            @Override
            public void onEvent(ErrorNotification event) {
                CPContext.get().setErrorInfo(event.getData());
            }
        }, ErrorNotification.class);
        Network.registerEventHandler(new IEventHandler<RespGamingSessionTimerNotification>() {
            @Override
            public void onEvent(RespGamingSessionTimerNotification event) {
                // initRegulations reads this flag, so a SessionTimer is added only if this
                // notification was handled before a later GameLoginResponse.
                CPContext.get().getRegulationsConfig().setSessionTimer(true);
                CPContext.get().getRegulationsConfig().setSessionTimerValue(event.getData().getSessionTimerLimitMinutes());
            }
        }, RespGamingSessionTimerNotification.class);
        Network.registerEventHandler(new IEventHandler<DialogMessageResponse>() {
            @Override
            public void onEvent(DialogMessageResponse event) {
                CPContext.get().getEventBus().fireEvent(new InfoMessageEvent(event.getData().getMessage(), null, true));
            }
        }, DialogMessageResponse.class);
        // Only a switch to DEMO is acted on. Any other mode in the event is ignored here.
        CPContext.get().getEventBus().addHandler(SwitchGameModeEvent.class, new Handler<SwitchGameModeEvent>() {
            @Override
            public void handle(SwitchGameModeEvent event) {
                if (event.getMode() == com.bralevo.ngm.games.common4.core.model.GameMode.DEMO) {
                    switchToDemo();
                }
            }
        });
    }

    /**
     * Each regulation is added whenever its config flag is on, and this runs on every
     * GameLoginResponse.
     */
    private void initRegulations() {
        if (CPContext.get().getRegulationsConfig().isRealityCheck()) {
            RegulationManager.get().add(new RealityCheck());
        }
        if (CPContext.get().getRegulationsConfig().isSessionTimer()) {
            RegulationManager.get().add(new SessionTimer());
        }
    }

    /**
     * The mode changes only once the user dismisses the notice. The context is set to DEMO first,
     * then the network is disconnected, and then the game is told about the new mode and given a
     * fixed balance of 100000.
     */
    private void switchToDemo() {
        CPContext.get().getEventBus().fireEvent(new InfoMessageEvent(
                "Game will be switched to DEMO mode.",
                new IMessageCallback<String>() {
                    @Override
                    public void done(String v) {
                        CPContext.get().setGameMode(com.bralevo.ngm.games.common4.core.model.GameMode.DEMO);
                        Network.disconnect();
                        messenger.sendSwitchGameMode(com.bralevo.ngm.games.common4.core.model.GameMode.DEMO);
                        messenger.sendBalance(100000l);
                    }
                }
        ));
    }

}
