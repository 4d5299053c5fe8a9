/*
 * Names every key the engine handles and maps PlayN keys onto them by matching names, falling back
 * to UNKNOWN. The four modifier keys map to single bits, and modsDump turns a combined mask back
 * into readable text.
 */
package com.bralevo.ngm.uicore.events.manager.keyboard;

/**
 * The keys the engine knows, one for each PlayN key of the same name. The modifier keys carry a
 * bit of the modifier mask that key events report.
 */
public enum Key {
    A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, K0, K1, K2, K3, K4,
    K5, K6, K7, K8, K9, NP0, NP1, NP2, NP3, NP4, NP5, NP6, NP7, NP8, NP9, NP_ADD, NP_DECIMAL,
    NP_DELETE, NP_DIVIDE, NP_MULTIPLY, NP_NUM_LOCK, NP_SUBTRACT, NP_DOWN, NP_LEFT, NP_RIGHT, NP_UP, F1,
    F2, F3, F4, F5, F6, F7, F8, F9, F10, F11, F12, AMPERSAND, ASTERISK, AT, BACKQUOTE, BACKSLASH, BANG,
    CIRCUMFLEX, COLON, COMMA, DOLLAR, DOUBLE_QUOTE, EQUALS, GREATER, HASH, LEFT_BRACE, LEFT_BRACKET,
    LEFT_PAREN, LESS, MINUS, MULTIPLY, PERCENT, PERIOD, PLUS, QUOTE, RIGHT_BRACE, RIGHT_BRACKET,
    RIGHT_PAREN, SEMICOLON, SLASH, SPACE, TILDE, QUESTION_MARK, UNDERSCORE, VERTICAL_BAR, ALT, CONTROL,
    CAPS_LOCK, SHIFT, META, DOWN, END, HOME, LEFT, PAGE_UP, PAGE_DOWN, RIGHT, UP, BACKSPACE, DELETE,
    ENTER, INSERT, TAB, ESCAPE, PAUSE, PRINT_SCREEN, SCROLL_LOCK, WINDOWS, MEDIA_CLOSE, MEDIA_EJECT,
    MEDIA_FAST_FORWARD, MEDIA_NEXT, MEDIA_PAUSE, MEDIA_PLAY, MEDIA_PLAY_PAUSE, MEDIA_PREVIOUS,
    MEDIA_RECORD, MEDIA_REWIND, MEDIA_STOP, BLUE, GREEN, RED, YELLOW, APP_SWITCH, AVR_INPUT, AVR_POWER,
    BACK, BOOKMARK, BREAK, BUTTON_1, BUTTON_2, BUTTON_3, BUTTON_4, BUTTON_5, BUTTON_6, BUTTON_7,
    BUTTON_8, BUTTON_9, BUTTON_10, BUTTON_11, BUTTON_12, BUTTON_13, BUTTON_14, BUTTON_15, BUTTON_16,
    BUTTON_A, BUTTON_B, BUTTON_C, BUTTON_L1, BUTTON_L2, BUTTON_MODE, BUTTON_R1, BUTTON_R2,
    BUTTON_SELECT, BUTTON_START, BUTTON_THUMBL, BUTTON_THUMBR, BUTTON_X, BUTTON_Y, BUTTON_Z, CALL,
    CAMERA, CAPTIONS, CHANNEL_DOWN, CHANNEL_UP, CLEAR, DPAD_CENTER, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT,
    DPAD_UP, DVR, ENDCALL, ENVELOPE, EXPLORER, FOCUS, FORWARD, FORWARD_DEL, FUNCTION, GUIDE,
    HEADSETHOOK, INFO, MENU, MUTE, NOTIFICATION, NUM, PICTSYMBOLS, POWER, SEARCH, SETTINGS, SOFT_LEFT,
    SOFT_RIGHT, STAR, STB_INPUT, STB_POWER, SWITCH_CHARSET, SYM, SYSRQ, TV, TV_INPUT, TV_POWER,
    VOLUME_DOWN, VOLUME_MUTE, VOLUME_UP, WINDOW, ZOOM_IN, ZOOM_OUT, UNKNOWN;

    /**
     * Bits 1, 2, 4 and 8, in this order, are what modsDump reads as shift, ctrl, alt and meta, so
     * these values and its name list must stay aligned.
     */
    public static final int MOD_SHIFT = 1;
    public static final int MOD_CONTROL = 2;
    public static final int MOD_ALT = 4;
    public static final int MOD_META = 8;

    /** The engine key of a PlayN key. */
    public static Key of(playn.core.Key key) {
        // A null key, or a PlayN key whose name has no engine key here, comes back as UNKNOWN
        // rather than null.
        return key == null ? UNKNOWN : parse(key.name(), UNKNOWN);
    }

    /** The key of the given name (any case), or the default. */
    public static Key parse(String name, Key defaultValue) {
        if (name != null) {
            // Scans all values on each call; the name is trimmed and compared ignoring case, so "
            // shift " finds SHIFT, and a null name gives the default.
            for (Key key : values()) {
                if (key.name().equalsIgnoreCase(name.trim())) {
                    return key;
                }
            }
        }
        return defaultValue;
    }

    /** The modifier bit of this key, 0 for a key that is no modifier. */
    public int getModMask() {
        // Only these four keys carry a bit; every other key returns 0, so OR-ing its mask into a
        // combined mask changes nothing.
        switch (this) {
            case SHIFT:
                return MOD_SHIFT;
            case CONTROL:
                return MOD_CONTROL;
            case ALT:
                return MOD_ALT;
            case META:
                return MOD_META;
            default:
                return 0;
        }
    }

    /** The modifiers of a mask as text, e.g. "shift+ctrl". */
    public static String modsDump(int modifiers) {
        StringBuilder sb = new StringBuilder();
        String[] names = {"shift", "ctrl", "alt", "meta"};
        for (int i = 0; i < names.length; i++) {
            // Bit i stands for names[i]: a mask of 3 gives "shift+ctrl", 12 gives "alt+meta", 0
            // gives "none", and bits above 8 are ignored.
            if ((modifiers & (1 << i)) != 0) {
                sb.append(sb.length() > 0 ? "+" : "").append(names[i]);
            }
        }
        return sb.length() > 0 ? sb.toString() : "none";
    }
}
