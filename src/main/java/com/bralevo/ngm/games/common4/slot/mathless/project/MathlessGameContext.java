/*
 * Static holder for the single MathlessTypeResolver shared by the game. It must be set before any
 * spin, and destroy() puts it back to null.
 */
package com.bralevo.ngm.games.common4.slot.mathless.project;

import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessTypeResolver;

public class MathlessGameContext {

    private static MathlessTypeResolver typeResolver;

    private MathlessGameContext() {
    }

    public static MathlessTypeResolver getTypeResolver() {
        return typeResolver;
    }

    public static void setTypeResolver(MathlessTypeResolver typeResolver) {
        MathlessGameContext.typeResolver = typeResolver;
    }

    public static void destroy() {
        typeResolver = null;
    }

}
