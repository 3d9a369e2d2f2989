#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: the unpacked AARs' classes go into
# target/classes, Debian's aapt compiles res/ (the app's and every AAR's) and makes R for each
# package, and Robolectric gets its test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes
gen=$target/generated-sources/r
assets=$target/assets
mkdir -p "$classes" "$gen" "$assets"

res_args=(-S "$base/src/main/res")
packages=(com.alvazo.npclib.www com.hotpost.www.jyxcodelibrary)
for file in "$target"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=$target/aar/$name
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$classes"
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done

# androidx.test's monitor goes on the test class path only (pom.xml adds it there)
unzip -qo "$target/test-aar/monitor.aar" classes.jar -d "$target/test-aar"

cp -r "$base/src/main/assets/." "$assets/"
# The OCR engine's English data comes from Debian's tesseract-ocr-eng at build time.
mkdir -p "$assets/tesseract"
cp "$(ls /usr/share/tesseract-ocr/*/tessdata/eng.traineddata | head -n 1)" "$assets/tesseract/eng.traineddata"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$assets" -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$extra" -F "$target/resources.ap_"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=com.pridatra.npc.babydrawanim
PROPS
