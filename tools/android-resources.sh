#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks every AAR that Maven copied
# into target/aar, puts its classes on the class path (target/classes), and makes R and the
# resource package (target/resources.ap_) with Debian's aapt from src/main/res, stubs/res and the
# AARs' own res.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
pkgs=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd target/classes && jar xf "../../$jar")
    done
    rm -rf target/classes/META-INF/MANIFEST.MF
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && pkgs+=("$pkg")
done
# Kotlin sources for kotlinc, less the ones on pom.xml's exclusion list ($1).
rm -rf target/kotlin-src && mkdir -p target/kotlin-src
(cd src/main/java && find . -name '*.kt') | while read -r kt; do
  case " ${1:-} " in *" ${kt#./} "*) continue ;; esac
  mkdir -p "target/kotlin-src/$(dirname "$kt")" && cp "src/main/java/$kt" "target/kotlin-src/$kt"
done
# Kotlin stand-ins in stubs/ (the layouts' synthetic view accessors).
(cd stubs && find . -name '*.kt') | while read -r kt; do
  mkdir -p "target/kotlin-src/$(dirname "$kt")" && cp "stubs/$kt" "target/kotlin-src/$kt"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
