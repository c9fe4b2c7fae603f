#!/usr/bin/env bash
# Prepares the Android side of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. target/build-src: src/main/java less the files listed in build/excluded.txt;
#  2. each AAR's classes.jar (and libs/*.jar) unpacked into target/classes, so that they are on the class path;
#  3. each AAR's res/ copied with the three rewrites Debian's aapt needs (../shared/notes/deps.md);
#  4. aapt: R.java for org.dorvorix.core, the other R packages the code imports and the libraries' packages,
#     and target/resources.ap_, the resource package Robolectric loads (test_config.properties points at it).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$t/build-src"
cp -r "$root/src/main/java" "$t/build-src"
(cd "$t/build-src" && grep -v -e '^#' -e '^$' "$root/build/excluded.txt" | tr '\n' '\0' | xargs -0 -r rm -f)

mkdir -p "$t/classes" "$t/aar-res"
packages=(org.dorvorix.ui org.dorvorix.dorvorix org.dorvorix.event.log org.dorvorix.clientengaging org.dorvorix.indicatortablayout)
res_dirs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-res/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$t/classes" 2>/dev/null || [ $? -eq 11 ]
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name=#<item type="id" name=#g' \
        -e 's#<attr format="[^"]*" name="android:([^"]*)"#<attr name="android:\1"#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done

rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_dirs[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" 2>&1 | grep -v -e 'nothing matches overlay file' -e '^$' || true
[ -f "$t/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=org.dorvorix.core
PROPS
