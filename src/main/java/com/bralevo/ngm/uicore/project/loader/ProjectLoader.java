/*
 * Drives start-up from a project file path: it reads build.properties (continuing even when that
 * fails), applies the window title and icon, loads the project config through a JmmLoader, picks
 * one module and loads it. Module loading runs a two-task ChainLoader, first the module's text
 * files and then its configs, and passes the result to the subclass's onModuleLoaded. On
 * Java-based platforms the module's window settings are applied right after the chain starts,
 * without waiting for it to finish.
 */
package com.bralevo.ngm.uicore.project.loader;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.loader.tasks.LoaderTask;
import com.bralevo.utils.PathUtils;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.HashMap;
import java.util.Map;

public abstract class ProjectLoader {

    protected static Log log = Logger.getLogger(ProjectLoader.class);

    /**
     * Trimmed "active" value from the project config; an empty value means no module preference.
     */
    private String moduleID;
    private JmmLoader jmmLoader;

    public void load(final String jmp) {
        // build.properties is requested by a relative name right after the base dir is set to the
        // parent folder of the project file.
        Resources.resetDirs();
        Resources.setBaseDir(PathUtils.parent(jmp));
        Resources.loadText("build.properties", new Callback<String>() {
            public void onSuccess(String data) {
                Project.setBuildInfo(JMM.parseProperties(data));
                onBuildInfoReady();
                loadProject(jmp);
            }
            // A missing build.properties only logs a warning; the same two steps as on success
            // still run, so loading continues.
            public void onFailure(Throwable t) {
                log.warn("Can't load build.properties. " + Reflection.simpleName(t) + ": " + t.getMessage());
                onBuildInfoReady();
                loadProject(jmp);
            }
        });
    }

    public void setJmmLoader(JmmLoader jmmLoader) {
        this.jmmLoader = jmmLoader;
    }
    protected JmmLoader getJmmLoader() {
        // Created lazily, so a JmmLoader set before the first use replaces the default.
        if (jmmLoader == null) {
            setJmmLoader(createJmmLoader());
        }
        return jmmLoader;
    }

    protected JmmLoader createJmmLoader() {
        return new BaseJmmLoader();
    }

    protected void onBuildInfoReady() {
        JMObject<JMNode> buildInfo = Project.buildInfo();
        Display display = Device.getDisplay();
        // The title falls back to an empty string when the key is absent.
        display.setTitle(buildInfo.getString("game.title", ""));
        display.setIcon("../icon-mdpi.png");
    }

    protected void loadProject(final String jmp) {
        getJmmLoader().loadProject(jmp, new Callback<JMObject<JMNode>>() {
            @Override
            public void onSuccess(JMObject<JMNode> config) {
                // Must be assigned before selectModule, because getActiveModule reads this field.
                moduleID = config.getString("active", "").trim();
                JMObject<JMNode> module = selectModule((JMObject<JMNode>)config.get("modules"));
                if (module == null) {
                    onProjectLoadFail(new IllegalArgumentException("selectModule return null"), jmp);
                } else {
                    // "common" is passed only when it is an object; otherwise null, and
                    // BaseJmmLoader then skips that merge.
                    loadModule(module, config.isObject("common") ? (JMObject<JMNode>)config.get("common") : null);
                }
            }
            @Override
            public void onFailure(Throwable t) {
                onProjectLoadFail(t, jmp);
            }
        });
    }

    /**
     * Select by "active" property or first module or null
     */
    public JMObject<JMNode> selectModule(JMObject<JMNode> modules) {
        // With no active id, the first field returned by fields() wins; with active "hd" and
        // modules sd and hd, hd is returned; with an id that matches nothing, an error is logged
        // and null is returned.
        if (modules != null && !modules.isEmpty()) {
            String id = getActiveModule();
            for (String mid : modules.fields()) {
                JMObject<JMNode> module = (JMObject<JMNode>)modules.get(mid);
                if (id == null || mid.equals(id)) {
                    return module;
                }
            }
            log.error("Can't find module \'" + moduleID + "\', check \'active\' property value in jmp");
        }
        return null;
    }

    protected String getActiveModule() {
        // Maps both null and empty to null, which selectModule treats as "take the first module".
        return (moduleID != null && !moduleID.isEmpty()) ? moduleID : null;
    }

