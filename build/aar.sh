#!/bin/sh
# Unpacks the AAR dependencies copied to target/aars: classes into target/classes, and runs aapt over
# the app's and the libraries' resources so that every package gets its R class.
# com.belredex.xqll.R is committed with fixed ids (res/values/public.xml pins them), so aapt makes
# only the manifest package's R, com.android.point.R and the libraries' R classes.
set -e
T=${1:-$PWD/target}
M=001_com/src/main
mkdir -p $T/classes $T/generated-sources/r $T/res-apk
pkgs="com.android.point"; sdirs=""
for a in $T/aars/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && jar xf ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $T/classes && jar xf $d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    # aapt 1 knows <item type="id"> but not the newer <id> tag
    find $d/res -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"[^/]*/>|<item type="id" name="\1"/>|g' {} +
    sdirs="$sdirs -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M $M/AndroidManifest.xml -S $M/res -A $M/assets $sdirs \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk -F $T/res-apk/res.apk
# Robolectric finds the app's resources, manifest and assets through this file on the class path
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n' \
  "$T/res-apk/res.apk" "$PWD/$M/AndroidManifest.xml" "$PWD/$M/assets" \
  > $T/test-classes/com/android/tools/test_config.properties
