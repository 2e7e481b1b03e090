#!/usr/bin/env bash
# The app's start: builds if needed, starts the backend stand-in (stubs/server) on 127.0.0.1, then
# launches MainActivity under Robolectric, prints the screen and saves target/screens/start.png.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8080}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
cp="target/test-classes:target/classes:target/test-aar-classes:$(cat target/cp.txt)"
java -cp "$cp" -Dcddriver.server.port="$port" server.BackendServer &
server=$!
trap 'kill $server' EXIT
sleep 2
java -cp "$cp" -Dcddriver.api.url="http://127.0.0.1:$port/" -Dcddriver.click="${CLICK:-}" -Drobolectric.graphicsMode=NATIVE \
    -Drobolectric.usePreinstrumentedJars=false org.junit.runner.JUnitCore com.cylelia.cddriver.AppStart
