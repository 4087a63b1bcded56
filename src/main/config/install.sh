#!/usr/bin/env bash
# Places the configuration in the folder the program reads it from. That folder is computed by the
# program's own ConfigFileLocationUtil from ALLUSERSPROFILE and APPDATA, which default to folders
# under target/appdata. Run from the checkout root after the build (target/classes).
set -euo pipefail
export ALLUSERSPROFILE="${ALLUSERSPROFILE:-$PWD/target/appdata}"
export APPDATA="${APPDATA:-$PWD/target/appdata/user}"
mkdir -p "$APPDATA"
cat > target/ConfigLocation.java <<'JAVA'
public class ConfigLocation {
    public static void main(String[] args) {
        System.out.println(com.rennovio.cct.ui.util.ConfigFileLocationUtil.getConfigFileLocation());
    }
}
JAVA
conf=$(java -cp target/classes target/ConfigLocation.java)
mkdir -p "$conf"
# The installed configuration holds absolute paths: each value under target/ or src/ gets the
# checkout's path in front (the shipped file keeps its relative defaults).
sed -E "s@^([^#=]+)=(target/|src/)@\\1=$PWD/\\2@" src/main/config/ApplicationConfiguration.properties \
  > "$conf/ApplicationConfiguration.properties"
cp src/main/config/DateTime.properties "$conf/"
[ -f "$conf/Preferences.properties" ] || cp src/main/data/config/Preferences.properties "$conf/"
# the device and release-mode packages the program scans are zips of the folders in src/main/data
for kind in packages releasemodes; do
  mkdir -p "target/data/$kind"
  for d in src/main/data/$kind/*/; do
    n=$(basename "$d"); rm -f "target/data/$kind/$n.zip"
    # a folder in a package (a release mode's translations) goes in as a zip of its own
    s="target/data/stage/$n"; rm -rf "$s"; mkdir -p "$s"
    find "$d" -maxdepth 1 -type f -exec cp {} "$s/" \;
    for sub in "$d"*/; do
      if [ -d "$sub" ]; then jar --create --no-manifest --file "$s/$(basename "$sub").zip" -C "$sub" .; fi
    done
    jar --create --no-manifest --file "target/data/$kind/$n.zip" -C "$s" .
  done
done
# every folder the configuration names under target/
grep -E '^[^#=]+=target/' src/main/config/ApplicationConfiguration.properties | cut -d= -f2- | xargs mkdir -p
# the TMP folder of the start script and the tries, where help writes its launcher page
mkdir -p target/tmp
cp src/main/data/templates/FDD.bak target/appdata/templates/
# a new build installs a fresh database: the SQL Server stand-in's kept tables (of the last build's data) go
rm -f target/appdata/databases/standin-server.dat
# the translations of the database's release mode and the user-interface texts, which the
# localization dialog reads
cp src/main/data/releasemodes/Release-18.0/translations/en_US/*.properties \
  src/main/resources/com/jci/resources/CCTAppi18nResources.properties target/appdata/i18n/original/
# the parameter calculator's spreadsheet, which the Tools menu opens from the upload folder
cp src/main/data/upload/CPO_10_Parameter_Value_Calculator.xls target/appdata/upload/
