/*
 * Loads a project's module configuration in passes and keeps the full first result until setup
 * applies it. On the first onModuleLoaded call it stores the complete config in fullCfg but hands
 * the parent only the config and variables sections. Each later call merges its config with
 * fullCfg in a deferred task. A loading flag and a one-shot callback allow only one load at a
 * time. setup consumes fullCfg, which also makes the next load count as a first pass again.
 */
package com.bralevo.ngm.games.common4.core;

import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.BaseGameCore;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.loader.JmmLoader;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads JMM's for an active device module.
 * The other config values, except of resources are loaded from a base module. At the end, they are merged in one config.
 */
public class LocalizedJMPLoader extends BaseGameCore.JMPLoader {

    private JMObject<JMNode> fullCfg;
    private boolean loading;
    private Runnable callback;

    public LocalizedJMPLoader(BaseGameCore core) {
        super(core);
    }

    public LocalizedJMPLoader(BaseGameCore core, JmmLoader loader) {
        super(core);
        setJmmLoader(loader);
    }

    /**
     * When the parent names no module, mobile devices fall back to "phone" and all others to
     * "unknown". Locale.ROOT keeps the lowercase form independent of the default locale.
     */
    @Override
    protected String getActiveModule() {
        String activeModule = super.getActiveModule();
        if (activeModule == null) {
            DeviceInfo.Type deviceType = Device.isMobile() ? DeviceInfo.Type.PHONE : DeviceInfo.Type.UNKNOWN;
            activeModule = deviceType.name().toLowerCase(java.util.Locale.ROOT);
        }
        return activeModule;
    }

    /**
     * Picks the module whose field name equals the active module. With no match it returns the
     * first entry: for example, active "unknown" against {phone, tablet} gives phone. It returns
     * null only when modules is null or empty.
     */
    @Override
    public JMObject<JMNode> selectModule(JMObject<JMNode> modules) {
        if (modules == null || modules.isEmpty()) {
            return null;
        }
        String activeModule = getActiveModule();
        if (activeModule != null) {
            for (String name : modules.fields()) {
                if (activeModule.equals(name)) {
                    return (JMObject<JMNode>) modules.get(name);
                }
            }
        }
        return JMHelper.asObject(modules.iterator().next(), null);
    }

    // loading

    protected void startLoading(Runnable callback) {
        if (loading) {
            throw new IllegalStateException("Cannot load project. Loading already in progress.");
        }
        loading = true;
        this.callback = callback;
    }

    /**
     * Clears the flag and the stored callback before running the callback. The callback can
     * therefore start another load without tripping the in-progress check, and the new load's
     * callback is not wiped.
     */
    protected void finishLoading() {
        loading = false;
        if (callback != null) {
            Runnable current = callback;
            callback = null;
            current.run();
        }
    }

    @Override
    public void load(String modulePath) {
        startLoading(null);
        super.load(modulePath);
    }

    public void loadProject(String modulePath, Runnable callback) {
        startLoading(callback);
        super.loadProject(modulePath);
    }

    @Override
    public void onModuleLoaded(JMObject<JMNode> module, JMObject<JMNode> cfg, Batch<String, JMObject<JMNode>> jmmBatch) {
        // A null fullCfg marks the first pass: the whole cfg is kept, the parent sees only
        // getBaseCfg's reduced copy, and loading finishes at once.
        if (fullCfg == null) {
            fullCfg = cfg;
            super.onModuleLoaded(module, getBaseCfg(fullCfg), jmmBatch);
            finishLoading();
        } else {
            if (jmmBatch.hasFails()) {
                proceedLoadErrors(jmmBatch);
            }
            // Later passes merge inside Project.runLater, so finishLoading and the caller's
            // callback run only after the merge.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    JMM.merge(fullCfg, cfg);
                    finishLoading();
                }
            });
        }
    }

    /**
     * Shares the config and variables nodes with cfg and supplies empty scenes and resources
     * objects, so the parent's first pass sets up nothing from scenes or resources.
     */
    protected JMObject<JMNode> getBaseCfg(JMObject<JMNode> cfg) {
        JMObject<JMNode> baseCfg = new JMBasicObject<>();
        baseCfg.put("config", (JMNode) cfg.get("config"));
        baseCfg.put("variables", (JMNode) cfg.get("variables"));
        baseCfg.put("scenes", new JMBasicObject<>());
        baseCfg.put("resources", new JMBasicObject<>());
        return baseCfg;
    }

    @Override
    protected void proceedLoadErrors(Batch<String, JMObject<JMNode>> jmmBatch) {
        List<String> incorrectFiles = new ArrayList<>();
        for (String key : jmmBatch.getKeys()) {
            Future<JMObject<JMNode>> jmmFuture = jmmBatch.getItem(key);
            if (jmmFuture.hasException()) {
                Throwable e = jmmFuture.exception();
                Logger.warn("Config file '" + key + "' wasn't loaded correctly, " + Reflection.simpleName(e) + " " + e.getMessage());
                if (e instanceof DataException && ! isHtmlPage(((DataException)e).getData())) {
                	incorrectFiles.add(key);
                }
            }
        }
        if (!incorrectFiles.isEmpty() && GameContext.cp() != null) {
            GameContext.cp().sendListOfFailedJmms("Configuration file(s) error: <br>[" + StrUtils.implode(incorrectFiles, ",<br>") + "]");
        }
    }
    
    private boolean isHtmlPage(Object data) {
    	return data.toString().contains("html") && data.toString().contains("body");
    }

    /**
     * Resets the variables config before applying fullCfg, then drops fullCfg, so a second call
     * does nothing until another load runs.
     */
    public void setup() {
        if (fullCfg != null) {
            Project.getVariables().resetConfig();
            Project.setup(fullCfg);
            fullCfg = null;
        }
    }

}
