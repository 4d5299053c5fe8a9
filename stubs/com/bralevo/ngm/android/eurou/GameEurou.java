// Stand-in game module: the second game of the stand-in game tour, the module entry of game code eurou
// (com.bralevo.ngm.android.<code>.Game<Code>, PlatformGameInfo.coreClass): the stand-in roulette (GameRou) under a
// second code. Its module folder (brand/games/1.0/eurou) holds the roulette's project with its own game code.
package com.bralevo.ngm.android.eurou;

import com.bralevo.ngm.android.rou.GameRou;

public class GameEurou extends GameRou {
}
