#!/usr/bin/env bash
# Starts the phone stand-in: builds the app, then boots it under Robolectric and reads commands
# from standard input (type "help"). The booking server's address comes from BOOKING_URL
# (default http://127.0.0.1:8787/api/); the stand-in server is started there when none answers.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false ${BOOKING_URL:+-Dbooking.url="$BOOKING_URL"} \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" stubs.phone.Phone
