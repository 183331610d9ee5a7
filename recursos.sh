#!/usr/bin/env bash
# Run by Maven at generate-sources, after maven-dependency-plugin has copied the AARs to target/aar/.
# Unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes), then runs
# Debian's aapt over the app's res and the libraries' res: it writes the R classes and target/resources.ap_,
# the resource package that Robolectric loads (named in test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t=$base/target
rm -rf "$t/aar/x"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
for aar in "$t"/aar/all/*.aar; do
    n=$(basename "$aar" .aar)
    d=$t/aar/x/$n
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    if [ -f "$t/aar/runtime/$n.aar" ]; then
        destino=$t/classes
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    else
        destino=$t/test-classes
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$destino" && jar xf "$j"); fi
    done
done
rm -rf "$t/classes/META-INF" "$t/test-classes/META-INF"

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition:com.google.zxing.client.android \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=cu.com.roche.carlosdaniel.qmequeda
EOF
