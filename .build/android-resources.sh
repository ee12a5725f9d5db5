#!/bin/bash
# Unpacks the AndroidX AARs that Maven copied to target/aar (classes onto target/classes) and makes R
# and target/resources.ap_ from src/main/res and the libraries' res with Debian's aapt2.
set -euo pipefail
FRAMEWORK=$1
T=target GEN=target/generated-sources/r
mkdir -p "$GEN" "$T/classes" "$T/aar-x"
pkgs=() res=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar) dir=$T/aar-x/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  # constraintlayout 2.x declares android:translationX twice, which old aapt rejects: classes only.
  if [ -d "$dir/res" ] && [[ $name != constraintlayout-* ]]; then res+=("$dir/res"); fi
done
# Old aapt wants <item type="id"> where newer libraries write <id name="..."/>.
find "$T/aar-x" -path '*/res/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
# aapt2 (Debian's aapt package has it) links them: unlike aapt it can give attributes the fixed ids of
# src/main/res/values/public.xml (AttrIds names attributes by number).
rm -rf "$T/flat" && mkdir -p "$T/flat"
links=()
for r in "${res[@]}" src/main/res; do
  flat=$T/flat/$(basename "$(dirname "$r")").zip
  aapt2 compile --dir "$r" -o "$flat"
  links+=(-R "$flat")
done
aapt2 link --auto-add-overlay -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml "${links[@]}" \
  --java "$GEN" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -o "$T/resources.ap_"
