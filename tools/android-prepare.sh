#!/bin/sh
# Android 资源步骤 (exec-maven-plugin 在 generate-sources 阶段运行)
# 解开 AAR (类进 target/classes), 一次 aapt 生成 R.java 和 Robolectric 读的 target/app.ap_
set -eu
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
JAR="${JAVA_HOME:+$JAVA_HOME/bin/}jar"

# extract ZIP $1 into directory $2; unzip is much faster than starting a JVM per archive,
# jar (always there with a JDK) is the fallback
x() {
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
ABS=$(cd "$T" && pwd)

RES_ARGS=""
PKGS=""
for scope in main test; do
  for f in "$ABS"/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar)
    d="$ABS/aar/$n"
    x "$f" "$d"
    if [ "$scope" = test ]; then out="$ABS/test-classes"; else out="$ABS/classes"; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then x "$j" "$out"; fi
    done
    rm -f "$out/META-INF/MANIFEST.MF"
    if [ "$scope" = test ]; then continue; fi
    if [ -d "$d/res" ]; then
      # aapt (v1) does not know aapt2's short form <id name="x"/>
      grep -rl '<id ' "$d/res" | while read -r v; do
        sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$v"
      done
      RES_ARGS="$RES_ARGS -S $d/res"
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
  done
done
# copy-dependencies never deletes: drop the copies so a changed dependency list can't leave stale AARs
rm -rf "$ABS/aar-files"

# One aapt run: app res first (wins over libraries), then every AAR res dir as overlay.
# -m -J: R.java with 'public static final int' ids for the manifest package + --extra-packages.
# -F: the resource APK Robolectric loads (binary resources mode).
echo "android-prepare: aapt over $(echo "$RES_ARGS" | grep -o -- '-S' | wc -l) AAR res dirs, R for $(echo "$PKGS" | tr ':' '\n' | grep -c .) AAR packages"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml \
  -S src/main/res $RES_ARGS \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  --extra-packages "${PKGS#:}" \
  -F "$T/app.ap_"
