#!/usr/bin/env bash
# Build step that pom.xml calls: Maven puts no AAR on a class path, so this unpacks each AAR that
# Maven copied and unzips its jars into a classes folder. Given a build folder as well, it then
# makes R and the resource apk with Debian's aapt from the app's res and each AAR's res.
# usage: build/aar.sh AARS CLASSES [BUILD]   (run from the project folder)
set -euo pipefail
aars=$1 classes=$2 res=(-S src/main/res) packages=()
mkdir -p "$classes"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$classes"; fi
  done
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
[ $# -ge 3 ] || exit 0
build=$3
mkdir -p "$build/generated-sources/r" src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$build/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$build/resources.ap_"
