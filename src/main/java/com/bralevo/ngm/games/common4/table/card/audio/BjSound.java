/*
 * Holds the blackjack table's named sound clips as static constants registered by id, and plays
 * them. A hand's score sound is chosen per hand: a blackjack gets its own clip, and any other
 * score is fetched by its point total used as the id. Playback can carry a callback timed by the
 * clip's length, or be deferred with playLater.
 */
package com.bralevo.ngm.games.common4.table.card.audio;

import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;

public class BjSound extends TableSound {
    public static final String AMBIENT_POOL = "music";
    public static final String VOICE_POOL = "voice";

    // common sounds
    public final static Sound PLACE_YOUR_BETS = register("place_your_bets");
    public final static Sound CARD_SLIDE_ON_TABLE = register("card_slide_on_table");
    public final static Sound CARD_FLIP = register("card_flip");
    public final static Sound CARD_DEAL = register("card_deal");
    // hands and results
    public final static Sound BLACKJACK = register("blackjack");
    public final static Sound YOU_WIN = register("you_win");
    public final static Sound WIN_SOUND = register("win_sound");
    public final static Sound WIN_SIDE_BET = register("win_side_bet");
    public final static Sound INSURANCE = register("insurance");
    public final static Sound PUSH = register("push");
    public final static Sound BUST = register("bust");
    // ambient
    public final static Sound AMBIENT = register("ambient");

    public static void playScore(Score score, Runnable onEnded) {
        play(getScoreSound(score), onEnded);
    }

    private static Sound getScoreSound(Score score) {
        // A non-blackjack score of 17 looks up the id "17".
        return score.isBlackjack() ? BLACKJACK : getSound(String.valueOf(score.getPoints()));
    }

    public static void play(Sound sound, Runnable onEnded) {
        sound.play();
        if (onEnded != null) {
            // The callback is timed by passing the clip's duration to Project.runAfter; with a
            // null callback the sound only plays.
            Project.runAfter(sound.getDuration(), onEnded);
        }
    }

    public static Sound getSound(String id) {
        Sound sound = getRegistered().get(id);
        // Ids missing from the registry go to register instead of returning null.
        return sound == null ? register(id) : sound;
    }

    public static void playLater(final Sound sound) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // A null sound is allowed here and skipped when the deferred task runs.
                if (sound != null) {
                    sound.play();
                }
            }
        });
    }
}
