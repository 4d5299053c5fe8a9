#!/usr/bin/env bash
# select-sources.sh LEFT_OUT OUT_DIR SRC_ROOT... : links every source file under the SRC_ROOTs into OUT_DIR, less the
# paths that LEFT_OUT names (one path a line, relative to its source root; a path ending in / names a whole folder;
# '#' starts a comment). kotlinc and javac both compile OUT_DIR, so the one list is honoured by both.
set -euo pipefail
list=$1; out=$2; shift 2
rm -rf "$out"; mkdir -p "$out"
for root in "$@"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') |
    awk -v list="$list" 'BEGIN { while ((getline l < list) > 0) { sub(/#.*/, "", l); gsub(/[ \t]+$/, "", l); if (l != "") p[++n] = l } }
      { for (i = 1; i <= n; i++) if (index($0, p[i]) == 1 && (substr(p[i], length(p[i])) == "/" || length($0) == length(p[i]))) next; print }' |
    while IFS= read -r f; do mkdir -p "$out/$(dirname "$f")"; ln -s "$(cd "$root" && pwd)/$f" "$out/$f"; done
done
echo "select-sources: $(find "$out" -type l | wc -l) files in $out"
