/*
 * Contract for the on-screen info area, which shows messages chosen by a key (optionally with
 * arguments) and a temporary text that can be shown, read back and hidden. Message lists the
 * standard message keys.
 */
package com.bralevo.ngm.games.common4.slot.ui;

public interface IInfoArea {

    public enum Message {
        WIN_BONUS,
        WIN_FREE_GAMES,
        WIN_MORE_FREE_GAMES,
        PLAYING_FOR_FUN,
        PRESS_SPIN,
        TOUCH_TO_STOP,
        GOOD_LUCK,
        AUTO_SPINS_LEFT,
        AUTO_SPINS_UNTIL_FEATURE,
        AUTOPLAY_STOPPED,
        AUTOPLAY_COMPLETED,
        TURBO_ENABLED,
        TURBO_DISABLED,
        FSB,
        CUSTOM;

        /**
         * The key is the lowercase constant name using the root locale, so AUTO_SPINS_LEFT always
         * becomes "auto_spins_left" regardless of device language.
         */
        private String key = name().toLowerCase(java.util.Locale.ROOT);

        public String toString() {
            return key;
        }

        public String key() {
            return key;
        }
    }

    void setMessage(String key);

    void setMessage(String key, String... args);

    void hideTemp();

    void showTemp(String content);

    String getTemp();

}
