// Stand-in game module: the desktop launcher of the stand-in slot (GameTst), in the place of a module's own
// desktop entry. It starts the game through the frameworks' desktop host (JavaEntryPoint) with the command line.
package com.bralevo.ngm.android.tst;

import com.bralevo.ngm.games.common4.java.JavaEntryPoint;
import com.bralevo.ngm.uicore.GameCore;

public class GameTstJava extends JavaEntryPoint {

    public static void main(String[] args) {
        new GameTstJava().start(args);
    }

    @Override
    public GameCore createCore() {
        return new GameTst(this);
    }
}
