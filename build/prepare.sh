#!/usr/bin/env bash
# Prepares the Android side of build/app (run by exec-maven-plugin in generate-sources):
#  1. target/build-src: src/main/java less the files listed in build/excluded.txt, and stubs/java;
#  2. aapt: R.java for org.dorvorix.core, the other R packages the code imports and the libraries' packages,
#     and target/resources.ap_, the resource package Robolectric loads (test_config.properties points at it).
#     The libraries' res/ comes from build/android-libs (unpack-aars.sh).
set -euo pipefail
build=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$build/.." && pwd)
t=$build/app/target
libs=$build/android-libs/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$t/build-src"
mkdir -p "$t"
cp -r "$root/src/main/java" "$t/build-src"
# The stand-ins for outside code that no registry serves (stubs/java) are built with the app.
cp -r "$root/stubs/java/." "$t/build-src/"
(cd "$t/build-src" && { grep -v -e '^#' -e '^$' "$build/excluded.txt" || true; } | tr '\n' '\0' | xargs -0 -r rm -f)

packages=(org.dorvorix.ui org.dorvorix.dorvorix org.dorvorix.event.log org.dorvorix.clientengaging org.dorvorix.indicatortablayout)
mapfile -t -O ${#packages[@]} packages < "$libs/aar-packages.txt"
res_dirs=()
for dir in "$libs"/aar-res/*/res; do res_dirs+=(-S "$dir"); done

rm -rf "$t/generated-sources/r" "$t/resources.ap_"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_dirs[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" > "$t/aapt.log" 2>&1 || { grep -v 'nothing matches overlay file' "$t/aapt.log" >&2; exit 1; }

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=org.dorvorix.core
PROPS
