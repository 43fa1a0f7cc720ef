#!/usr/bin/env bash
# Puts the AAR libraries on the class path and makes R and the resource table, as Gradle's Android plugin
# would: unpacks each AAR (cached), copies its classes into target/classes, compiles its resources and the
# app's with aapt2, links them into target/resources.ap_ with R for the app and every library package, and
# writes Robolectric's test_config.properties. Run by the build (antrun) with the project's root as $1.
set -euo pipefail
root=$1
target=$root/target
cache=$target/aar-cache
rdir=$target/generated-sources/r
mkdir -p "$cache" "$target/classes" "$target/test-classes/com/android/tools" "$rdir"

zips=()
packages=()
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$cache/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir/x" "$dir/classes"
        unzip -q -o "$aar" -d "$dir/x"
        for jar in "$dir"/x/classes.jar "$dir"/x/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dir/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
        done
        if [ -d "$dir/x/res" ] && [ -n "$(ls -A "$dir/x/res")" ]; then
            aapt2 compile --dir "$dir/x/res" -o "$dir/res.zip"
        fi
        touch "$dir/.done"
    fi
    cp -r "$dir/classes/." "$target/classes/"
    [ -f "$dir/res.zip" ] && zips+=(-R "$dir/res.zip")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
done

if [ -d "$root/src/main/res" ]; then
    aapt2 compile --dir "$root/src/main/res" -o "$target/app-res.zip"
    zips+=(-R "$target/app-res.zip")
fi

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$rdir" "$target/resources.ap_" && mkdir -p "$rdir"
# android-all 14 is linked against: Debian's framework-res.apk lacks android:attr/lStar, which androidx.core
# needs, and this aapt2 cannot read android-all 15's table.
aapt2 link -I "$target/link-framework/android-all-14.jar" \
    --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay "${zips[@]}" \
    --java "$rdir" --extra-packages "$extra" -o "$target/resources.ap_" 2>&1 | grep -v "Unknown chunk type" || true
[ -f "$target/resources.ap_" ] || { echo "aapt2 link failed" >&2; exit 1; }

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=tv.app1001.android
EOF
