#!/usr/bin/env bash
# Puts the AARs that Maven resolved on the class paths and makes R with Debian's aapt.
# Usage: android-res.sh <build directory>   (run by Maven in generate-sources)
set -euo pipefail
OUT=$1
BASE=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.zalveren.modforminecraft.xenthir
GEN=$OUT/generated-sources/aapt

rm -rf "$OUT/aar" "$GEN"
mkdir -p "$OUT/aar" "$OUT/classes" "$OUT/test-classes" "$GEN"

# Unzips one AAR into target/aar/NN-name and its jars into the given classes folder.
n=0
unpack() {
    local aar=$1 classes=$2 dir
    n=$((n + 1))
    dir=$OUT/aar/$(printf '%02d' $n)-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    return 0
}

runtime=$(tr ':' '\n' < "$OUT/aar-runtime.txt")
for aar in $runtime; do unpack "$aar" "$OUT/classes"; done
for aar in $(tr ':' '\n' < "$OUT/aar-test.txt"); do
    grep -qxF "$aar" <<< "$runtime" || unpack "$aar" "$OUT/test-classes"
done

# The app's res first: the first -S wins a clash. support-compat's res clashes with AndroidX core's.
res_args=(-S "$BASE/src/main/res")
for dir in "$OUT"/aar/*; do
    case "$dir" in *support-compat*) continue ;; esac
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
done

aapt package -f --auto-add-overlay --no-crunch -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
    "${res_args[@]}" -A "$BASE/src/main/assets" -m -J "$GEN" --output-text-symbols "$OUT" \
    -F "$OUT/resources.ap_"

# One R per library package, holding the symbols its R.txt lists, with the app's values.
for dir in "$OUT"/aar/*; do
    [ -s "$dir/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
    [ -f "$GEN/${pkg//.//}/R.java" ] && continue
    mkdir -p "$GEN/${pkg//.//}"
    awk -v pkg="$pkg" '
        FNR == NR { want[$2 " " $3] = 1; next }
        want[$2 " " $3] {
            value = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
            body[$2] = body[$2] "        public static " $1 " " $3 " = " value ";\n"
        }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (t in body) print "    public static final class " t " {\n" body[t] "    }"
            print "}"
        }' "$dir/R.txt" "$OUT/R.txt" > "$GEN/${pkg//.//}/R.java"
done
