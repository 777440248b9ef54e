#!/bin/bash
# Build a supplement "android" package for aapt v1: the public resources that
# API 35's android.R has and API 29's framework-res.apk lacks, at their real API 35 ids.
# Usage: make-android-sup.sh <android-all.jar> <out.apk>
set -euo pipefail
JAR=$1 OUT=$2
FW=/usr/share/android-framework-res/framework-res.apk
TYPES="attr id string dimen color array drawable integer bool style"
WORK=$(mktemp -d)
trap 'rm -rf "$WORK"' EXIT

# "type name" for every resource in framework-res (dots as in R fields: _)
aapt dump resources "$FW" \
  | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([^/]*\)\/\([^:]*\):.*/\1 \2/p' | tr . _ > "$WORK/fw.txt"
# "type name id" for every field of android.R$<type> in android-all
for t in $TYPES; do
  javap -cp "$JAR" -constants "android.R\$$t" \
    | sed -n "s/.* static final int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/$t \1 \2/p"
done > "$WORK/r35.txt"

mkdir -p "$WORK/res/values"
printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' \
  > "$WORK/AndroidManifest.xml"
python3 - "$WORK" <<'EOF'
import sys
work = sys.argv[1]
have = {tuple(l.split()) for l in open(f'{work}/fw.txt')}
values = {
    'attr': '<attr name="{n}" format="reference|string|color|dimension|boolean|integer|float|fraction"/>',
    'id': '<item type="id" name="{n}"/>',
    'string': '<string name="{n}">{n}</string>',
    'dimen': '<dimen name="{n}">0dp</dimen>',
    'color': '<color name="{n}">#ff000000</color>',
    'array': '<array name="{n}"/>',
    'drawable': '<drawable name="{n}">#00000000</drawable>',
    'integer': '<integer name="{n}">0</integer>',
    'bool': '<bool name="{n}">false</bool>',
    'style': '<style name="{n}" parent=""/>',
}
defs, pubs = [], []
for line in open(f'{work}/r35.txt'):
    t, field, rid = line.split()
    if (t, field) in have:
        continue
    name = field.replace('_', '.') if t == 'style' else field  # style names use dots
    defs.append('  ' + values[t].format(n=name))
    pubs.append(f'  <public type="{t}" name="{name}" id="0x{int(rid) & 0xffffffff:08x}"/>')
for f, lines in (('values.xml', defs), ('public.xml', pubs)):
    with open(f'{work}/res/values/{f}', 'w') as out:
        out.write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
print(f'make-android-sup: {len(defs)} resources missing from API 29', file=sys.stderr)
EOF

aapt package -f -x -M "$WORK/AndroidManifest.xml" -S "$WORK/res" -F "$OUT"
