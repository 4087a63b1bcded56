#!/usr/bin/env bash
# Starts the program under the current display: builds it when needed, places its configuration in the
# folder the program reads it from, and runs CCTApplication. Arguments are handed to the program.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f target/classes/com/rennovio/cct/ui/CCTApplication.class ] || [ ! -f target/classpath.txt ]; then
  mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
fi
# The program finds its configuration through environment variables of another platform; here they
# point into target/.
export ALLUSERSPROFILE="$PWD/target/appdata"
export APPDATA="$PWD/target/appdata/user"
export USERPROFILE="$PWD/target/appdata/user"
mkdir -p "$APPDATA"
# The configuration folder's name is the program's own business: ask it.
cat > target/ConfigLocation.java <<'JAVA'
public class ConfigLocation {
    public static void main(String[] args) {
        System.out.println(com.rennovio.cct.ui.util.ConfigFileLocationUtil.getConfigFileLocation());
    }
}
JAVA
conf=$(java -cp target/classes target/ConfigLocation.java)
mkdir -p "$conf"
cp src/main/config/ApplicationConfiguration.properties src/main/config/DateTime.properties "$conf/"
[ -f "$conf/Preferences.properties" ] || cp src/main/config/Preferences.properties "$conf/"
exec java -cp "target/classes:$(cat target/classpath.txt)" com.rennovio.cct.ui.CCTApplication "$@"
