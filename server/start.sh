#!/usr/bin/env bash
# Runs the app's Parse Server on this machine: PostgreSQL (Debian) on 127.0.0.1:5433 and npm parse-server on
# http://127.0.0.1:1337/parse (app id YOUR_PARSE_APP_ID, see config.json), then loads data.json (load.js).
# Installs what is missing; re-running it while up only loads the data again.
# Usage: server/start.sh          start (as root: PostgreSQL runs as the postgres user)
#        server/start.sh stop     stop both
set -euo pipefail
DIR=$(cd "$(dirname "$0")" && pwd)
# Outside the checkout, where the postgres user can reach it wherever the checkout lies
PGDATA=/var/lib/postgresql/xenthir-parse
PGPORT=5433
LOGS=$DIR/logs
PID=$LOGS/parse-server.pid
HEALTH=http://127.0.0.1:1337/parse/health

pgbin() { ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1; }
as_pg() { runuser -u postgres -- "$@"; }

if [ "${1:-}" = stop ]; then
    if [ -f "$PID" ] && kill -0 "$(cat "$PID")" 2>/dev/null; then
        kill "$(cat "$PID")"
    fi
    rm -f "$PID"
    if [ -f "$PGDATA/postmaster.pid" ]; then
        as_pg "$(pgbin)/pg_ctl" -D "$PGDATA" -m fast -w stop
    fi
    exit 0
fi

# What is missing: PostgreSQL from Debian, the npm packages (Node 20 is needed by parse-server 9)
if [ -z "$(pgbin)" ]; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
command -v node >/dev/null || { echo "start.sh: Node.js 20 is needed" >&2; exit 1; }
[ -d "$DIR/node_modules/parse-server" ] || (cd "$DIR" && npm install --no-audit --no-fund)
BIN=$(pgbin)

# PostgreSQL: its own cluster in $PGDATA, listening on loopback only; role and database "parse"
if [ ! -f "$PGDATA/PG_VERSION" ]; then
    mkdir -p "$PGDATA" && chown postgres:postgres "$PGDATA" && chmod 700 "$PGDATA"
    as_pg "$BIN/initdb" -D "$PGDATA" -U postgres --auth-local=trust --auth-host=scram-sha-256 >/dev/null
    printf "listen_addresses = '127.0.0.1'\nport = %s\nunix_socket_directories = '%s'\n" "$PGPORT" "$PGDATA" \
        >> "$PGDATA/postgresql.conf"
fi
if ! as_pg "$BIN/pg_ctl" -D "$PGDATA" status >/dev/null; then
    as_pg "$BIN/pg_ctl" -D "$PGDATA" -l "$PGDATA/postgres.log" -w start >/dev/null
fi
psql_pg() { as_pg "$BIN/psql" -h "$PGDATA" -p "$PGPORT" -U postgres -qtA "$@"; }
if [ -z "$(psql_pg -c "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" ]; then
    psql_pg -c "CREATE ROLE parse LOGIN PASSWORD 'parse'"
    psql_pg -c "CREATE DATABASE parse OWNER parse"
fi

# parse-server, detached, its output in logs/
if ! curl -sf "$HEALTH" >/dev/null; then
    mkdir -p "$LOGS"
    (cd "$DIR" && exec nohup node node_modules/parse-server/bin/parse-server config.json \
        >"$LOGS/parse-server.log" 2>&1 </dev/null) &
    echo $! >"$PID"
    for _ in $(seq 120); do
        curl -sf "$HEALTH" >/dev/null && break
        kill -0 "$(cat "$PID")" 2>/dev/null || { tail -20 "$LOGS/parse-server.log" >&2; exit 1; }
        sleep 0.5
    done
    curl -sf "$HEALTH" >/dev/null || { echo "start.sh: parse-server did not come up" >&2; exit 1; }
fi

node "$DIR/load.js"
echo "Parse Server up: http://127.0.0.1:1337/parse (app id YOUR_PARSE_APP_ID)"
