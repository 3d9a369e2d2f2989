#!/usr/bin/env bash
# Runs a command with the stand-in server (stubs/server) answering for the .example hosts on this
# machine (ports 80 and 443, so as root); the tests' JVM resolves those names through
# stubs/server/hosts (see pom.xml). Example: tools/with-server.sh mvn -B test
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/stub-server
java stubs/server/StandInServer.java target/stub-server > target/stub-server/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 1 60); do
  grep -q "stand-in server on" target/stub-server/server.log && break
  kill -0 $server 2>/dev/null || { cat target/stub-server/server.log; exit 1; }
  sleep 1
done
"$@"
