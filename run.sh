#!/usr/bin/env bash
# Builds the project, starts the stand-in server and runs the demo app under Robolectric from its
# launcher, reading typed commands from standard input, one a line (README, "Run").
#   ./run.sh [--channel=NAME] [--launch=ACTIVITY] [stand-in server options, such as --latest-version=0.2.0]
set -e
cd "$(dirname "$0")"
channel=
launch=
server_options=()
for option in "$@"; do
  case "$option" in
    --channel=*) channel="${option#--channel=}" ;;
    --launch=*) launch="${option#--launch=}" ;;
    *) server_options+=("$option") ;;
  esac
done
build="test-compile dependency:build-classpath -Dmdep.outputFile=target/run.classpath"
mvn -q -B -o $build </dev/null >&2 || mvn -q -B $build </dev/null >&2
classpath="target/test-classes:target/classes:$(cat target/run.classpath):$(ls target/aar/*/classes.jar | paste -sd:)"

java -cp target/classes com.dorrivan.standin.StandInServer "${server_options[@]}" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 100); do
  kill -0 $server 2>/dev/null || { echo "the stand-in server did not start" >&2; exit 1; }
  (exec 3<>/dev/tcp/127.0.0.1/18080) 2>/dev/null && break
  sleep 0.1
done

echo "(the app's standard error goes to target/run.err)"
java -Dfile.encoding=UTF-8 -Drobolectric.usePreinstrumentedJars=false \
  -Djdk.net.hosts.file=src/test/resources/hosts -Ddyb.channel="$channel" -Ddyb.launch="$launch" \
  -cp "$classpath" com.dorrivan.run.DemoSession 2>target/run.err
