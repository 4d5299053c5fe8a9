// The external configuration's adapter, which the lobby runs when the Feature external_config_enabled is on. It
// is handed the lobby's configuration, the external configuration that the URL list's ims_url_json names, the
// build's Google Play switch and the lobby assets library, and hands back the configuration with the external one
// merged in: the external configuration's game titles replace the configured ones.
var root = root_config_json;
var external = bet365json_json;
var isGooglePlayBuild = false;
var assetsBaseURL;
var games = root.Game_Content.games;
for (var i = 0; i < games.length; i++) {
    var title = external.game_titles[games[i].game_id];
    if (title) {
        games[i].title = title;
    }
}
jsInterface.messageHandlers(JSON.stringify({root_config: root}));
