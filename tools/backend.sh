#!/usr/bin/env bash
# Starts or stops the backend stand-in (stubs/backend) on this machine, and makes the setting that
# points the app at it without changing the code's URLs:
#   target/backend/hosts          every host of the app's URLs mapped to 127.0.0.1 (jdk.net.hosts.file)
#   target/backend/server.p12     a certificate for those names (SAN dns:...), made here by keytool
#   target/backend/truststore.p12 the truststore that trusts it (javax.net.ssl.trustStore)
#   target/backend/jvm.options    the JVM options the app and its tests need
#   target/backend/backend.pid, backend.log (the OTP lines: "OTP <mobile> <code>")
# Usage: tools/backend.sh start|stop|status   (env BACKEND_DATA=dir keeps the store in that folder;
#        BACKEND_ADDR=127.0.0.N serves on another loopback address, so that two checkouts test at once)
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
OUT=$ROOT/target/backend
PASS=changeit
PIDF=$OUT/backend.pid
ADDR=${BACKEND_ADDR:-127.0.0.1}
HOSTS_TXT=${HOSTS_TXT:-$ROOT/stubs/backend/hosts.txt}

running() { [ -f "$PIDF" ] && kill -0 "$(cat "$PIDF")" 2>/dev/null; }

start() {
  if running; then echo "backend already running (pid $(cat "$PIDF"))"; return 0; fi
  mkdir -p "$OUT/classes"
  # the hosts, without ports; names only (an IP address cannot be mapped by a hosts file)
  hosts=$(grep -v '^#' "$HOSTS_TXT" | sed 's/:[0-9]*$//' | grep -vE '^[0-9.]+$' | sort -u)
  ports=$(grep -v '^#' "$HOSTS_TXT" | grep -oE ':[0-9]+$' | tr -d : | sort -u | grep -vx 80 | tr '\n' ',' )
  { echo "127.0.0.1 localhost $(hostname)"; for h in $hosts; do echo "$ADDR $h"; done; } > "$OUT/hosts"
  if [ ! -f "$OUT/server.p12" ] || [ "$HOSTS_TXT" -nt "$OUT/server.p12" ]; then
    rm -f "$OUT/server.p12" "$OUT/truststore.p12" "$OUT/server.cer"
    san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done; printf 'dns:localhost,ip:127.0.0.1')
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 365 -dname "CN=backend stand-in" \
      -ext "SAN=$san" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass $PASS -keypass $PASS >/dev/null 2>&1
    keytool -exportcert -rfc -alias backend -keystore "$OUT/server.p12" -storepass $PASS -file "$OUT/server.cer" >/dev/null 2>&1
    keytool -importcert -noprompt -alias backend -file "$OUT/server.cer" -keystore "$OUT/truststore.p12" \
      -storetype PKCS12 -storepass $PASS >/dev/null 2>&1
  fi
  javac -encoding UTF-8 -d "$OUT/classes" "$ROOT"/stubs/backend/*.java
  cat > "$OUT/jvm.options" <<EOF
-Djdk.net.hosts.file=$OUT/hosts -Djavax.net.ssl.trustStore=$OUT/truststore.p12 -Djavax.net.ssl.trustStorePassword=$PASS -Djavax.net.ssl.trustStoreType=PKCS12
EOF
  data=()
  [ -n "${BACKEND_DATA:-}" ] && data=(--data "$BACKEND_DATA")
  nohup java -cp "$OUT/classes" Backend --keystore "$OUT/server.p12" --storepass $PASS --https 443 --bind "$ADDR" \
    --http "80,${ports%,}" --seed "$ROOT/stubs/backend/seed.json" "${data[@]}" > "$OUT/backend.log" 2>&1 &
  echo $! > "$PIDF"
  for _ in $(seq 50); do
    grep -q '^routes:' "$OUT/backend.log" 2>/dev/null && break
    running || { cat "$OUT/backend.log"; rm -f "$PIDF"; exit 1; }
    sleep 0.2
  done
  echo "backend started (pid $(cat "$PIDF")), log $OUT/backend.log"
  echo "JVM options ($OUT/jvm.options):"
  cat "$OUT/jvm.options"
}

stop() {
  if running; then kill "$(cat "$PIDF")"; echo "backend stopped"; else echo "backend not running"; fi
  rm -f "$PIDF"
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  status) if running; then echo "running (pid $(cat "$PIDF"))"; else echo "not running"; exit 1; fi ;;
  *) echo "usage: $0 start|stop|status" >&2; exit 2 ;;
esac
