/*
 * Row whose control is a spinner input styled like the other debug rows, with defaults of step 1
 * and range 0 to 9999999 set in initUI. setup applies the control id to the spinner and then, only
 * when the spinner key holds an object, passes that object to the spinner's own setup, which runs
 * after the defaults and so can override them.
 */
package com.bralevo.ngm.uicore.module.debug.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.module.debug.ui.DebugUI;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class DebugSpinnerRow extends DebugEditRow {

    private SpinnerInput spinner;

    @Override
    protected void initUI() {
        super.initUI();
        spinner = new SpinnerInput();
        spinner.setTextFormat(DebugUI.DARK_24);
        spinner.setInputBackground(DebugUI.BG_MEDIUM_GREY);
        spinner.setButtonsBackground(DebugUI.BG_DARK_GREY);
        spinner.setUniformHeight(40);
        spinner.setMargin(0.f);
        AnchorLayout.setAnchors(spinner, "0 0 0 50%");
        addChildren(spinner);
        spinner.setStep(1);
        spinner.setMin(0);
        spinner.setMax(9999999);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        String controlId = cfg.getString(CFG.CONTROL_ID, null);
        if (controlId != null) {
            spinner.setId(controlId);
        }
        if (cfg.isObject(CFG.SPINNER)) {
            spinner.setup(JMM.toObject(cfg.get(CFG.SPINNER)));
        }
    }

    public interface CFG extends DebugEditRow.CFG {
        String SPINNER = "spinner";
    }
}
