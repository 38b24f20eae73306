#!/usr/bin/env bash
# Starts the app: builds it, then runs the console (AppConsole) under Robolectric with the parking service
# stand-in; type commands on standard input (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" org.junit.runner.JUnitCore com.lanlatro.epark.AppConsole
