#!/usr/bin/env bash
# Android resource step, run by exec-maven-plugin in generate-sources after
# dependency:copy-dependencies has put every AAR (direct + transitive, any scope) in target/aar/.
# Needs: bash, unzip, sed, Debian's aapt + android-framework-res.
# Produces:
#   target/classes/                         every AAR's classes.jar, unpacked (javac + surefire see it)
#   target/generated-sources/r/             R.java for the app and for every AAR's package
#   target/resources.ap_                    resources.arsc + binary manifest + res/ (Robolectric's apk)
#   target/test-classes/com/android/tools/test_config.properties   (Robolectric binary-resources config)
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$PWD/target
res=() pkgs=()
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.sellarel.live
PROPS
# libcryptotool stand-in (stubs/native/cryptotool.c), found through java.library.path
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$T/native"
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" \
  -o "$T/native/libcryptotool.so" stubs/native/cryptotool.c
