#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aars/{main,test}.
# Puts each AAR's classes into target/classes (test-only AARs: target/test-classes), packs the
# manifest, src/main/res, the AARs' res and src/main/assets with Debian's aapt into
# target/resources.ap_ (the apk Robolectric reads), and generates the AARs' R classes.
set -euo pipefail
framework=$1
target=$PWD/target
gen=$target/generated-sources/r
rm -rf "$target/aar" "$gen"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$gen"
res=()
packages=()
for aar in "$target"/aars/test/*.aar; do
	name=$(basename "$aar" .aar)
	dir=$target/aar/$name
	mkdir -p "$dir"
	(cd "$dir" && jar xf "$aar")
	out=$target/test-classes
	if [ -f "$target/aars/main/$name.aar" ]; then
		out=$target/classes
		if [ -d "$dir/res" ]; then
			# aapt v1 rejects <id name="x"/> in values.
			sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml
			res+=(-S "$dir/res")
		fi
		if [ -s "$dir/R.txt" ]; then
			packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
		fi
	fi
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
	done
done
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
	-I "$framework" -J "$gen" -F "$target/resources.ap_" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's R and androidx.coordinatorlayout's R are committed.
rm -f "$gen/com/zenvelor/healthclock/R.java" "$gen/androidx/coordinatorlayout/R.java"
