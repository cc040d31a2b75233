#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources), run from the project's root:
# puts the unpacked AARs' classes where javac and the tests find them, makes R for the app and
# for every library package (and R2 for com.torsavel.userlib) with Debian's aapt, and writes the
# resource apk and test_config.properties that Robolectric reads.
set -euo pipefail
T=target
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
packages=com.torsavel.userlib
res_args=()
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
for aar in $T/aars/*/; do
  # aapt 1 does not know the <id name="x"/> tag of newer AARs
  if [ -d "$aar/res" ]; then
    grep -rl '<id name=' "$aar/res" --include='*.xml' 2>/dev/null | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' || true
    res_args+=(-S "$aar/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  # an AAR's classes (and the jars in its libs/) join the compile output, which is on every class path
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $T/classes >/dev/null
  done
done
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets --auto-add-overlay \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_
sed 's/public final class R /public final class R2 /' $T/generated-sources/r/com/torsavel/userlib/R.java \
  > $T/generated-sources/r/com/torsavel/userlib/R2.java
root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.lorvovio.minedesktop
PROPS
