#!/usr/bin/env bash
# Starts the app under Robolectric, with the stub API server, and plays the steps given:
#   ./run.sh [--token TOKEN] [LINK] [--tap TEXT | --type TEXT | --scroll | --back]...
# Prints each screen's texts and writes its screenshot under target/screens/.
set -eo pipefail
cd "$(dirname "$0")"
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25* | head -n 1)}
port=${STUB_PORT:-8765}
mkdir -p target
if ! curl -s -o /dev/null "http://localhost:$port/"; then
    python3 stubs/server.py --port "$port" > target/stub.log 2>&1 &
    sleep 1
fi
printf '%s\n' "$@" > target/app-args.txt
rm -rf target/screens
mvn -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -Dstub.port="$port" | sed -n '/^== \|^  [|a-z]\|^\[ERROR\] /p'
