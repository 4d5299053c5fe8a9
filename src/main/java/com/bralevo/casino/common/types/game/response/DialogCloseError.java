package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

/**
 * The close dialog error message
 */
public class DialogCloseError extends BaseError {
    /**
     * Ctor.
     * 
     * @param errorCode
     *            Error code
     */
    public DialogCloseError(int errorCode) {
        super(errorCode);
    }

    /**
     * Default constructor.
     */
    public DialogCloseError() {
        // Default error code 0 is passed up when no code is given.
        super(0);
    }
}
