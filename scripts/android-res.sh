#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR dependencies that
# dependency:copy-dependencies put in target/, puts their classes on the class paths, and
# runs aapt over the app's resources and theirs to make the R classes and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
unpack() { # <dir of .aar files> <unpack dir> <classes dir>
  mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    stamp="$3/.aar-$(basename "$f" .aar)"
    if [ ! -f "$stamp" ] || [ "$f" -nt "$stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -q -o "$j" -d "$3"; fi
      done
      touch "$stamp"
    fi
  done
}
unpack $T/aar-files $T/aar $T/classes
unpack $T/test-aar-files $T/test-aar $T/test-classes
res=(-S src/main/res); pkgs=(com.pellatra.frame_ui com.cjt2325.cameralibrary)
for d in $T/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p $T/generated-sources/r $T/android
out=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  --output-text-symbols $T/android -F $T/android/resources.ap_ 2>&1) || { echo "$out"; exit 1; }
if grep -q ERROR <<<"$out"; then echo "$out"; exit 1; fi
