#!/bin/sh
# Run by Maven at generate-sources. Unpacks the AARs that copy-dependencies put in target/aar
# (classes into target/classes or, for test-only ones, target/test-classes), then has Debian's
# aapt make R for the app and each AAR package, and the resource package that Robolectric loads.
set -e
cd target
mkdir -p classes test-classes generated-sources/r aar/x
res=""
packages=""
for aar in aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out=test-classes
    [ -f "aar/main/$name.aar" ] && out=classes
    unzip -qo "$aar" -d "aar/x/$name"
    for jar in "aar/x/$name/classes.jar" "aar/x/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$out"
    done
    if [ "$out" = classes ] && [ -d "aar/x/$name/res" ]; then
        # aapt v1 takes no aapt2 short form <id name="x"/>.
        find "aar/x/$name/res" -name 'values*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
        res="$res -S aar/x/$name/res"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/x/$name/AndroidManifest.xml")
        packages="$packages${packages:+:}$package"
    fi
done
rm -rf classes/META-INF test-classes/META-INF
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    --extra-packages "$packages" -J generated-sources/r -F app.ap_
mkdir -p test-classes/com/android/tools
cat > test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/app.ap_
android_custom_package=com.telnoren.application33
PROPERTIES
