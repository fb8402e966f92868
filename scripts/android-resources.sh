#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of every AAR dependency
# on the class path (target/classes, test-only ones in target/test-classes), then lets
# Debian's aapt make com.dorredor.R, cn.app.justmi.R and each AAR's R, and the resource
# apk that Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar/unpacked" "$t/generated-sources/aapt" "$t/aapt"

unpack() { # $1 aar file, $2 classes dir
  local name d
  name=$(basename "$1" .aar); d=$t/aar/unpacked/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    if [ -d "$d/res" ]; then # aapt v1 rejects some aapt2-era syntax
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true
  done
  return 0
}

res_args=(-S "$base/src/main/res"); pkgs=cn.app.justmi
for a in "$t"/aar/main/*.aar; do
  [ -e "$a" ] || continue
  unpack "$a" "$t/classes"
  d=$t/aar/unpacked/$(basename "$a" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
for a in "$t"/aar/all/*.aar; do # test-only AARs
  [ -e "$a" ] || continue
  [ -e "$t/aar/main/$(basename "$a")" ] || unpack "$a" "$t/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/aapt" \
  --extra-packages "$pkgs" -F "$t/aapt/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/aapt/resources.ap_
android_custom_package=com.dorredor
PROPS
