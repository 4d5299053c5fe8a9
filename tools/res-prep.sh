#!/usr/bin/env bash
# res-prep.sh AAR_DIR UNPACK_DIR MANIFEST APP_RES GEN_DIR AP_OUT FRAMEWORK_RES
# ONE aapt (v1) run over the app res + every AAR's res: the app R, every AAR R and the .ap_ share one id table.
set -euo pipefail
aars=$1; un=$2; man=$3; appres=$4; gen=$5; ap=$6; fw=$7
mkdir -p "$un" "$gen"; pkgs=(); resargs=(-S "$appres")
for f in "$aars"/*.aar; do
  n=$(basename "$f" .aar); d="$un/$n"
  if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
    # aapt1 dialect fixes for AAPT2-era res
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); resargs+=(-S "$d/res")
  fi
done
# the app's own R packages beside the manifest's: the code imports R from each of them
pkgs+=(com.bralevo.middle com.bralevo.gameplatform com.bralevo.nativeclient.commons com.playgunlake.app.play.us)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m -J "$gen" --auto-add-overlay -M "$man" "${resargs[@]}" -A "$appres/../assets" --extra-packages "$extra" -I "$fw" -F "$ap"
echo "res-prep: ${#resargs[@]} res args; R -> $gen; resources -> $ap"
