#!/usr/bin/env bash
# Run by pom.xml at generate-sources. Unpacks the AARs that maven-dependency-plugin copied: their
# classes go onto the main (or test) class path, their resources beside the app's into Debian's
# aapt, which writes R for the app and for each library package, and target/resources.ap_, the
# resource package that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# once per clean build
if [ ! -f "$T/aar/.done" ]; then
    unpack() { # folder of AARs, where their classes go, where the AARs are unpacked
        for f in "$1"/*.aar; do
            d=$3/$(basename "$f" .aar)
            unzip -qo "$f" -d "$d"
            for j in "$d"/classes.jar "$d"/libs/*.jar; do
                if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
            done
        done
    }
    rm -rf "$T/aar" "$T/test-aar" "$T/aar-ids"
    mkdir -p "$T/aar" "$T/test-aar" "$T/aar-ids/values"
    unpack "$T/aars" "$T/classes" "$T/aar"
    unpack "$T/test-aars" "$T/test-classes" "$T/test-aar"
    rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"

    # aapt1 reads no aapt2 syntax: ids declared as <id>, formats on android: attributes in
    # styleables, and @id/ references to ids that no file declares first.
    find "$T/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[^>]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
        -e 's#<attr format="[^"]+" name="android:#<attr name="android:#g' {} +
    {
        echo '<resources>'
        grep -rhoE '"@id/[A-Za-z0-9_]+"' "$T"/aar/*/res 2>/dev/null | sort -u | sed -E 's#"@id/(.*)"#<item type="id" name="\1"/>#'
        echo '</resources>'
    } > "$T/aar-ids/values/ids.xml"
    touch "$T/aar/.done"
fi

res=(-S src/main/res)
pkgs=()
for d in "$T"/aar/*; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -S "$T/aar-ids" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.seldevex
PROPS
