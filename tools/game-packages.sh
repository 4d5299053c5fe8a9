#!/usr/bin/env bash
# game-packages.sh DATA_DIR OUT_DIR MODULE... : packs each game module folder DATA_DIR/MODULE (e.g. brand/games/1.0/rou,
# the games CDN's <version>/<id>) as the game downloader fetches it: each of its folders into OUT_DIR/MODULE/<folder>.zip
# (the general package, one a language), and the module's assets list OUT_DIR/MODULE/<id>_assets.json, which names each
# package with its md5.
set -euo pipefail
data=$1; out=$2; shift 2
for module in "$@"; do
  id=$(basename "$module"); mkdir -p "$out/$module"; files=()
  for dir in "$data/$module"/*/; do
    name=$(basename "$dir").zip; rm -f "$out/$module/$name"
    jar --create --no-manifest --file "$out/$module/$name" -C "$dir" .
    files+=("{\"location\": \"$name\", \"md5\": \"$(md5sum < "$out/$module/$name" | cut -d' ' -f1)\"}")
  done
  (IFS=,; echo "{\"module\": \"$id\", \"files\": [${files[*]}]}") > "$out/$module/${id}_assets.json"
  echo "game-packages: $module -> $out/$module"
done
