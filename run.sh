#!/usr/bin/env bash
# bash run.sh test   builds the app and runs its tests under Robolectric
# bash run.sh start  builds the app and starts it as a launcher would (see README.md)
# Installs Debian's aapt, android-framework-res and unzip first when they are missing.
set -euo pipefail
cd "$(dirname "$0")"
missing=()
command -v aapt >/dev/null || missing+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing+=(android-framework-res)
command -v unzip >/dev/null || missing+=(unzip)
if [ ${#missing[@]} -gt 0 ]; then
  apt-get update -qq && apt-get install -y -qq "${missing[@]}"
fi
case "${1:-}" in
  test) mvn -B clean test ;;
  start) mvn -B -q clean test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false ;;
  *) echo "usage: bash run.sh test|start" >&2; exit 2 ;;
esac
