/*
 * Confirm popup with a second, smaller text line called text_small. The four-argument show sets or
 * hides that line and then opens the popup through the inherited three-argument show.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.ui.widget.NonModalConfirmPopup;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;

public class MultilineConfirmPopup extends NonModalConfirmPopup {

  protected Label subText;

  @Override
  public void setup(JMObject<JMNode> cfg) {
    super.setup(cfg);
    subText = (Label) lookup("text_small");
  }

  public void show(String text, String subText, Handler<ActionEvent> onConfirm, Handler<ActionEvent> onCancel) {
    // A null subText hides the label and leaves its previous text in place; the parameter shadows
    // the field, so this.subText is the label.
    if (subText != null) this.subText.setText(subText);
    this.subText.setVisible(subText != null);
    show(text, onConfirm, onCancel);
  }

}
