#!/usr/bin/env bash
# Starts the app: the backend stand-in (tools/backend.sh, if it is not running yet), then the app's
# launcher screen MainActivityKot under Robolectric (src/test/.../StartApp.java), which prints each
# screen the app passes and what the last one shows. Needs one build first (mvn -o compile).
# Usage: tools/start.sh   (env START_SETTLE=ms: how long the app runs after its last screen change)
set -euo pipefail
cd "$(dirname "$0")/.."
tools/backend.sh status >/dev/null 2>&1 || tools/backend.sh start >/dev/null
MAVEN_OPTS=${MAVEN_OPTS:--Xmx3g} mvn -B -q -o test -Dtest=StartApp \
  -Dbackend.jvm="$(cat target/backend/jvm.options) -Dstart.settle=${START_SETTLE:-10000}"
