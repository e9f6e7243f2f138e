# Stand-in for the servers the app calls on the internet: runs a command while the stand-in
# servers (StandInServers.java) run on this machine, then stops them.
#   bash stubs/servers/with-servers.sh CMD ARGS...   run CMD with the servers up; exit with its status
#   bash stubs/servers/with-servers.sh               run the servers in the foreground (Ctrl-C stops)
# Makes target/standin/ once: keystore.jks (self-signed, for api.themoviedb.org and image.tmdb.org),
# truststore.jks (that certificate), hosts (those names on 127.0.0.1). Exports STANDIN_DIR, its
# absolute path, for JVMs that take -Djdk.net.hosts.file=$STANDIN_DIR/hosts and
# -Djavax.net.ssl.trustStore=$STANDIN_DIR/truststore.jks (password changeit).
set -euo pipefail
cd "$(dirname "$0")/../.."
STANDIN_DIR="$(pwd)/target/standin"
PASS=changeit
mkdir -p "$STANDIN_DIR"

if [ ! -f "$STANDIN_DIR/truststore.jks" ]; then
    rm -f "$STANDIN_DIR/keystore.jks" "$STANDIN_DIR/standin.crt"
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 36500 \
        -dname "CN=api.themoviedb.org" -ext "SAN=dns:api.themoviedb.org,dns:image.tmdb.org" \
        -keystore "$STANDIN_DIR/keystore.jks" -storepass "$PASS" -keypass "$PASS" -noprompt
    keytool -exportcert -rfc -alias standin -keystore "$STANDIN_DIR/keystore.jks" -storepass "$PASS" \
        -file "$STANDIN_DIR/standin.crt"
    keytool -importcert -alias standin -file "$STANDIN_DIR/standin.crt" \
        -keystore "$STANDIN_DIR/truststore.jks" -storepass "$PASS" -noprompt
fi
printf '127.0.0.1 localhost api.themoviedb.org image.tmdb.org\n' > "$STANDIN_DIR/hosts"
export STANDIN_DIR

SERVER=(java stubs/servers/StandInServers.java stubs/servers/catalogue.tsv src/main/res/raw/config.json
        "$STANDIN_DIR/keystore.jks" "$PASS")
if [ $# -eq 0 ]; then
    exec "${SERVER[@]}"
fi

"${SERVER[@]}" > "$STANDIN_DIR/server.log" 2>&1 &
SERVER_PID=$!
trap 'kill "$SERVER_PID" 2>/dev/null; wait "$SERVER_PID" 2>/dev/null || true' EXIT

for _ in $(seq 1 120); do
    if (: > /dev/tcp/127.0.0.1/18080) 2>/dev/null && (: > /dev/tcp/127.0.0.1/443) 2>/dev/null; then
        break
    fi
    if ! kill -0 "$SERVER_PID" 2>/dev/null; then
        echo "stand-in servers did not start; see $STANDIN_DIR/server.log" >&2
        cat "$STANDIN_DIR/server.log" >&2
        exit 1
    fi
    sleep 0.5
done
if ! (: > /dev/tcp/127.0.0.1/18080) 2>/dev/null || ! (: > /dev/tcp/127.0.0.1/443) 2>/dev/null; then
    echo "stand-in servers not listening after 60 s; see $STANDIN_DIR/server.log" >&2
    exit 1
fi

set +e
"$@"
STATUS=$?
exit $STATUS
