#!/bin/bash
# Compile check outside Maven, for tools/fixpoint.py and developers. Usage: tools/kc.sh OUT_DIR FILELIST [JAVAC=1]
# FILELIST: one source path a line (.kt and .java, relative to the checkout or absolute). Runs kotlinc on the .kt
# files (the .java ones as Java sources), then, if Kotlin compiled, javac on the .java files. Errors go to
# OUT_DIR/kotlin-errors.txt and OUT_DIR/javac-errors.txt. Needs a built android-libs (mvn process-resources):
# its jars and app/target/classes (the R classes; CPX overrides) are the class path. KC_ROOT: another checkout.
set -u
OUT=$1; LIST=$2; DOJAVAC=${3:-1}
ROOT=${KC_ROOT:-$(cd "$(dirname "$0")/.." && pwd)}
M=$HOME/.m2/repository; K=$M/org/jetbrains/kotlin; V=2.4.21
mkdir -p "$OUT"; rm -rf "$OUT/classes"; mkdir -p "$OUT/classes"
cd "$ROOT"
if [ ! -s android-libs/target/cp.txt ]; then
  mvn -B -q -o dependency:build-classpath -pl android-libs -Dmdep.outputFile=target/cp.txt > /dev/null
fi
CP=$(tr ':' '\n' < android-libs/target/cp.txt | grep '\.jar$' | paste -sd:):$ROOT/android-libs/target/android-libs-classes.jar
CP=$CP:$M/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar:${CPX:-$ROOT/app/target/classes}
KCP=$K/kotlin-compiler-embeddable/$V/kotlin-compiler-embeddable-$V.jar:$K/kotlin-stdlib/$V/kotlin-stdlib-$V.jar:$K/kotlin-script-runtime/$V/kotlin-script-runtime-$V.jar:$K/kotlin-reflect/$V/kotlin-reflect-$V.jar:$K/kotlin-daemon-embeddable/$V/kotlin-daemon-embeddable-$V.jar:$M/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$M/org/jetbrains/annotations/13.0/annotations-13.0.jar
PLUG=$K/kotlin-compose-compiler-plugin-embeddable/$V/kotlin-compose-compiler-plugin-embeddable-$V.jar,$K/kotlin-parcelize-compiler/$V/kotlin-parcelize-compiler-$V.jar,$K/kotlin-serialization-compiler-plugin-embeddable/$V/kotlin-serialization-compiler-plugin-embeddable-$V.jar
grep -v '^\s*$' "$LIST" > "$OUT/all.lst"
grep '\.kt$' "$OUT/all.lst" > "$OUT/kt.lst"; grep '\.java$' "$OUT/all.lst" > "$OUT/java.lst"
if [ -s "$OUT/kt.lst" ]; then
  java -Xmx5g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 \
    -Xjvm-default=all-compatibility -Xnullability-annotations=@android.annotation:ignore -Xplugin=$PLUG \
    -cp "$CP:$K/kotlin-stdlib/$V/kotlin-stdlib-$V.jar" -d "$OUT/classes" @"$OUT/all.lst" > "$OUT/kotlin-errors.txt" 2>&1
  KRC=$?
else KRC=0; : > "$OUT/kotlin-errors.txt"; fi
echo "kotlinc exit $KRC, $(grep -c ': error:' "$OUT/kotlin-errors.txt") errors -> $OUT/kotlin-errors.txt"
if [ $KRC -eq 0 ] && [ "$DOJAVAC" = 1 ] && [ -s "$OUT/java.lst" ]; then
  javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 --release 17 -cp "$OUT/classes:$CP" -d "$OUT/classes" @"$OUT/java.lst" > "$OUT/javac-errors.txt" 2>&1
  echo "javac exit $?, $(grep -c ': error:' "$OUT/javac-errors.txt") errors -> $OUT/javac-errors.txt"
fi
