#!/bin/bash
# Prepares this machine for the server (run as root; safe to run again):
# MariaDB with lower_case_table_names=1, database solozo with the schema loaded, root with an
# empty password over TCP on localhost; CUPS with a cups-pdf queue named PDF (the default).
set -e
cd "$(dirname "$0")"

SCHEMA=001_norvemex/src/main/resources/schema.sql
DATADIR=/var/lib/mysql
LCTN_FLAG=$DATADIR/solozo-lctn1.flag

# --- packages ---------------------------------------------------------------------------------
# The MariaDB setting goes in first, so a fresh install initialises its data directory with it.
mkdir -p /etc/mysql/mariadb.conf.d
printf '[mysqld]\nlower_case_table_names=1\n' > /etc/mysql/mariadb.conf.d/60-solozo.cnf

missing=""
for p in mariadb-server mariadb-client cups printer-driver-cups-pdf cups-bsd poppler-utils; do
  dpkg -s "$p" >/dev/null 2>&1 || missing="$missing $p"
done
if [ -n "$missing" ]; then
  echo "Installing:$missing"
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -q
  apt-get install -y -q $missing
fi

# --- MariaDB ----------------------------------------------------------------------------------
db_up() { mariadb-admin ping >/dev/null 2>&1; }

# lower_case_table_names must be in force when the data directory is initialised. A data
# directory this script has not initialised (no flag) is made again, unless solozo is in it.
if [ ! -f "$LCTN_FLAG" ]; then
  if [ -d "$DATADIR/solozo" ]; then
    echo "WARNING: $DATADIR holds solozo but was not initialised by this script; left as it is."
  else
    echo "Initialising $DATADIR with lower_case_table_names=1"
    if db_up; then mariadb-admin shutdown; fi
    if [ -d "$DATADIR" ]; then mv "$DATADIR" "$DATADIR.old.$(date +%s)"; fi
    mkdir -p "$DATADIR"
    chown mysql:mysql "$DATADIR"
    mariadb-install-db --user=mysql --datadir="$DATADIR" >/dev/null
  fi
  touch "$LCTN_FLAG"
fi

if ! db_up; then
  service mariadb start || true
fi
for i in $(seq 1 30); do db_up && break; sleep 1; done
if ! db_up; then
  echo "MariaDB did not start; starting mysqld_safe"
  nohup mysqld_safe >/dev/null 2>&1 &
  for i in $(seq 1 30); do db_up && break; sleep 1; done
fi
db_up || { echo "ERROR: MariaDB is not running"; exit 1; }

# root: empty password over TCP, and still the unix socket for the system's own scripts.
mariadb -u root -e "ALTER USER root@localhost IDENTIFIED VIA mysql_native_password USING PASSWORD('') OR unix_socket; FLUSH PRIVILEGES;"
mariadb -u root -e "CREATE DATABASE IF NOT EXISTS solozo CHARACTER SET utf8mb4"

mariadb -h 127.0.0.1 -P 3306 -u root solozo < "$SCHEMA"
echo "MariaDB: lower_case_table_names=$(mariadb -h 127.0.0.1 -u root -N -e 'SELECT @@lower_case_table_names'), database solozo has $(mariadb -h 127.0.0.1 -u root -N -e "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema='solozo'") tables"

# --- CUPS -------------------------------------------------------------------------------------
cups_up() { lpstat -r 2>/dev/null | grep -q 'is running'; }
if ! cups_up; then
  service cups start || true
  for i in $(seq 1 15); do cups_up && break; sleep 1; done
fi
if ! cups_up; then
  echo "CUPS did not start; starting cupsd"
  cupsd
  for i in $(seq 1 15); do cups_up && break; sleep 1; done
fi
cups_up || { echo "ERROR: CUPS is not running"; exit 1; }

PPD=$(lpinfo -m | grep -i 'cups-pdf' | head -n 1 | cut -d' ' -f1)
[ -n "$PPD" ] || { echo "ERROR: no cups-pdf PPD found"; exit 1; }
lpadmin -p PDF -v cups-pdf:/ -E -m "$PPD"
lpadmin -d PDF
echo "CUPS: $(lpstat -d)"
lpstat -p PDF

# Java sees the queues through libcups.
if command -v java >/dev/null 2>&1; then
  TMP=$(mktemp -d)
  cat > "$TMP/ListPrinters.java" <<'EOF'
public class ListPrinters {
  public static void main(String[] args) {
    for (javax.print.PrintService s : javax.print.PrintServiceLookup.lookupPrintServices(null, null)) {
      System.out.println("Java print service: " + s.getName());
    }
  }
}
EOF
  java "$TMP/ListPrinters.java"
  rm -rf "$TMP"
fi

OUT=$(sed -n 's/^Out[[:space:]]\+//p' /etc/cups/cups-pdf.conf)
echo "cups-pdf writes PDFs to: ${OUT//\$\{HOME\}/$HOME} (Out $OUT in /etc/cups/cups-pdf.conf, for the user $(id -un))"
echo "Setup done."
