#!/bin/bash
# Compile the app's and the AARs' resources with Debian's aapt v1 (see BUILD-NOTES Q2).
# Usage: aapt.sh <main-dir> <aar-dir> <target-dir> <app-package> <android-all.jar> [extra-packages]
#   <main-dir>        holds AndroidManifest.xml, res/ and optionally assets/ (e.g. src/main)
#   <aar-dir>         holds the exploded AARs (<aar-dir>/<name>/res, <aar-dir>/<name>/AndroidManifest.xml)
#   [extra-packages]  colon-separated R packages of the app (or env EXTRA_PACKAGES)
# Writes <target>/generated-sources/r, <target>/resources.ap_, <target>/assets and
# <target>/test-classes/com/android/tools/test_config.properties (for Robolectric).
set -euo pipefail
[ $# -ge 5 ] || { sed -n '3,8p' "$0" >&2; exit 2; }
MAIN=$(cd "$1" && pwd) AARS=$2 TARGET=$(mkdir -p "$3" && cd "$3" && pwd) PKG=$4 JAR=$5
EXTRA=${6:-${EXTRA_PACKAGES:-}}
TOOLS=$(cd "$(dirname "$0")" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk

# 1. Copy and patch every AAR's res; collect the AAR packages.
rm -rf "$TARGET/aar-res"
mkdir -p "$TARGET/aar-res"
res_args=() pkgs=()
for aar in "$AARS"/*/; do
  [ -d "$aar/res" ] || continue
  name=$(basename "$aar")
  python3 "$TOOLS/patch-res.py" "$aar/res" "$TARGET/aar-res/$name"
  res_args+=(-S "$TARGET/aar-res/$name")
  pkg=$(python3 -c 'import sys, xml.etree.ElementTree as E; print(E.parse(sys.argv[1]).getroot().get("package", ""))' \
    "$aar/AndroidManifest.xml")
  pkgs+=("$pkg")
done
IFS=: read -ra extra <<< "$EXTRA"
# one entry per package, without the app's own
extra_packages=$(printf '%s\n' "${pkgs[@]}" "${extra[@]}" | awk -v app="$PKG" 'NF && $0 != app && !seen[$0]++' | paste -sd:)

# 2. The supplement "android" package with the API 30-35 public resources.
[ -f "$TARGET/android-sup.apk" ] || bash "$TOOLS/make-android-sup.sh" "$JAR" "$TARGET/android-sup.apk"

# 3. aapt: the app's res comes first and wins; R.java for the app and every library package.
app_res=()
if [ -d "$MAIN/res" ]; then app_res=(-S "$MAIN/res"); fi
# assets go into the APK too: Robolectric's binary resources read them from there
if [ -d "$MAIN/assets" ]; then app_res+=(-A "$MAIN/assets"); fi
rm -rf "$TARGET/generated-sources/r"
mkdir -p "$TARGET/generated-sources/r"
# Its full stderr goes to <target>/aapt.log; the thousands of harmless lookup warnings
# caused by the two "android" packages (framework-res + supplement) are not echoed.
status=0
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" \
  -I "$FW" -I "$TARGET/android-sup.apk" \
  -J "$TARGET/generated-sources/r" ${extra_packages:+--extra-packages "$extra_packages"} \
  -F "$TARGET/resources.ap_" 2> "$TARGET/aapt.log" || status=$?
grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' -e 'is larger than entry count' \
  -e 'Package not found for resource #01' "$TARGET/aapt.log" >&2 || true
[ "$status" = 0 ] || { echo "aapt.sh: aapt failed ($status), see $TARGET/aapt.log" >&2; exit "$status"; }

# 4. Assets and the Robolectric test config.
rm -rf "$TARGET/assets"
mkdir -p "$TARGET/assets"
if [ -d "$MAIN/assets" ]; then cp -R "$MAIN/assets/." "$TARGET/assets/"; fi
CONFIG=$TARGET/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CONFIG")"
cat > "$CONFIG" <<EOF
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_assets=$TARGET/assets
android_custom_package=$PKG
EOF
echo "aapt.sh: R.java for $PKG and ${extra_packages//:/ }"
