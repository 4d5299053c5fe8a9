/*
 * Debug panel section that edits the cascade reel rotation settings on top of the inherited reel
 * settings. The constructor puts in a cascade config object. setup then binds the input widgets
 * from the node config. initFields copies config values into the inputs, as numbers or
 * comma-separated lists, and saveFields reads them back. setup must run before initFields or
 * saveFields, because both use the looked-up inputs. Order lists are parsed through getOrder,
 * which keeps the previous order when the text cannot be parsed.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.ReelsConfigSection;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUCascadeReelsRotationConfig;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class CascadeReelsConfigSection extends ReelsConfigSection {

    protected SpinnerInput nextWaveDelay;
    protected TextInput startOrder;
    protected TextInput stopOrder;
    protected TextInput fallOrder;
    protected TextInput antcpFallOrder;
    protected TextInput antcpNextReelStopDelay;
    protected SpinnerInput chainBumpDelay;

    public CascadeReelsConfigSection() {
        // The casts in initFields and saveFields rely on reelsCfg holding this cascade config
        // type.
        reelsCfg = new UACUCascadeReelsRotationConfig();
    }


    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        nextWaveDelay = lookup("nextWaveDelay");
        startOrder = lookup("startOrder");
        stopOrder = lookup("stopOrder");
        fallOrder = lookup("fallOrder");
        antcpNextReelStopDelay = lookup("antcpNextReelStopDelay");
        antcpFallOrder = lookup("antcpFallOrder");
        chainBumpDelay = lookup("chainBumpDelay");
    }

    @Override
    public void initFields() {
        super.initFields();
        UACUCascadeReelsRotationConfig cfg = (UACUCascadeReelsRotationConfig) reelsCfg;
        nextWaveDelay.setValue(cfg.getNextWaveDelay());
        startOrder.setText(StringUtils.listToCSV(cfg.getStartOrder()));
        stopOrder.setText(StringUtils.listToCSV(cfg.getStopOrder()));
        fallOrder.setText(StringUtils.listToCSV(cfg.getFallOrder()));
        antcpFallOrder.setText(StringUtils.listToCSV(cfg.getAntcpFallOrder()));
        antcpNextReelStopDelay.setText(StringUtils.listToCSV(cfg.getAntcpNextReelStopDelay()));
        chainBumpDelay.setValue(cfg.getChainBumpDelay());
    }



    @Override
    public void saveFields() {
        super.saveFields();
        UACUCascadeReelsRotationConfig cfg = (UACUCascadeReelsRotationConfig) reelsCfg;
        // The spinner value is narrowed to int before it is stored.
        cfg.setNextWaveDelay((int) nextWaveDelay.getValue());
        cfg.setStartOrder(getOrder(startOrder, cfg.getStartOrder()));
        cfg.setStopOrder(getOrder(stopOrder, cfg.getStopOrder()));
        cfg.setFallOrder(getOrder(fallOrder, cfg.getFallOrder()));
        cfg.setAntcpFallOrder(getOrder(antcpFallOrder, cfg.getAntcpFallOrder()));
        cfg.setAntcpNextReelStopDelay(setReelDelays(antcpNextReelStopDelay, cfg.getAntcpNextReelStopDelay()));
        cfg.setChainBumpDelay((int) chainBumpDelay.getValue());
    }

    protected List<Integer> getOrder(TextInput el, List<Integer> defaultOrder) {
        List<Integer> result;
        String value = el.getText();
        // Clearing the text stores null in the config instead of keeping the current order.
        if (value.isEmpty()) {
            return null;
        }
        result = StringUtils.csvToList(value, StringUtils.StringConverter.TO_INT);
        // When csvToList returns null, the previous order is kept and the field is rewritten below
        // with it, so the input shows what was actually saved.
        if (result == null) {
            Logger.info("[DebugConfigScene] Cannot parse delays");
        } else {
            defaultOrder = result;
        }
        el.setText(StringUtils.listToCSV(defaultOrder));
        // A single 0 entry means random order. For example, the text "0" parses to [0], the field
        // keeps showing "0", and the shared RANDOM_ORDER list is returned instead.
        if (defaultOrder.size() == 1 && defaultOrder.get(0) == 0) {
            defaultOrder = UACUCascadeReelsRotationConfig.RANDOM_ORDER;
        }
        return defaultOrder;
    }
}
