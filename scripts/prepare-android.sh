#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs' classes onto the class path,
# compiles the resources with Debian's aapt into R classes and a resource apk, and writes the
# Robolectric test config that points at them.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t="$root/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-res"

unpack() {  # $1: folder of .aar files, $2: class output folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$1" != "$t/aars/main" ] && [ -e "$t/aars/main/$name.aar" ] && continue
    dir="$t/aar-res/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF'
    for lib in "$dir"/libs/*.jar; do [ -e "$lib" ] && unzip -q -o "$lib" -d "$2" -x 'META-INF/MANIFEST.MF'; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 syntax: <id name=".."/> becomes an id item; no format on android: attrs in
      # styleables, and enum/flags formats stay implicit.
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' \
        -e 's# format="(enum|flags)"##g' {} +
      echo "$dir/res" >> "$t/aar-res/res-dirs"
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && echo "$pkg" >> "$t/aar-res/packages"
    fi
  done
}
rm -f "$t/aar-res/res-dirs" "$t/aar-res/packages"
unpack "$t/aars/main" "$t/classes"
unpack "$t/aars/test" "$t/test-classes"

args=()
while read -r d; do args+=(-S "$d"); done < "$t/aar-res/res-dirs"
extra=$(sort -u "$t/aar-res/packages" | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${args[@]}" -I "$framework" -F "$t/resources.ap_" -J "$t/generated-sources/r" --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.sharer.location
CFG
