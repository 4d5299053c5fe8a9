/*
 * Jackpot config that also reads the jackpot wheel, an ordered list of level names indexed by
 * wheel stop.
 */
package com.bralevo.ngm.games.common4.jackpot.dragon.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class DragonJackpotConfig extends JackpotConfig {
    private List<String> wheel;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        // The wheel is read only when "jackpot" is an object; otherwise it keeps its earlier
        // value, null by default.
        if(JMHelper.isObject(node.get("jackpot"))) {
            wheel = JMM.stringCollection(((JMObject<JMNode>) node.get("jackpot")).get("wheel"), new ArrayList<String>());
        }
    }

    public List<String> getWheel() {
        return wheel;
    }

    public void setWheel(List<String> wheel) {
        this.wheel = wheel;
    }

}
