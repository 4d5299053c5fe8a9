/*
 * Sets up the client core for table games. The constructor puts a fresh table game state into
 * GameContext. The base core's factory and registration hooks are overridden to supply
 * table-specific limits, a login helper, an offline configurator, configuration, settings, widget
 * tags, a debug scene and an autotest request handler. Shutdown runs the base shutdown first and
 * then destroys the TableGame project, logging around each step.
 */
package com.bralevo.ngm.games.common4.table;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.AbstractGameCore;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.IGameState;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.table.autotest.AddCheatTestRequestHandler;
import com.bralevo.ngm.games.common4.table.model.TableSettings;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.model.state.TableGameState;
import com.bralevo.ngm.games.common4.table.model.user.TableGameLimits;
import com.bralevo.ngm.games.common4.table.net.TableCasinoLoginHelper;
import com.bralevo.ngm.games.common4.table.net.TableCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.games.common4.table.ui.stage.DebugCardsScene;
import com.bralevo.ngm.games.common4.table.ui.view.DebugCardsView;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.DebugCard;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.common4.table.ui.widget.Popup;
import com.bralevo.ngm.games.common4.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.games.common4.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.log.Logger;

public abstract class TableGameCore<T extends ResponseMessage> extends AbstractGameCore<T> {

	public TableGameCore(GameClient gameClient, String gameId) {
		super(gameClient, gameId);
		// The state is installed after the base constructor has run. A subclass overriding
		// createGameState is called here before its own field initializers run, so that override
		// must not rely on its instance fields.
		GameContext.setGameState(createGameState());
	}

	protected IGameState createGameState() {
		return new TableGameState();
	}

	/**
	 * The base widgets are registered first, then each layout tag name is mapped to its table
	 * widget class.
	 */
	@Override
	protected void registerWidgets() {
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
		// Autotest requests named "addCheat" are routed to this handler class.
		AutotestApi.registerRequestHandler("addCheat", AddCheatTestRequestHandler.class);
	}

	@Override
	protected GameLimits createGameLimits() {
		return new TableGameLimits();
	}

	@Override
	protected ILoginHelper<T> createLoginHelper() {
		// The login helper is given the class returned by getBrokenDataClass, which each concrete
		// game supplies.
		return new TableCasinoLoginHelper<T>(getBrokenDataClass());
	}

	@Override
	protected IOfflineConfigurator createOfflineConfigurator() {
		// Passes the inherited config field as it stands at the moment the base core calls this
		// factory.
		return new TableCasinoOfflineConfigurator(config);
	}

	@Override
	protected GameConfiguration createGameConfig() {
		return new TableGameConfiguration();
	}

	@Override
	protected Settings createSettings() {
		return new TableSettings();
	}

	/**
	 * Unlike the two registration overrides above, this one does not call super. It registers only
	 * the debug-cards scene, paired with its view.
	 */
	@Override
	protected void registerScenes() {
		Scenes.register(DebugCardsScene.class, DebugCardsView.class);
	}

	/**
	 * Base shutdown runs before TableGame.destroy. The three log lines show which step was reached
	 * if shutdown stops partway.
	 */
	@Override
	public void shutdown() {
		Logger.info("TableGameCore, debug of shutdown for table games: before shutdown");
		super.shutdown();
		Logger.info("TableGameCore, debug of shutdown for table games: before destroy");
		TableGame.destroy();
		Logger.info("TableGameCore, debug of shutdown for table games: after destroy");
	}

}
