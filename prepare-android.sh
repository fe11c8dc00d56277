#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts the classes.jar of each on the
# class path, makes R and the resource apk with Debian's aapt, and writes Robolectric's
# test_config.properties. Argument: the build directory (target).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res=(-S "$base/src/main/res")
packages=()
for file in "$target"/aars/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    if [ -f "$aar/classes.jar" ]; then
        # androidx.test's monitor and espresso-idling-resource are only for the tests (surefire's
        # additionalClasspathElements).
        case "$(basename "$file")" in
            androidx.test.*) dest="$target/test-aar-classes" ;;
            *) dest="$target/classes" ;;
        esac
        unzip -qo "$aar/classes.jar" -d "$dest"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    --auto-add-overlay --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lordavia.screenbroken.cn
EOF
