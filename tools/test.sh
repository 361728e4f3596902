#!/usr/bin/env bash
# Builds the app and runs every test, with the backend stand-in (stubs/backend) running and the
# app pointed at it by the JVM options that tools/backend.sh writes.
set -euo pipefail
cd "$(dirname "$0")/.."
tools/backend.sh start
trap 'tools/backend.sh stop' EXIT
mvn -B -ntp test -Dbackend.jvm="$(cat target/backend/jvm.options)" "$@"
