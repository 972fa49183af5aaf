#!/bin/sh
# Builds the suite, starts the content server stand-in (stubs/) and opens the suite in
# MicroEmulator's window, with the stand-in as the emulator's HTTP proxy.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8765}
mvn -q package -DskipTests
mvn -q dependency:copy -Dartifact=org.microemu:microemulator:2.0.4 -DoutputDirectory=target
java stubs/ContentServer.java "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp target/microemulator-2.0.4.jar:target/aroma.jar org.microemu.app.Main app.aroma.AromaMidlet
