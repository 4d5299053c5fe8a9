/*
 * Exception carrying a Gamstop self-exclusion message, either the built-in default or a given one.
 */
package com.bralevo.middle.userservice.external

class GamStopSelfExcludedException : Exception {

    constructor() : super("You've been self-excluded by external service Gamstop. Bye!") {

    }

    constructor(message: String) : super(message) {

    }

}
