#!/usr/bin/env bash
# Builds the project, starts the OpenStack cloud stand-in on a free loopback port, runs the example
# on an input file (default: the sample) with the steps given (default: all six), and stops the stand-in.
# Usage: bash example/run.sh [input.properties [step...]]
set -euo pipefail
cd "$(dirname "$0")/.."
input=${1:-example/alpha-cluster.properties}
steps=("${@:2}")
[ ${#steps[@]} -gt 0 ] || steps=(instantiate discover scale-out scale-in shutdown terminate)
mvn -B -q package -DskipTests
cp="example/target/classes:example/target/lib/*"
log=$(mktemp)
java -cp "$cp" standin.openstack.CloudServer 0 > "$log" &
cloud=$!
trap 'kill $cloud; rm -f "$log"' EXIT
for _ in $(seq 100); do grep -q endpoint "$log" && break; sleep 0.1; done
endpoint=$(sed -n 's/.*identity endpoint //p' "$log")
java -Dvim.endpoint="$endpoint" -cp "$cp" com.obviro.example.PlatformHost "$input" "${steps[@]}"
