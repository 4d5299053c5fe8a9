/*
 * Repoints a set of jackpot image resources to alternative artwork when the game's help
 * regulations contain the ITALY_SPAIN_REGULATION entry, and exposes that same check so other
 * jackpot code can hide regulated elements.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;

public class SLJackpot {

    /**
     * Entry looked for inside the help regulations; it is matched with contains(), not equality.
     */
    public static final String ITALY_SPAIN_REGULATION = "timebasedJackpotEnabled:false";

    public static void registerItalySpainRegulatedImages() {
        // Does nothing unless the check passes; when it does, the big_to_small images get their
        // _it_es variants, the daily ids get mini artwork and the weekly ids get midi artwork.
        if (isItalyRegulationEnabled()) {
            Resources.getProvider().getImage("big_to_small-0").setUrl("sportinglegends/big_to_small-0_it_es.png");
            Resources.getProvider().getImage("big_to_small-1").setUrl("sportinglegends/big_to_small-1_it_es.png");
            Resources.getProvider().getImage("daily-0").setUrl("sportinglegends/mini-0.png");
            Resources.getProvider().getImage("daily-1").setUrl("sportinglegends/mini-1.png");
            Resources.getProvider().getImage("daily-2").setUrl("sportinglegends/mini-2.png");
            Resources.getProvider().getImage("weekly-0").setUrl("sportinglegends/midi-0.png");
            Resources.getProvider().getImage("weekly-1").setUrl("sportinglegends/midi-1.png");
            Resources.getProvider().getImage("weekly-2").setUrl("sportinglegends/midi-2.png");
        }
    }

    public static boolean isItalyRegulationEnabled() {
        // A null help-regulations value counts as not enabled, so the contains() call is never
        // made on null.
        return GameContext.regulations().getHelpRegulations() != null && (GameContext.regulations().getHelpRegulations().contains(SLJackpot.ITALY_SPAIN_REGULATION));
    }
}
