#!/bin/sh
# tools/aar.sh SRC_MAIN TARGET_DIR FRAMEWORK_RES_APK ANDROID_ALL_JAR JAVA_HOME
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies put the AARs in
# TARGET/aar/all (every scope) and TARGET/aar/main (compile+runtime scope). Needs: unzip, aapt,
# android-framework-res (Debian packages), a JDK (javap). POSIX sh; same on amd64 and arm64.
#  1. unpacks each AAR into TARGET/aars/<name>/ and its classes.jar (+ libs/*.jar) into
#     TARGET/classes (test-only AARs: TARGET/test-classes): javac, kotlinc and surefire all see
#     those directories, so no classpath plumbing is needed;
#  2. runs Debian's aapt (v1) over the app's and the AARs' res/: R.java for the app package and for
#     every library package (--extra-packages), and TARGET/resources.ap_ that Robolectric loads.
set -eu
SRC=$1; OUT=$2; FRAMEWORK=$3; ANDROID_ALL=$4; JDK=$5
for tool in unzip aapt; do
  command -v $tool >/dev/null || { echo "aar.sh: needs $tool: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "aar.sh: $FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# ---- 1. unpack (only when the set of AARs changed) -------------------------------------------
mkdir -p "$OUT/aars" "$OUT/classes" "$OUT/test-classes"
SET=$( (cd "$OUT/aar/all" && ls *.aar; echo main:; cd "$OUT/aar/main" && ls *.aar) | cksum)
if [ "$(cat "$OUT/aars/.set" 2>/dev/null)" != "$SET" ]; then
  # a dependency changed: start from empty class dirs so no class of an old version survives
  rm -rf "$OUT/aars" "$OUT/classes" "$OUT/test-classes" "$OUT/aapt-framework"
  mkdir -p "$OUT/aars" "$OUT/classes" "$OUT/test-classes"
  for aar in "$OUT"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$OUT/aars/$name
    mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    rm -rf "$dir/jni" "$dir/lint.jar"
    # aapt2 shorthand that aapt v1 rejects ("Found tag id where item is expected")
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
    dest=$OUT/classes
    [ -f "$OUT/aar/main/$name.aar" ] || dest=$OUT/test-classes
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$dest"
    done
  done
  rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/classes/module-info.class" \
        "$OUT/test-classes/META-INF/MANIFEST.MF" "$OUT/test-classes/module-info.class"
  echo "$SET" > "$OUT/aars/.set"
fi
# the compiled source tree (target/src) is copied anew by the pom after this script: start it empty
rm -rf "$OUT/src"
# copy-dependencies never deletes: drop the copies so an old version can't linger next build
rm -rf "$OUT/aar"

# ---- 2. framework supplement: resources newer than Debian's framework-res (API 29) -----------
# e.g. core's <attr name="android:lStar"/> (API 31). Their real ids are read from android-all's
# android.R$<type> classes and declared, with those ids, in a tiny extra package 0x01 for -I.
SUP=$OUT/aapt-framework
if [ ! -f "$SUP/framework-extra.apk" ]; then
  rm -rf "$SUP"; mkdir -p "$SUP/res/values" "$SUP/R"
  aapt dump resources "$FRAMEWORK" 2>/dev/null \
    | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$SUP/known.txt"
  find "$OUT"/aars/*/res -name '*.xml' 2>/dev/null | xargs cat 2>/dev/null | tr '\t' ' ' | {
      grep -oE '(name="android:[A-Za-z0-9_]+"|[ 	]android:[A-Za-z0-9_]+=|\?android:(attr/)?[A-Za-z0-9_]+)' | sed -E 's/^.*android:(attr\/)?([A-Za-z0-9_]+).*$/attr\/\2/'
      grep -oE '@android:[a-z]+/[A-Za-z0-9_.]+' | sed -E 's/^@android://'
    } | sort -u > "$SUP/wanted.txt" || true
  comm -23 "$SUP/wanted.txt" "$SUP/known.txt" > "$SUP/missing.txt"
  unzip -qq -o "$ANDROID_ALL" 'android/R$*.class' -d "$SUP/R"
  types=$(cut -d/ -f1 "$SUP/missing.txt" | sort -u)
  for type in $types; do   # one javap per type: "type/name id" lines
    [ -f "$SUP/R/android/R\$$type.class" ] && "$JDK/bin/javap" -constants -cp "$SUP/R" "android.R\$$type" \
      | sed -n "s|.* static final int \([A-Za-z0-9_]*\) = \([0-9]*\);|$type/\1 \2|p"
  done | sort > "$SUP/ids.txt"
  {
    echo '<resources>'
    join "$SUP/missing.txt" "$SUP/ids.txt" | while read -r res id; do
      type=${res%%/*}; name=${res#*/}
      case $type in
        attr) echo "  <attr name=\"$name\"/>" ;;
        color) echo "  <color name=\"$name\">#ff000000</color>" ;;
        dimen) echo "  <dimen name=\"$name\">0dp</dimen>" ;;
        string) echo "  <string name=\"$name\"></string>" ;;
        *) echo "  <item type=\"$type\" name=\"$name\"/>" ;;
      esac
      printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$id"
      echo "aar.sh: android:$res is newer than $FRAMEWORK: declared with id $id for aapt" >&2
    done
    echo '</resources>'
  } > "$SUP/res/values/public.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SUP/AndroidManifest.xml"
  aapt package -f -x -M "$SUP/AndroidManifest.xml" -S "$SUP/res" -F "$SUP/framework-extra.apk"
fi

# ---- 3. aapt ---------------------------------------------------------------------------------
GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
set -- -S "$SRC/res"
PKGS=""
for dir in "$OUT"/aars/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    set -- "$@" -S "$dir/res"
    PKGS="${PKGS:+$PKGS:}$pkg"
  elif [ -s "$dir/R.txt" ]; then
    PKGS="${PKGS:+$PKGS:}$pkg"
  fi
done
[ -d "$SRC/assets" ] && set -- "$@" -A "$SRC/assets"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$SRC/AndroidManifest.xml" "$@" \
  -I "$FRAMEWORK" -I "$SUP/framework-extra.apk" \
  -J "$GEN" ${PKGS:+--extra-packages "$PKGS"} \
  -F "$OUT/resources.ap_" > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; echo "aar.sh: aapt failed" >&2; exit 1; }
grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' "$OUT/aapt.log" >&2 || true
