/*
 * Maps tile id strings to tile kinds, each carrying the icon shape that tiles of that kind use by
 * default. fromTileId is the entry point: each known id selects its constant, and null or any
 * other string falls back to GameTile1.
 */
package com.bralevo.unified.main.openedcategory.gametile

enum class GameTileType(val defaultIconType: IGameItemView.Type) {
    GameTile1(IGameItemView.Type.TILE_10x10),                   //tile_game:game_tile_1
    GameTile3(IGameItemView.Type.TILE_10x10),                   //tile_game:game_tile_3
    GameTile4(IGameItemView.Type.TILE_10x10),                   //tile_game:game_tile_4
    GameTile5(IGameItemView.Type.TILE_15x20),                   //tile_game:game_tile_5
    GameTile6(IGameItemView.Type.TILE_15x10),                   //tile_game:game_tile_6
    GameTile7_1(IGameItemView.Type.TILE_15x10),                 //tile_game:game_tile_7_type_1
    GameTile7_2(IGameItemView.Type.TILE_20x10),                 //tile_game:game_tile_7_type_2
    GameTile7_3(IGameItemView.Type.TILE_10x10)                  //tile_game:game_tile_7_type_3
    ;

    companion object {

        /**
         * For example, "tile_game:game_tile_7_type_2" yields GameTile7_2, whose default icon type
         * is TILE_20x10, while "tile_game:game_tile_2" matches no branch and yields GameTile1.
         */
        fun fromTileId(id: String?): GameTileType {
            return when (id) {
                "tile_game:game_tile_1" -> GameTile1
                "tile_game:game_tile_3" -> GameTile3
                "tile_game:game_tile_4" -> GameTile4
                "tile_game:game_tile_5" -> GameTile5
                "tile_game:game_tile_6" -> GameTile6
                "tile_game:game_tile_7_type_1" -> GameTile7_1
                "tile_game:game_tile_7_type_2" -> GameTile7_2
                "tile_game:game_tile_7_type_3" -> GameTile7_3
                else -> return GameTile1
            }
        }
    }
}
