#!/bin/bash
# Explodes the AARs that maven-dependency-plugin copied, puts their classes on the
# class path (target/classes, target/test-classes), runs Debian's aapt (v1) to make
# R.java for the app and for every library package, and the linked resource apk that
# Robolectric (binary resources mode) loads through test_config.properties.
# usage: android-prep.sh <basedir> <builddir> <app-package>
set -euo pipefail
BASE=$1; T=$2; APP_PKG=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X=$T/aar
rm -rf "$X" "$T/generated-sources/aapt"
mkdir -p "$X/main" "$X/test" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"

explode() { # $1 = dir of .aar files, $2 = where to explode, $3 = class output dir, $4 = dir of AARs to skip
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar)
    if [ -n "${4:-}" ] && [ -e "$4/$n.aar" ]; then continue; fi
    mkdir -p "$2/$n"; unzip -q -o "$f" -d "$2/$n"
    if [ -f "$2/$n/classes.jar" ]; then unzip -q -o "$2/$n/classes.jar" -d "$3"; fi
    for j in "$2/$n"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$3"; fi; done
  done
}
explode "$T/aar-files/main" "$X/main" "$T/classes"
explode "$T/aar-files/test" "$X/test" "$T/test-classes" "$T/aar-files/main"
# plain jars that need jetifying (copied by dependency:copy, not on Maven's class path)
for j in "$T"/jar-files/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*'; fi; done
# rewrite android.support references (Glide 3, MaterialSpinner) to AndroidX
java -cp "$T/tools/asm.jar:$T/tools/asm-commons.jar" "$BASE/build/Jetify.java" "$T/classes"

# aapt v1 does not know some aapt2-era syntax found in AAR res/values: rewrite it in the exploded copies
find "$X/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
# aapt v1 wants an id defined (@+id) before a plain @id reference to it in the same layout
find "$X/main" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'

RES=(); PKGS=()
if [ -d "$BASE/src/main/res" ]; then RES+=(-S "$BASE/src/main/res"); fi
for d in "$X"/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then PKGS+=("$p"); fi
  fi
done
ASSETS=(); if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/aapt" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
set +x
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
