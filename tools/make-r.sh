#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes), links the
# app's resources with theirs by Debian's aapt into target/resources.ap_, writes R for the app and
# every library package, and tells Robolectric where the app's resources lie.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=()
packages=()
for aar in $T/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || [ $? -eq 11 ]
    unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d $T/classes 2>/dev/null || [ $? -eq 11 ]
    # the rewrites that Debian's aapt needs to read these resources (its framework has no android:lStar,
    # so androidx.core's colour-state-list item takes an attribute of its own, named in R as both)
    if [ -d "$dir/res" ]; then find "$dir/res" -name '*.xml' -path '*/values*' -exec perl -pi -e \
      's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
       s#<attr format="[^"]*" (name="android:[^"]*")#<attr $1#g; s#<attr (name="android:[^"]*") format="[^"]*"#<attr $1#g;
       s#<attr name="android:lStar"\s*/>#<attr name="lStar" format="float"/>#g' {} +; fi
    if [ -d "$dir/res" ]; then find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +; fi
    touch "$dir/.done"
  fi
  # Kotlin finds a library's top-level functions (Koin's inject, lifecycle's viewModelScope, ...)
  # only through the module files in its META-INF
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || [ $? -eq 11 ]
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
# the chart library's own classes (com.torvovel.chartlib) read R of their package
packages+=(com.torvovel.chartlib)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ -J $T/generated-sources/r --extra-packages "$extra"
find $T/generated-sources/r -name R.java -exec sed -i -E \
  's#^(\s*public static (final )?int )ColorStateListItem_lStar( = [^;]*;)#&\n\1ColorStateListItem_android_lStar\3#' {} +
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.torvovel.patientapp
EOF
