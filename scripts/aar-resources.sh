#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied to target/aars by the build): their classes go to target/classes,
# their res/ folders go to aapt with the app's own, which writes R.java for the app and each AAR package
# and the resource APK that Robolectric loads (found through com/android/tools/test_config.properties).
set -euo pipefail
framework=$1
top=$(pwd)
target=$top/target
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r"
res=(-S "$top/src/main/res")
packages=com.wang.avi
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages=$packages:$pkg
  # androidx.core's res repeats support-compat's attributes in other formats: its R comes from theirs.
  case $aar in */androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.lanlatro.epark.pub.yichang
PROPS
