/*
 * An ErrResponse subtype with no fields of its own. Its toString wraps the parent's text in a
 * GameUnavailableError label.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

public class GameUnavailableError extends ErrResponse {

    @Override
    public String toString() {
        return "GameUnavailableError{" +
                super.toString() +
                '}';
    }
}
