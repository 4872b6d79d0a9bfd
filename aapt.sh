#!/bin/sh
# Run by Maven (antrun, generate-sources, from the project root) as: sh aapt.sh EXTRA_R_PACKAGES AAR...
# Unpacks each AAR into target/aar/<name>/ and its classes into target/classes; aapt then writes
# target/resources.ap_ and R.java for the app, each library with res/ and EXTRA_R_PACKAGES
# (target/generated-sources/r), which are compiled into target/classes.
set -e
out=target/resources.ap_
# up to date: nothing that feeds aapt changed since the last complete run
[ -f $out ] && [ -z "$(find pom.xml aapt.sh src/main/AndroidManifest.xml src/main/res src/main/assets -newer $out 2>/dev/null)" ] && exit 0
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  echo "aapt.sh: installing Debian's aapt and android-framework-res"
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
pkgs=$1; shift
res=""; assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
for aar in "$@"; do
  d=target/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    # aapt2-only syntax that aapt 1 rejects: <id name=".."/>, format="" on android: attrs, forward @id/ refs
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' \
      -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' -e '/name="android:/s/ format="[^"]*"//' {} +
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d target/classes
  done
  [ -d "$d/assets" ] && assets="$assets -A $d/assets"
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
r=target/generated-sources/r
rm -rf $r && mkdir -p $r
# the first -S wins: app res before the libraries
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $r -F $out.tmp
# aapt's javadoc makes each R.java ~3 MB: strip it (javac ~2x faster); compile R only when it changed
find $r -name R.java | xargs perl -0pi -e 's{/\*.*?\*/}{}gs'
javac -nowarn --release 17 -d target/classes $(find $r -name R.java)
mv $out.tmp $out