    public void loadModule(final JMObject<JMNode> module, final JMObject<JMNode> common) {
        // Runs before the chain starts, so both tasks run after the module's dirs are set up.
        if (module.isObject("dirs")) {
            Resources.setupDirs((JMObject<JMNode>)module.get("dirs"));
        }

        // Texts load first, so onModuleLoaded is reached only after LoadTextTask has added the
        // texts to the provider and called its end callback.
        final ChainLoader loader = new ChainLoader();
        loader.addTask(new LoadTextTask(module));
        loader.addTask(new LoaderTask() {
            @Override
            public void start(final Runnable onEnd, final ChainLoader loader) {
                getJmmLoader().loadModule(module, common, new JmmLoader.ModuleLoadHandler() {
                    @Override
                    public void onModuleLoad(JMObject<JMNode> config, Batch<String, JMObject<JMNode>> batch) {
                        onModuleLoaded(module, config, batch);
                        // Called after onModuleLoaded; with the queue now empty, the chain returns
                        // to IDLE.
                        onEnd.run();
                    }
                });
            }
        });
        loader.start();

        if (Project.platformType().isJavaBased() && module.isObject("window")) {
            final JMObject<JMNode> windowCfg = (JMObject<JMNode>)module.get("window");
            // Null is the fallback for "pos", in which case positionWindow does nothing.
            final Pos align = Pos.parse(windowCfg.getString("pos"), null);

            final Runnable positionWindow = new Runnable() {
                @Override
                public void run() {
                    if (align != null) {
                        Device.getDisplay().alignWindow(align);
                    }
                }
            };

            // Fullscreen takes priority over "size" and is deferred through runLater; the
            // alignment is not applied in this case.
            if (windowCfg.getBoolean("fullscreen", false)) {
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        Device.getDisplay().setFullScreen(true);
                    }
                });

            } else if (windowCfg.contains("size")) {
                IPoint2D size = JMM.point2D(windowCfg.get("size"));
                // Coordinates are truncated to int, e.g. a size of 800.7 by 600 requests 800x600,
                // and the alignment runs as the resize callback.
                Device.getDisplay().requestWindowResize((int) size.x(), (int) size.y(), positionWindow);

            } else {
                // With neither fullscreen nor a size, the window is aligned at once.
                positionWindow.run();
            }
        }
    }

    protected void onProjectLoadFail(Throwable t, String jmp) {
        log.error("Can't load project \'" + jmp + "\'", t);
    }

    protected abstract void onModuleLoaded(JMObject<JMNode> module, JMObject<JMNode> config, Batch<String, JMObject<JMNode>> batch);

    /**
     * Loads the module's "texts" entries, a map from text id to path, and registers each loaded
     * text under its id.
     */
    static class LoadTextTask extends LoaderTask {

        Map<String, String> textUrls = new HashMap<>();

        public LoadTextTask(JMObject<JMNode> module) {
            if (module.isObject("texts")) {
                JMObject<JMNode> texts = JMM.toObject(module.get("texts"));
                for (String id : texts.fields()) {
                    textUrls.put(id, texts.getString(id));
                }
            }
        }

        @Override
        public void start(final Runnable onEnd, ChainLoader loader) {
            // A module without texts ends the task at once, so the chain continues.
            if (textUrls.isEmpty()) {
                onEnd.run();
                return;
            }

            Resources.loadTexts(new Handler<Batch<String, String>>() {
                @Override
                public void handle(Batch<String, String> batch) {
                    Map<String, Future<String>> futures = batch.getItemsMap();
                    for (String id : textUrls.keySet()) {
                        // Batch results are keyed by path, so each id finds its result through its
                        // own path; a failed load is logged and skipped, and the task still ends.
                        Future<String> future = futures.get(textUrls.get(id));
                        if (future.hasException()) {
                            Logger.warn("Can't load \'" + textUrls.get(id) + "\'", future.exception());
                        } else {
                            Resources.getProvider().addText(id, future.data());
                        }
                    }
                    onEnd.run();
                }
            }, textUrls.values().toArray(new String[textUrls.size()]));
        }
    }
}
