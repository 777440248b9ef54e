#!/usr/bin/env python3
"""Copy one AAR's res folder and patch it so Debian's aapt v1 accepts it.

Usage: patch-res.py <in-res-dir> <out-res-dir>

Values files:
  <id name="x"/>, <id name="x">..</id>  -> <item type="id" name="x"/>
  <macro name="m">v</macro>             -> removed; @macro/m in any XML -> v
  duplicate <attr> in a declare-styleable -> dropped
  format="..." on <attr name="android:...">  -> removed
  <dimen name="x">30%</dimen>           -> <item name="x" type="dimen" format="fraction">30%</item>
Other XML (layouts, ...): "@id/ -> "@+id/ (aapt v1 rejects forward id references).
"""
import os
import re
import shutil
import sys

ID_EMPTY = re.compile(r'<id\b([^>]*?)\s*/>')
ID_FULL = re.compile(r'<id\b([^>]*?)>.*?</id>', re.S)
MACRO = re.compile(r'[ \t]*<macro\s+name="([^"]+)"\s*>(.*?)</macro>[ \t]*\n?', re.S)
MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'<!--.*?-->|\s*<attr\b[^>]*?(?:/>|>.*?</attr>)', re.S)  # comments kept as is
ATTR_NAME = re.compile(r'<attr\b[^>]*?\bname="([^"]+)"')
ANDROID_ATTR_TAG = re.compile(r'<attr\b[^>]*\bname="android:[^"]*"[^>]*>')
FORMAT = re.compile(r'\s+format="[^"]*"')
PERCENT_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([^<]*%)\s*</dimen>')


def read(path):
    with open(path, encoding='utf-8', errors='surrogateescape') as f:
        return f.read()


def write(path, text):
    with open(path, 'w', encoding='utf-8', errors='surrogateescape') as f:
        f.write(text)


def dedupe_styleable(m):
    seen = set()

    def keep(a):
        name = ATTR_NAME.match(a.group(0).lstrip())
        if name is None or name.group(1) not in seen:
            if name:
                seen.add(name.group(1))
            return a.group(0)
        return ''
    return m.group(1) + ATTR.sub(keep, m.group(2)) + m.group(3)


def patch_values(text, macros):
    def take_macro(m):
        macros[m.group(1)] = m.group(2).strip()
        return ''
    text = MACRO.sub(take_macro, text)
    text = ID_EMPTY.sub(r'<item type="id"\1/>', text)
    text = ID_FULL.sub(r'<item type="id"\1/>', text)
    text = STYLEABLE.sub(dedupe_styleable, text)
    text = ANDROID_ATTR_TAG.sub(lambda m: FORMAT.sub('', m.group(0)), text)
    text = PERCENT_DIMEN.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def expand_macros(text, macros):
    for _ in range(10):  # macros may refer to macros
        new = MACRO_REF.sub(lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def main(src, dst):
    if os.path.exists(dst):
        shutil.rmtree(dst)
    shutil.copytree(src, dst)
    macros, xml_files = {}, []
    for d in sorted(os.listdir(dst)):
        if d.startswith('raw'):
            continue
        for f in sorted(os.listdir(os.path.join(dst, d))):
            if not f.endswith('.xml'):
                continue
            path = os.path.join(dst, d, f)
            text = read(path)
            if d == 'values' or d.startswith('values-'):
                text = patch_values(text, macros)
            else:
                text = text.replace('"@id/', '"@+id/')
            xml_files.append((path, text))
    for path, text in xml_files:
        write(path, expand_macros(text, macros))


if __name__ == '__main__':
    if len(sys.argv) != 3:
        sys.exit('usage: patch-res.py <in-res-dir> <out-res-dir>')
    main(sys.argv[1], sys.argv[2])
