#!/usr/bin/env bash
# Starts the program under the current display: builds it when needed, places its configuration in the
# folder the program reads it from, and runs CCTApplication. Arguments are handed to the program.
set -euo pipefail
cd "$(dirname "$0")"
# Builds only when target/ holds no build: after changing the sources, run mvn package first.
if [ ! -f target/classes/com/rennovio/cct/ui/CCTApplication.class ] || [ ! -f target/classpath.txt ]; then
  mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
fi
# The program finds its configuration and user files through environment variables of another
# platform; here they point into target/.
export ALLUSERSPROFILE="$PWD/target/appdata"
export APPDATA="$PWD/target/appdata/user"
export USERPROFILE="$PWD/target/appdata/user"
export TMP="$PWD/target/tmp"
# The build places the configuration (src/main/config/install.sh); a start after it only when missing.
[ -d target/data/packages ] || src/main/config/install.sh
exec java -Dda.AssemblyPath="$PWD/target/native" -cp "target/classes:$(cat target/classpath.txt)" com.rennovio.cct.ui.CCTApplication "$@"
