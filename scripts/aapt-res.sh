#!/usr/bin/env bash
# Android resources for a Maven-only build, with Debian's aapt v1:
#   apt-get install -y aapt android-framework-res unzip
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# wrote the paths of every AAR (direct + transitive, all scopes) to target/aars.txt.
# Produces:
#   target/aar/NNN-<name>/                 each AAR unzipped (NNN keeps Maven's order)
#   target/classes/                        each AAR's classes.jar (+ libs/*.jar) unzipped: kotlinc, javac
#                                          and surefire all have this folder on their classpath
#   target/generated-sources/r/            R.java for the app package + one small R.java per AAR package
#   target/resources.ap_                   resource apk: resources.arsc, binary manifest, res/, assets/
#   target/test-classes/com/android/tools/test_config.properties   where Robolectric finds the apk
set -euo pipefail
shopt -s nullglob
base=$1 out=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
gen=$out/generated-sources/r
apk=$out/resources.ap_

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
app_pkg=$(pkg_of "$manifest")

# 1. unzip every AAR; its classes go to target/classes
rm -rf "$out/aar" && mkdir -p "$out/aar" "$out/classes"
IFS=: read -r -a aars < <(cat "$out/aars.txt"; echo)
i=100
for f in "${aars[@]}"; do
  d=$out/aar/$((i++))-$(basename "$f" .aar)
  mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes"; done
done

# 2. AARs built by recent AGP (aapt2) contain forms aapt v1 rejects; rewrite them (same meaning):
#    <id name="x"/>                        -> <item type="id" name="x"/>  ("Found tag id where item is expected")
#    <attr format="..." name="android:x"/> -> <attr name="android:x"/>    ("Attribute "android:x" has already been defined")
#    "@id/x" used above its "@+id/x"       -> "@+id/x"                     ("No resource found that matches the given name")
resdirs=("$out"/aar/*/res)
if [ ${#resdirs[@]} -gt 0 ]; then
  find "${resdirs[@]}" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id( [^>]*)/>#<item type="id"\1/>#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' {} +
  find "${resdirs[@]}" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
fi

# 3. one aapt run over app + library resources (first -S wins: app, then libraries in Maven order)
res=(-S "$base/src/main/res") assets=() pkgs=()
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && assets+=(-A "$d/assets")
  p=$(pkg_of "$d/AndroidManifest.xml")
  [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
done
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
  "${res[@]}" "${assets[@]}" -J "$gen" -F "$apk"

# 4. R classes for the libraries. AAR classes read <their package>.R$<type>.<name>, which AARs don't ship.
#    aapt --extra-packages would write a full copy of the app R per package (here 70 files, 158 MB).
#    Instead each library R$<type> extends the app's R$<type>: the JVM resolves a static field
#    through the superclass. The app's nested R classes must not be final for that.
app_r=$gen/${app_pkg//.//}/R.java
sed -i 's/public static final class /public static class /' "$app_r"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$app_r")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  mkdir -p "$gen/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app_pkg.R.$t {}"; done
    echo "}"; } > "$gen/${p//.//}/R.java"
done

# 5. Robolectric 4.18.1 (binary resources) reads android_merged_manifest, android_resource_apk and
#    android_custom_package from this file; assets are read from the apk.
cfg=$out/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$cfg")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$manifest" "$apk" "$app_pkg" > "$cfg"
echo "aapt: ${#aars[@]} AARs, $(( ${#res[@]} / 2 - 1 )) with res, R for $app_pkg + $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) library packages"
