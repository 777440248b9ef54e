#!/usr/bin/env python3
"""Flat dependency closure for android-libs/pom.xml (see shared BUILD-NOTES Pitfall 2).
Usage: python3 tools/closure.py > /tmp/deps.xml   (POMs are fetched through mvn into ~/.m2)"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
ROOTS = """com.adjust.sdk:adjust-android:4.32.0 com.squareup.moshi:moshi-kotlin:1.15.2 androidx.compose.material:material-icons-extended-android:1.7.8 androidx.core:core:1.13.1 androidx.core:core-ktx:1.13.1 androidx.appcompat:appcompat:1.7.0
androidx.fragment:fragment:1.8.5 androidx.fragment:fragment-ktx:1.8.5 androidx.recyclerview:recyclerview:1.3.2
androidx.constraintlayout:constraintlayout:2.2.1 androidx.swiperefreshlayout:swiperefreshlayout:1.1.0
com.google.android.material:material:1.12.0 androidx.viewpager:viewpager:1.0.0 androidx.loader:loader:1.1.0
androidx.browser:browser:1.8.0 androidx.media:media:1.7.0 androidx.multidex:multidex:2.0.1 androidx.window:window:1.3.0
androidx.lifecycle:lifecycle-runtime:2.8.7 androidx.lifecycle:lifecycle-runtime-ktx:2.8.7 androidx.lifecycle:lifecycle-viewmodel:2.8.7
androidx.lifecycle:lifecycle-viewmodel-ktx:2.8.7 androidx.lifecycle:lifecycle-livedata:2.8.7 androidx.lifecycle:lifecycle-livedata-ktx:2.8.7
androidx.lifecycle:lifecycle-viewmodel-savedstate:2.8.7 androidx.lifecycle:lifecycle-process:2.8.7 androidx.lifecycle:lifecycle-common:2.8.7
androidx.lifecycle:lifecycle-runtime-compose:2.8.7 androidx.lifecycle:lifecycle-extensions:2.2.0
androidx.activity:activity:1.9.3 androidx.activity:activity-ktx:1.9.3 androidx.activity:activity-compose:1.9.3
androidx.compose.ui:ui-android:1.8.1 androidx.compose.ui:ui-graphics-android:1.8.1 androidx.compose.ui:ui-text-android:1.8.1
androidx.compose.ui:ui-unit-android:1.8.1 androidx.compose.ui:ui-util-android:1.8.1 androidx.compose.ui:ui-geometry-android:1.8.1
androidx.compose.ui:ui-tooling-preview-android:1.8.1 androidx.compose.foundation:foundation-android:1.8.1
androidx.compose.foundation:foundation-layout-android:1.8.1 androidx.compose.runtime:runtime-android:1.8.1
androidx.compose.runtime:runtime-saveable-android:1.8.1 androidx.compose.animation:animation-android:1.8.1
androidx.compose.animation:animation-core-android:1.8.1 androidx.compose.material3:material3-android:1.3.2
androidx.compose.material:material-icons-core:1.6.0 androidx.datastore:datastore-preferences:1.1.2
androidx.databinding:databinding-runtime:9.0.0 androidx.databinding:databinding-adapters:9.0.0
androidx.databinding:databinding-common:9.0.0 androidx.test:monitor:1.8.0
androidx.tracing:tracing:1.1.0 com.google.android.gms:play-services-base:18.5.0 com.google.android.gms:play-services-basement:18.5.0
com.google.android.gms:play-services-tasks:18.2.0 com.google.android.gms:play-services-fido:21.0.0
com.google.android.gms:play-services-ads-identifier:18.0.1 com.google.firebase:firebase-messaging:22.0.0
com.google.android.exoplayer:exoplayer-core:2.19.1 com.google.android.exoplayer:exoplayer-hls:2.19.1
com.google.dagger:hilt-android:2.58 com.google.dagger:dagger:2.58 javax.inject:javax.inject:1
com.google.code.gson:gson:2.11.0 com.squareup.moshi:moshi:1.15.2 com.fasterxml.jackson.core:jackson-databind:2.21.4
com.squareup.okhttp3:okhttp:4.12.0 com.squareup.retrofit2:retrofit:2.11.0 com.squareup.retrofit2:converter-moshi:2.11.0
com.squareup.retrofit2:converter-gson:2.11.0 com.squareup.picasso:picasso:2.5.2 org.greenrobot:eventbus:3.3.1
io.reactivex:rxjava:1.3.8 io.reactivex.rxjava2:rxjava:2.2.21 io.reactivex.rxjava2:rxandroid:2.1.1 org.threeten:threetenbp:1.7.0
org.jetbrains.kotlinx:kotlinx-serialization-json:1.9.0 org.jetbrains.kotlinx:kotlinx-coroutines-android:1.10.2
org.jetbrains.kotlinx:kotlinx-coroutines-play-services:1.10.2 org.jetbrains.kotlin:kotlin-parcelize-runtime:2.2.21
org.jetbrains.kotlin:kotlin-reflect:2.2.21""".split()
PINS = [(r"org\.jetbrains\.kotlin:kotlin-stdlib(-jdk[78])?$", "2.2.21"), (r"androidx\.lifecycle:(?!lifecycle-extensions$)", "2.8.7"),
        (r"androidx\.compose\.(ui|foundation|runtime|animation):", "1.8.1"), (r"org\.jetbrains\.kotlinx:kotlinx-serialization-", "1.9.0")]
ALIGN = r"(androidx\.(emoji2|collection|savedstate|activity|fragment|core|arch\.core|datastore|databinding)|com\.google\.dagger|" \
        r"com\.google\.android\.exoplayer|com\.squareup\.retrofit2|org\.jetbrains\.kotlinx:kotlinx-coroutines):"  # one version per family
DROP = {"org.jetbrains.kotlin:kotlin-stdlib-common"}
M2 = os.path.expanduser("~/.m2/repository")
def path(g, a, v=None, f=None): return os.path.join(M2, *g.split("."), a, *([v, f or f"{a}-{v}.pom"] if v else [f]))
def vkey(v):
    n, _, q = v.partition("-"); return ([int(p) if p.isdigit() else -1 for p in n.split(".")] + [0] * 4)[:4], not q, q
def mvn_fetch(gavs):  # throwaway pom of <type>pom</type> deps; "[0,)" fetches metadata; one-by-one fallback on failure
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" for g, a, v in gavs)
    d = tempfile.mkdtemp(); open(f"{d}/pom.xml", "w").write("<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId>"
        f"<artifactId>closure-fetch</artifactId><version>0</version><dependencies>{deps}</dependencies></project>")
    ok = subprocess.run(["mvn", "-B", "-q", "-f", f"{d}/pom.xml", "dependency:resolve"], capture_output=True).returncode == 0
    if not ok and len(gavs) > 1: mvn_fetch(gavs[:len(gavs) // 2]); mvn_fetch(gavs[len(gavs) // 2:])
    elif not ok: print(f"<!-- not served: {':'.join(gavs[0])} -->", file=sys.stderr)
NS = lambda e: re.sub(r"\{.*?\}", "", e)
def xml(p): return {NS(c.tag): c for c in ET.parse(p).getroot()} if os.path.exists(p) else None
_served, missing, tried = {}, set(), set()
def need(gav):  # queue a fetch (done in batches); a second miss means "not served"
    if gav in tried: return None
    missing.add(gav); raise KeyError(gav)
def served(g, a):
    if (g, a) not in _served:
        p = path(g, a, f="maven-metadata-central.xml")
        if not os.path.exists(p) and need((g, a, "[0,)")) is None: _served[g, a] = []; return []
        _served[g, a] = sorted(re.findall(r"<version>([^<]+)</version>", open(p).read()) if os.path.exists(p) else [], key=vkey)
    return _served[g, a]
_model = {}
def model(g, a, v):  # -> (props, depMgmt{ga:v}, deps[(g,a,v)], packaging)
    if (g, a, v) in _model: return _model[g, a, v]
    if not os.path.exists(path(g, a, v)): need((g, a, v))
    t = xml(path(g, a, v))
    if t is None: print(f"<!-- no POM for {g}:{a}:{v} -->", file=sys.stderr); return {}, {}, [], "missing"
    T = lambda e, k, d=None: (e.findtext("{*}" + k) or d) if e is not None else d
    props, dm = {"project.version": v, "version": v, "project.groupId": g}, {}
    par = t.get("parent")
    if par is not None:
        pp, pdm, _, _ = model(T(par, "groupId"), T(par, "artifactId"), T(par, "version"))
        props.update(pp); dm.update(pdm); props["project.parent.version"] = T(par, "version")
    props["project.version"] = props["version"] = v
    for c in (t.get("properties") or []): props[NS(c.tag)] = (c.text or "").strip()
    def sub(s):
        for _ in range(5): s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
        return s
    for d in (t["dependencyManagement"].findall(".//{*}dependency") if "dependencyManagement" in t else []):
        dg, da, dv = (sub(T(d, k)) for k in ("groupId", "artifactId", "version"))
        if T(d, "scope") == "import": dm.update({k: x for k, x in model(dg, da, dv)[1].items() if k not in dm})
        else: dm[f"{dg}:{da}"] = dv
    deps = []
    for d in (t["dependencies"].findall("{*}dependency") if "dependencies" in t else []):
        if T(d, "scope", "compile") not in ("compile", "runtime") or T(d, "optional") == "true": continue
        dg, da = sub(T(d, "groupId")), sub(T(d, "artifactId"))
        dv = sub(T(d, "version")) or dm.get(f"{dg}:{da}")
        m = re.match(r"[\[(]([^,\])]*)", dv or ""); deps.append((dg, da, (m.group(1) if m else dv) or "0"))
    _model[g, a, v] = (props, dm, deps, t["packaging"].text if "packaging" in t else "jar")
    return _model[g, a, v]
def choose(ga, req):
    fam = re.match(ALIGN, ga)
    req = max([req] + [v for k, v in want.items() if fam and k.startswith(fam.group(0))], key=vkey)
    for pat, pv in PINS:
        if re.match(pat, ga): req = pv
    s = [x for x in served(*ga.split(":")) if "-" not in x or "-" in req]
    return next((x for x in s if vkey(x) >= vkey(req)), s[-1] if s else None)
want = {":".join(r.split(":")[:2]): r.split(":")[2] for r in ROOTS}
chosen = {}
while True:
    new = {":".join(r.split(":")[:2]): r.split(":")[2] for r in ROOTS}; todo = list(new)
    while todo:
        ga = todo.pop()
        try: v = chosen[ga] = choose(ga, want.get(ga, new[ga])); deps = [] if v is None or ga in DROP else model(*ga.split(":"), v)[2]
        except KeyError: continue
        for dg, da, dv in deps:
            k = f"{dg}:{da}"
            if k not in new: todo.append(k)
            if k not in new or vkey(dv) > vkey(new[k]): new[k] = dv
    if missing: tried |= missing; mvn_fetch(sorted(missing)); missing.clear(); _served.clear(); continue
    if new == want: break
    want = new
out = []
for ga in sorted(want):
    g, a = ga.split(":"); v = chosen.get(ga)
    if ga in DROP or v is None or f"{ga}-android" in want or f"{ga}-jvm" in want:
        print(f"<!-- skipped {ga}:{want[ga]} -->", file=sys.stderr); continue
    pk = model(g, a, v)[3]; ty = {"aar": "aar", "pom": None, "missing": None}.get(pk, "jar")
    if ty is None: print(f"<!-- skipped {ga}:{v} (packaging {pk}) -->", file=sys.stderr); continue
    out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{ty}</type>"
               "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    if vkey(v) != vkey(want[ga]): print(f"<!-- {ga}: requested {want[ga]}, took {v} -->", file=sys.stderr)
print(f"  <dependencies><!-- generated by tools/closure.py: {len(out)} entries -->\n" + "\n".join(out) + "\n  </dependencies>")
