#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources (cwd = module basedir).
#  - puts classes.jar of every AAR in target/aars/{main,test} into target/{classes,test-classes}
#  - links the app's res + the AARs' res with aapt (API 29 framework-res) into
#    target/android/resources.ap_ , with the ids pinned by src/main/res/values/public.xml
#  - generates and compiles the library R classes (one R per AAR package); the two R.java of
#    this project (library and standalone app, one id space) are hand-written and only checked
#    against aapt's output.
set -euo pipefail
T=target; W=$T/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$W"; mkdir -p "$W/aar" "$W/res" "$W/gen" $T/classes $T/test-classes

pkgs=(); resdirs=()
for scope in main test; do
  [ "$scope" = main ] && out=$T/classes || out=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    n=$(basename "$aar" .aar); d=$W/aar/$n
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$out"
      # every AAR names its Kotlin module file alike (e.g. "release"): keep them all, renamed
      for m in $(unzip -Z1 "$j" | grep '^META-INF/.*\.kotlin_module$'); do
        mv "$out/$m" "$out/META-INF/$n-$(basename "$m")"
      done
    done
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs+=("$pkg")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt 10 links against API 29: drop references to attrs added later (android:lStar, API 31)
      cp -r "$d/res" "$W/res/$n"
      # and write aapt2's <id name="x"/> the aapt1 way
      { grep -rlE 'android:lStar|<id ' "$W/res/$n" || true; } | xargs -r sed -i -E \
        -e '/android:lStar/d' -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g'
      resdirs+=(-S "$W/res/$n")
    fi
  done
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx de.obvatec.feuerwehr.schaummittel.standalone | paste -sd: -)
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I "$FRAMEWORK" -F "$W/resources.ap_" -m -J "$W/gen" --extra-packages "$extra"

# the R classes are hand-written: check both against what aapt assigned, then drop aapt's copy
app_r=$W/gen/de/obvatec/feuerwehr/schaummittel/standalone/R.java
ids() { awk '/class [a-z]/{c=$0; sub(/.*class /,"",c); sub(/[ {].*/,"",c)} /int [A-Za-z0-9_]+ *= *0x/{n=$0; sub(/.*int /,"",n); sub(/ *=.*/,"",n); v=$0; sub(/.*= */,"",v); sub(/;.*/,"",v); print c"."n"="tolower(v)}' "$1" | sort; }
src=src/main/java/de/obvatec/feuerwehr/schaummittel
missing=$(comm -23 <(ids <(cat $src/R.java $src/standalone/R.java)) <(ids "$app_r"))
[ -z "$missing" ] || { echo "hand-written R.java disagrees with the resource APK:" >&2; echo "$missing" >&2; exit 1; }
rm "$app_r"
find "$W/gen" -name R.java > "$W/r-sources.txt"
"$JAVA_HOME/bin/javac" --release 17 -nowarn -d $T/classes @"$W/r-sources.txt"
echo "android-res: $(wc -l < "$W/r-sources.txt") library R classes, ${#resdirs[@]} res args, resources.ap_ $(stat -c %s "$W/resources.ap_") bytes"
