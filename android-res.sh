#!/bin/bash
# Run by the Maven build (generate-sources) from the project root. Arg: the target directory.
#  1. target/src: symlinks to every source file of the source roots, minus build-excludes.txt
#     (the one compile source root, for kotlinc and javac alike). Where two roots hold the same
#     path, the first root's file is built (001's com/torneza/im/wxapi/WXEntryActivity.java).
#  2. the classes.jar (and libs/*.jar) of every AAR in target/aars go into target/classes
#  3. aapt: R.java for the app package, EXTRA_R_PACKAGES and every AAR package that has
#     resources (into target/src), and the resources apk target/resources.ap_ (with the assets),
#     which Robolectric loads (src/test/resources/com/android/tools/test_config.properties)
set -euo pipefail
shopt -s globstar nullglob
T=$1
SOURCE_ROOTS=(001_com/src/main/java 002_com/src/main/java stubs)
MANIFEST=001_com/src/main/AndroidManifest.xml
RES=001_com/src/main/res
ASSETS=001_com/src/main/assets
mkdir -p "$ASSETS"
EXTRA_R_PACKAGES=com.torneza.newlink:com.cydetec.sdk.chatui:com.torneza.newlink.libcore:com.torneza.newlink.manager:com.prinono.libbusiness:com.cydetec.common.ui:com.torneza.newlink.operation:com.cydetec.photocollection:com.cydetec.alliance.common:com.ke.live.presenter:com.ke.decorate.live.presentation:com.cydetec.sdk.common:com.cydetec.alliance:com.example.flutterimportal:com.cydetec.common:com.cydetec.alliance.share:com.cydetec.common.browser:com.ke.assist.feedback:com.ke.decorate.live:com.ke.decorate.live.component:com.ke.live.mr.guide

rm -rf "$T/src" && mkdir -p "$T/src" "$T/classes"
for r in "${SOURCE_ROOTS[@]}"; do cp -rsn "$PWD/$r/." "$T/src/"; done
while read -r p || [ -n "$p" ]; do   # also a last line without newline
  [[ -z $p || $p == \#* ]] || (cd "$T/src" && rm -rf -- $p)
done < build-excludes.txt

resargs=() pkgs=$EXTRA_R_PACKAGES
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$T/classes"; done
  # androidx and material resources redefine the support library's attributes: aapt can't take
  # both, so those AARs give their classes only
  if [ -d "$d/res" ] && [[ $(basename "$d") != androidx.* && $(basename "$d") != com.google.android.material.* ]]; then
    resargs+=(-S "$d/res")
    pkgs+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done

# aapt also writes Manifest.java for the manifest's permissions: the sources' own are set aside
# meanwhile, so it doesn't write through their links, and they are the ones built
for f in "$T"/src/**/Manifest.java; do mv "$f" "$f.src"; done
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$RES" "${resargs[@]}" -A "$ASSETS" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$T/src" -F "$T/resources.ap_"
for f in "$T"/src/**/Manifest.java.src; do mv -f "$f" "${f%.src}"; done

# The plug-in is its own APK with its own resources: where it and the host name a layout alike,
# the plug-in's copy is res/layout/plugin_<name>.xml, and the plug-in's R classes (packages
# com.torneza.newlink and com.torneza.newlink.*) give R.layout.<name> the id of plugin_<name>.
for f in "$RES"/layout/plugin_*.xml; do
  n=$(basename "$f" .xml); n=${n#plugin_}
  id=$(sed -n "s/.* plugin_$n=\(0x[0-9a-f]*\);/\1/p" "$T/src/com/torneza/im/R.java")
  for r in "$T"/src/com/torneza/newlink/**/R.java; do
    sed -i "/class layout {/,/^    }/ s/ $n=0x[0-9a-f]*;/ $n=$id;/" "$r"
  done
done
