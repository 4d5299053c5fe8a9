/*
 * Base core for table games. The constructor puts a table game state into the shared GameContext.
 * The overridden AbstractGameCore hooks supply table-specific widgets, autotest handlers, limits,
 * login helper, offline configurator, config parser, settings and scenes. On shutdown the table
 * game is destroyed before the inherited shutdown runs.
 */
package com.bralevo.ngm.games.common.table;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.AbstractGameCore;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.state.IGameState;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.net.ILoginHelper;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.table.autotest.AddCheatTestRequestHandler;
import com.bralevo.ngm.games.common.table.model.TableSettings;
import com.bralevo.ngm.games.common.table.model.config.TableConfigurationParser;
import com.bralevo.ngm.games.common.table.model.state.TableGameState;
import com.bralevo.ngm.games.common.table.model.user.TableGameLimits;
import com.bralevo.ngm.games.common.table.net.TableCasinoLoginHelper;
import com.bralevo.ngm.games.common.table.net.TableCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.ui.stage.DebugCardsScene;
import com.bralevo.ngm.games.common.table.ui.view.DebugCardsView;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.DebugCard;
import com.bralevo.ngm.games.common.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.common.table.ui.widget.Popup;
import com.bralevo.ngm.games.common.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Widgets;

/**
 * Parent class for all table games.
 *
 * @param <T> type of response message
 */
public abstract class TableGameCore<T extends ResponseMessage> extends AbstractGameCore<T> {

    public TableGameCore(GameClient gameClient, String gameCode) {
        super(gameClient, gameCode);
        // The state is set in the constructor after the super call, so a subclass overriding
        // createGameState runs before its own field initializers.
        GameContext.setGameState(createGameState());
    }

    /**
     * Hook for subclasses to supply their own state type; because the constructor calls it, it
     * must not depend on subclass fields.
     */
    protected IGameState createGameState() {
        return new TableGameState();
    }

    @Override
    protected void registerWidgets() {
        // Base widgets are registered first; each string key below maps to the widget class
        // registered with it.
        super.registerWidgets();

        Widgets.register("chips-panel", ChipsPanel.class);
        Widgets.register("golden-chips-panel", GoldenChipsPanel.class);
        Widgets.register("chip-stack", ChipStack.class);
        Widgets.register("bet-area", BetArea.class);
        Widgets.register("card", ImageCard.class);
        Widgets.register("debug-card", DebugCard.class);
        Widgets.register("popup", Popup.class);
        Widgets.register("settings", SettingsPopup.class);
        Widgets.register("win-panel", WinPanel.class);
        Widgets.register("bottom-panel", BottomPanel.class);
    }

    @Override
    protected void registerTestRequestHandlers() {
        super.registerTestRequestHandlers();

        // Adds the "addCheat" request on top of the base handlers.
        AutotestApi.registerRequestHandler("addCheat", AddCheatTestRequestHandler.class);
    }

    @Override
    protected GameLimits createGameLimits() {
        return new TableGameLimits();
    }

    @Override
    protected ILoginHelper<T> createLoginHelper() {
        // The helper shares the response type T of this core and is given the broken-data class.
        return new TableCasinoLoginHelper<>(getBrokenDataClass());
    }

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        return new TableCasinoOfflineConfigurator(config);
    }

    @Override
    protected GameConfiguration parseGameConfig(JMObject<JMNode> config) {
        // Builds the table configuration from the raw JMObject through TableConfigurationParser.
        return new TableConfigurationParser(config).getConfig();
    }

    @Override
    protected Settings createSettings() {
        return new TableSettings();
    }

    @Override
    protected void registerScenes() {
        // Does not call super, so this class registers only the debug-cards scene, pairing
        // DebugCardsScene with DebugCardsView.
        Scenes.register(DebugCardsScene.class, DebugCardsView.class);
    }

    @Override
    protected void initCommunication() {
        // Only delegates to the base implementation.
        super.initCommunication();
    }

    @Override
    public void shutdown() {
        // The table game is torn down first; the base shutdown follows.
        TableGame.destroy();
        super.shutdown();
    }
}
