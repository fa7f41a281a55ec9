#!/usr/bin/env bash
# Unpack AARs, put their classes on Maven's class path (target/classes, target/test-classes),
# compile app + AAR resources with Debian's aapt (R.java for the app and every library
# package + a resources apk) and write Robolectric's test_config.properties.
# usage: aapt.sh <basedir> <targetdir> [framework-res.apk]
set -euo pipefail
BASE=$1; TARGET=$2; FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
AARS=$TARGET/aars
RDIR=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
CFG=$TARGET/test-classes/com/android/tools/test_config.properties

for t in aapt unzip; do
  command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

# 0. up to date? (keeps R.java untouched so javac need not recompile everything)
STAMP=$TARGET/aapt.stamp
if [ -f "$STAMP" ] && [ -f "$CFG" ] && [ -d "$TARGET/classes" ] && [ -d "$TARGET/test-classes" ] &&
   [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$MANIFEST" "$0" "$TARGET/aar-files" \
           -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "aapt.sh: up to date"; exit 0
fi

# 1. unpack each AAR into its own folder; its classes.jar and libs/*.jar into the output dir
unpack() {  # <aar-file-dir> <classes-dest>
  local src=$1 dest=$2 f d j
  mkdir -p "$dest"
  for f in "$src"/*.aar; do
    [ -e "$f" ] || continue
    d=$AARS/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
  done
  # keep AAR jars' META-INF and any module-info.class out of our output dirs (a module-info.class
  # in target/classes can make the compiler/surefire treat the project as a named module)
  rm -rf "$dest/META-INF"; find "$dest" -name module-info.class -delete
}
unpack "$TARGET/aar-files/main" "$TARGET/classes"
unpack "$TARGET/aar-files/test" "$TARGET/test-classes"

# 2. aapt: app res first (wins), then every main AAR's res as overlay; the AndroidX twins of the
#    support library (pulled in by Firebase) add nothing the app uses and clash in aapt v1, so their
#    res stays out (their R classes are still generated)
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_dirs=("$BASE/src/main/res")
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args+=(-A "$BASE/src/main/assets")
pkgs=()
for f in "$TARGET"/aar-files/main/*.aar; do
  d=$AARS/$(basename "$f" .aar)
  [[ "$f" != */androidx.* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_dirs+=("$d/res")
  # a library needs its own R class only if it references resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
res_args=(); for d in "${res_dirs[@]}"; do res_args+=(-S "$d"); done

rm -rf "$RDIR"; mkdir -p "$RDIR" "$(dirname "$CFG")"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" -J "$RDIR" -F "$APK" \
  ${extra:+--extra-packages "$extra"}

# 3. Robolectric: binary resources (and assets, via -A) from the aapt apk.
#    4.18.1 reads only these 3 keys (android_merged_assets/_resources are ignored).
cat > "$CFG" <<CFG
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
CFG
echo "aapt.sh: $(ls "$TARGET"/aar-files/main/*.aar | wc -l) main AARs, $(ls "$TARGET"/aar-files/test/*.aar 2>/dev/null | wc -l) test AARs, $(find "$RDIR" -name R.java | wc -l) R.java, $(stat -c %s "$APK") byte apk"
touch "$STAMP"
