#!/usr/bin/env bash
# Unpacks the .aar libraries and builds R and the resources apk with Debian's aapt2 (see README).
set -euo pipefail
T=target
AAPT2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/android $T/aar $T/generated-sources/r $T/classes $T/test-classes
pkgs=()
libres=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.unpacked"
  fi
  if [ ! -f "$T/classes/.aar-$name" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'
    done
    touch "$T/classes/.aar-$name"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ ! -f $T/android/$name.zip ]; then
      "$AAPT2" compile --dir "$dir/res" -o $T/android/$name.zip
    fi
    libres+=($T/android/$name.zip)
  fi
done
# Robolectric's own test-scope aars: their classes go to the test classpath
for aar in $T/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f $T/aars/$name.aar ] && continue
  dir=$T/aar-test/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.unpacked"
  fi
  if [ ! -f "$T/test-classes/.aar-$name" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/test-classes -x 'META-INF/*'
    done
    touch "$T/test-classes/.aar-$name"
  fi
done
# R packages the code imports besides the manifest package
pkgs+=(cn.zenneno.load cn.zenneno.handcraftacademy com.bralefen.sdk.base com.bralefen.sdk.live com.netease.nim.uikit)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.selbemex.crafter$' | sort -u | paste -sd: -)
rm -f $T/android/app-res.zip
"$AAPT2" compile --dir src/main/res -o $T/android/app-res.zip
rargs=()
for z in $(printf '%s\n' "${libres[@]}" | sort); do rargs+=(-R "$z"); done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
"$AAPT2" link -o $T/android/resources.ap_ --manifest src/main/AndroidManifest.xml \
  -I "$FRAMEWORK_RES" $( [ -d src/main/assets ] && echo -A src/main/assets ) --java $T/generated-sources/r \
  --extra-packages "$extra" --stable-ids build/stable-ids.txt --emit-ids $T/android/emitted-ids.txt \
  --auto-add-overlay "${rargs[@]}" -R $T/android/app-res.zip
