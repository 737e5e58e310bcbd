#!/bin/bash
# Stands in for the app's back-end server (which cannot be had here): makes the hosts file and TLS keys that point
# the app's *.example host names at the stand-in on 127.0.0.1. Usage: make-net.sh OUTDIR
set -e
d=${1:-target/standin}
mkdir -p "$d/tls"
{ echo "127.0.0.1 localhost $(hostname)"
  grep -rhoE 'https?://[a-z0-9.-]+\.example' "$(dirname "$0")/../src/main/java" | sed -E 's#https?://##' | sort -u | sed 's/^/127.0.0.1 /'
} > "$d/hosts.new"
if cmp -s "$d/hosts.new" "$d/hosts" && [ -f "$d/tls/truststore.p12" ]; then rm "$d/hosts.new"; exit 0; fi
mv "$d/hosts.new" "$d/hosts"
rm -f "$d"/tls/*
san=$(tail -n +2 "$d/hosts" | awk '{print "dns:" $2}' | paste -sd, -),dns:localhost,ip:127.0.0.1
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in-backend -ext "SAN=$san" \
  -keystore "$d/tls/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore "$d/tls/server.p12" -storepass changeit -rfc -file "$d/tls/server.crt"
keytool -importcert -noprompt -alias stand-in-backend -file "$d/tls/server.crt" -keystore "$d/tls/truststore.p12" \
  -storetype PKCS12 -storepass changeit
