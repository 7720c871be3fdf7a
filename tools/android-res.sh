#!/bin/bash
# Unpacks the AARs that antrun copied into target/aar (classes into target/classes),
# then has Debian's aapt build R and the resource package that Robolectric reads.
set -e
T=target
MANIFEST=src/main/AndroidManifest.xml
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools
RES_ARGS=()
PACKAGES="com.galvimex.andbein.master:com.galvimex.andlivegaming"
for aar in $(find $T/aar -name '*.aar' -o -name '*.apklib' | sort); do
    dir=$T/aar-x/$(echo "${aar#$T/aar/}" | tr '/' '_')
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$OLDPWD/$aar")
        [ -f "$dir/classes.jar" ] && (cd $T/classes && jar xf "$OLDPWD/$dir/classes.jar")
        if [ -d "$dir/src" ]; then
            mkdir -p $T/generated-sources/apklib && cp -r "$dir/src/." $T/generated-sources/apklib/
            # viewpagerindicator's private hasDividerBeforeChildAt clashes with LinearLayout's protected one since API 29
            sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
                $T/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java
        fi
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M $MANIFEST -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$PACKAGES" -F $T/resources.ap_
# the first commit holds ptv.bein.us.Manifest already: keep that one copy
rm -f $T/generated-sources/r/ptv/bein/us/Manifest.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$MANIFEST
android_custom_package=ptv.bein.us
PROPS
