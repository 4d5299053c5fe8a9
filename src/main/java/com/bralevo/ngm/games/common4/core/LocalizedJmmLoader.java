/*
 * Builds the list of language-, brand- and device-specific JMM files for a module and loads them
 * on top of the module's base config. loadModule first lets the parent load the module as given,
 * then updates the language from the loaded "config" section. It then uses prepareModule to build
 * a second module holding only the extra files, loads that, and merges it with the base result
 * before calling the caller's handler. The language field therefore changes during loading, and
 * prepareModule reads it.
 */
package com.bralevo.ngm.games.common4.core;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.project.LocalizedResourcesSupplier;
import com.bralevo.ngm.games.common4.core.utils.LocalizationUtils;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.loader.BaseJmmLoader;
import com.bralevo.ngm.uicore.project.loader.JmmLoader;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Jmm loader with added possibility to set localized by brand and language jmm files.
 */
public class LocalizedJmmLoader extends BaseJmmLoader {

    private String language;
    private String brand;
    private String resourcesMapUrl;

    public LocalizedJmmLoader(String language, String brand) {
        this.language = language;
        this.brand = brand;
    }

    @Override
    public void loadModule(final JMObject<JMNode> module, JMObject<JMNode> cfg, final JmmLoader.ModuleLoadHandler handler) {
        // The handler stores the resources-map URL, and the check below uses whatever the field
        // holds at that moment. When a URL is present it is appended to the module's own "jmms"
        // array, which changes the module object passed in.
        GameContext.cp().getResourcesMap(new Handler<String>() {
            @Override
            public void handle(String url) {
                resourcesMapUrl = url;
            }
        });
        if (resourcesMapUrl != null && !resourcesMapUrl.isEmpty() && module.contains("jmms")) {
            ((JMBasicArray<JMNode>)module.get("jmms")).add(resourcesMapUrl);
        }
            
        super.loadModule(module, cfg, new JmmLoader.ModuleLoadHandler() {
            @Override
            public void onModuleLoad(final JMObject<JMNode> baseConfig, Batch<String, JMObject<JMNode>> batch) {
                // The language must be updated before prepareModule runs, because the localized
                // file names are built from getLanguage().
                updateLanguage(baseConfig);
                int jmmCountLoadedByProps
                        = JMHelper.asArray(prepareModule(module).get("jmms")).size();
                // With no extra files, the base result goes straight to the caller. Otherwise a
                // second load of only those files runs with a null cfg, and its result is merged
                // with the base config.
                if (jmmCountLoadedByProps == 0) {
                    handler.onModuleLoad(baseConfig, batch);
                } else {
                    JMObject<JMNode> jmmsModule = prepareModule(module);
                    LocalizedJmmLoader.super.loadModule(jmmsModule, null, new JmmLoader.ModuleLoadHandler() {
                        @Override
                        public void onModuleLoad(JMObject<JMNode> cfg, Batch<String, JMObject<JMNode>> batch) {
                            JMObject<JMNode> merged = JMM.merge(baseConfig, cfg);
                            handler.onModuleLoad(merged, batch);
                        }
                    });
                }
            }
        });
    }

    private void updateLanguage(JMObject<JMNode> cfg) {
        language = LocalizedResourcesSupplier.getLanguage(language, (JMObject<JMNode>) cfg.get("config"));
    }

    /**
     * Returns null for null input. Otherwise it returns a new object whose single "jmms" array
     * lists, in this order: files from localizedBrandedJmms for language and brand, from
     * localization for language only, from branding for brand only, and then the device list.
     */
    public JMObject<JMNode> prepareModule(JMObject<JMNode> cfg) {
        if (cfg == null) {
            return null;
        }
        JMBasicArray jmms = new JMBasicArray();

        addJmms(jmms, LocalizationUtils.getLocalizedBrandedJmms(
                JMM.stringCollection(cfg.get("localizedBrandedJmms"), new ArrayList<String>()), getLanguage(), getBrand()));
        addJmms(jmms, LocalizationUtils.getLocalizedBrandedJmms(
                JMM.stringCollection(cfg.get("localization"), new ArrayList<String>()), getLanguage(), null));
        addJmms(jmms, LocalizationUtils.getBrandedJmms(JMM.stringCollection(cfg.get("branding"), new ArrayList<String>()),
                getBrand()));

        addJmms(jmms, getDeviceSpecificJmms(cfg));

        return new JMBasicObject<JMNode>("jmms", jmms);
    }

    private void addJmms(JMArray<JMNode> jmms, List<String> files) {
        for(String file: files) {
            jmms.add(file);
        }
    }

    /**
     * Phone is checked before tablet, and any other device maps to UNKNOWN.
     */
    private DeviceInfo.Type getDeviceType() {
        return Device.getInfo().isPhone() ? DeviceInfo.Type.PHONE
                : (Device.getInfo().isTablet() ? DeviceInfo.Type.TABLET : DeviceInfo.Type.UNKNOWN);
    }

    /**
     * The device type's lowercased string is used as the config key, so each device class reads
     * its own list of files.
     */
    private ArrayList<String> getDeviceSpecificJmms(JMObject<JMNode> cfg) {
        return JMM.stringCollection(cfg.get(getDeviceType().toString().toLowerCase()), new ArrayList<String>());
    }

    public String getBrand() {
        return brand;
    }

    public String getLanguage() {
        return language;
    }
}
