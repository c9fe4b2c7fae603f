#!/usr/bin/env bash
# Run by build/android-libs (exec-maven-plugin) with that module's target folder: puts each AAR's classes.jar
# (and libs/*.jar) into target/classes, the class folder that build/app compiles and runs against, and copies
# its res/ to target/aar-res/<name>/res with the three rewrites Debian's aapt needs (../shared/notes/deps.md).
# target/aar-packages.txt lists the AARs' packages, whose R classes aapt writes too.
set -euo pipefail
t=$1
mkdir -p "$t/classes" "$t/aar-res"
: > "$t/aar-packages.txt"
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
  grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2 >> "$t/aar-packages.txt" || true
done
