/*
 * Static helper that builds a small debug label showing the configured language.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.debug;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public final class BjDebugUtils {

    private BjDebugUtils() {
    }

    public static Label createLanguageLabel() {
        final Label languageLabel = new Label();
        languageLabel.setBackground(new Background("#ddd"));
        languageLabel.setTextPadding(new Insets(3, 5));
        // Starts hidden, so a caller must make it visible; the language is read once here and the
        // text does not follow later changes.
        languageLabel.setVisible(false);
        languageLabel.setText("language: " + GameContext.config().getLanguage());
        AnchorLayout.setAnchors(languageLabel, "25px null null 60px");
        return languageLabel;
    }
}
