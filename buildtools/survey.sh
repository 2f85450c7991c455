#!/usr/bin/env bash
# Compiles the whole of src/main/java with no exclusions and writes the compile errors, one a line
# with the file's path, to target/survey-errors.txt. kotlinc runs first: javac's errors show only
# once no Kotlin error is left.
cd "$(dirname "$0")/.."
mkdir -p target
mvn -B -Dexcluded.list=none compile > target/survey.log 2>&1
grep '^\[ERROR\] /' target/survey.log | sed -e 's#^\[ERROR\] ##' -e "s#$(pwd)/target/staged-src/#src/main/java/#" \
  > target/survey-errors.txt
echo "$(wc -l < target/survey-errors.txt) errors in $(cut -d: -f1 target/survey-errors.txt | sort -u | wc -l) files: target/survey-errors.txt"
