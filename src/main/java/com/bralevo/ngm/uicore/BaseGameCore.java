/*
 * Game core that loads a project file and then starts the game. init registers scenes and hands
 * the file to a loader. Once the module data arrives, the loader sets up the Project and calls
 * startGame inside a task queued with Project.runLater. Subclasses supply the scenes and the start
 * logic.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.loader.ProjectLoader;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.log.Logger;

/**
 * The GameCore is responsible for Game initialization and UiCore creation.
 *
 */
public abstract class BaseGameCore extends GameCore {

    /**
     * Project file for GameCore internal use
     */
    private String project;

    /**
     *
     * @param project project file
     */
    public BaseGameCore(GameClient gameClient, String project) {
        // The super constructor already runs GameCore.initialize and its register hooks, so those
        // hooks still see project as null.
        super(gameClient);
        this.project = project;
    }

    @Override
    public void init() {
        registerScenes();
        loader().load(project);
    }

    /**
     * Each call creates a new JMPLoader. Override it to supply a different ProjectLoader.
     */
    protected ProjectLoader loader() {
        return new JMPLoader(this);
    }

    protected abstract void registerScenes();

    protected abstract void startGame();

    public static class JMPLoader extends ProjectLoader {

        BaseGameCore gameCore;

        public JMPLoader(BaseGameCore gameCore) {
            this.gameCore = gameCore;
        }

        @Override
        public void onModuleLoaded(JMObject<JMNode> conf, JMObject<JMNode> moduleData, Batch<String, JMObject<JMNode>> confs) {
            // Log config files that failed to load
            if (confs.hasFails()) {
                proceedLoadErrors(confs);
            }
            // Failed config files are only logged. Setup and startGame still run with whatever
            // module data was loaded.
            Project.runLater(new Runnable() {
                public void run() {
                    Project.setup(moduleData);
                    gameCore.startGame();
                }
            });
        }

        protected void proceedLoadErrors(Batch<String, JMObject<JMNode>> confs) {
            for (String file : confs.getKeys()) {
                Future<JMObject<JMNode>> result = confs.getItem(file);
                if (result.hasException()) {
                    Logger.error("Config file " + file + " wasn't loaded correctly", result.exception());
                }
            }
        }
    }
}
