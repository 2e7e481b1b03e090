#!/usr/bin/env bash
# Unpacks the AARs' classes onto the classpath and builds R and the resources apk with aapt.
# Maven runs it in generate-sources with the build directory as its argument.
set -euo pipefail
cd "$(dirname "$0")"
out=$1
classes=$out/classes
testclasses=$out/test-aar-classes
res=$out/aar-res
rm -rf "$res" "$testclasses"
mkdir -p "$classes" "$testclasses" "$res" "$out/generated-sources/r"
resargs=()
for aar in "$out"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    if [ -f "$out/aars/main/$name.aar" ]; then dest=$classes; main=1; else dest=$testclasses; main=0; fi
    tmp=$(mktemp -d)
    unzip -q -o "$aar" -d "$tmp"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
    if [ $main = 1 ] && [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
        mv "$tmp/res" "$res/$name"
        resargs+=(-S "$res/$name")
    fi
    rm -rf "$tmp"
done
packages=android.support.v7.appcompat:android.support.v7.cardview:android.support.constraint
packages=$packages:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview
packages=$packages:android.support.compat:android.support.mediacompat:android.support.transition
packages=$packages:com.bumptech.glide:com.google.android.gms.common
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
mkdir -p "$testclasses/com/android/tools"
cat > "$testclasses/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cylelia.cddriver
PROPS
