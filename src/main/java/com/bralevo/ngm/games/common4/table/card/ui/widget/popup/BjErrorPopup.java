/*
 * Fading error popup that shows a chip-styled message and hides itself after the game flow's error
 * delay. show cancels any pending hide timer and schedules a new one, and hide cancels it again.
 * Empty onShow and onHide overrides stop BjFadePopup's control panel changes from running for this
 * popup. wrapText can pre-break a message into lines of a configured length before it goes to
 * setMessage.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.GameFlowConfig;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.timer.Timer;

public class BjErrorPopup extends BjFadePopup {

  public static final String RED_CHIP = "red_chip";
  public static final String WHITE_CHIP = "white_chip";
  protected static final String KEY_MAX_CHARS_IN_LINE = "max_chars_in_line";

  protected Label messageLabel;
  protected Timer.Handle timer;
  /**
   * Stays 0 unless the config sets max_chars_in_line, and 0 turns wrapText into a no-op.
   */
  protected int maxCharsInLine;

  @Override
  public void setup(JMObject<JMNode> cfg) {
    super.setup(cfg);
    messageLabel = (Label) lookup("message");
    if (cfg.contains(KEY_MAX_CHARS_IN_LINE)) {
      maxCharsInLine = cfg.getInt(KEY_MAX_CHARS_IN_LINE);
    }
  }

  public void setMessage(String chip, String msg) {
    // popupPanel must be a MultistatePanel; the chip name, such as RED_CHIP or WHITE_CHIP, selects
    // its visual state.
    MultistatePanel root = (MultistatePanel) popupPanel;
    root.setState(chip);
    messageLabel.setText(msg);
  }

  /**
   * Breaks text on spaces into lines of about maxCharsInLine characters; zero or less leaves it
   * unchanged. With a limit of 10, "aaaa bbbbbb" gives "aaaa bbbbbb" length 11, two lines, so a
   * newline comes before "bbbbbb".
   */
  public String wrapText(String text) {
    if (maxCharsInLine > 0) {
      String[] words = text.split(" ");
      StringBuilder builder = new StringBuilder();
      int line = 1;
      for (String word : words) {
        builder.append(word);
        int currentLine = getLinesCount(builder);
        // The length check skips the first word. When a word pushes the count onto a new line, the
        // space appended before it becomes the newline.
        if (line != currentLine && builder.length() > word.length()) {
          builder.setCharAt(builder.length() - word.length() - 1, '\n');
        }
        builder.append(' ');
        line = currentLine;
      }
      text = builder.toString();
    }
    return text;
  }

  protected int getLinesCount(StringBuilder builder) {
    // Uses the whole buffer length, trailing space and earlier newlines included. For example, 21
    // characters with a limit of 10 gives ceil(2.1) = 3.
    return (int) Math.ceil((builder.length() * 1.0) / maxCharsInLine);
  }

  /**
   * Empty on purpose, so this popup does not hide the control panel menu or change UI element
   * state.
   */
  @Override
  protected void onShow() {
  }

  @Override
  protected void onHide() {
  }

  @Override
  public void show() {
    // Cancelling first means a repeated show restarts the delay instead of leaving an older timer
    // to hide the new message early.
    if (timer != null) {
      timer.cancel();
    }
    super.show();
    timer = Project.runAfter(((GameFlowConfig) BjGame.config().getConfigItem("game_flow")).getErrorHideDelay(), new Runnable() {
      @Override
      public void run() {
        hide();
      }
    });
  }

  @Override
  public void hide() {
    timer.cancel();
    super.hide();
  }

}
