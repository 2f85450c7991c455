#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): stages the sources and packages the resources.

1. Copies src/main/java into target/staged-src, less the files named in the excluded list.
2. Unpacks the AARs that Maven copied to target/aar/{main,test}: classes onto target/classes
   (target/test-classes for test AARs), res into target/aar-res/<aar> with the fix-ups aapt 10 needs.
3. Packages src/main/AndroidManifest.xml, src/main/res, src/main/assets and the AARs' res with
   Debian's aapt against API 29's framework-res. Every resource that the tables define and that a
   first-commit R.java names is pinned to that R.java's id (a generated public.xml), and every id
   those R.java files name is defined (a generated ids.xml).
4. Writes an R class for each library package from the final table (the first commit's R.java
   files stay as they are), and com/android/tools/test_config.properties for Robolectric.
"""
import argparse, glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
JAVA = os.path.join(ROOT, "src/main/java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# types that aapt 10 knows; an R.java type outside it ("navigation") is pinned as "xml-like" below
# aapt 10 has no "navigation" type: the graphs in res/navigation are packaged as "interpolator"
# resources (a type that the R.java files do not use), pinned at the R.java navigation ids
R_TYPE_ALIASES = {"ViewIds": "id", "Id": "id", "id_2": "id", "StubIds": "id", "navigation": "interpolator"}


def stage(excluded_file):
    excluded = set()
    if excluded_file and os.path.isfile(excluded_file):
        for line in open(excluded_file):
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.add(os.path.normpath(line))
    dest = os.path.join(T, "staged-src")
    wanted = set()
    for d, _, files in os.walk(JAVA):
        for f in files:
            src = os.path.join(d, f)
            rel = os.path.relpath(src, ROOT)
            if rel in excluded:
                continue
            out = os.path.join(dest, os.path.relpath(src, JAVA))
            wanted.add(out)
            if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(src) \
                    or os.path.getsize(out) != os.path.getsize(src):
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(src, out)
    for d, _, files in os.walk(dest):
        for f in files:
            p = os.path.join(d, f)
            if p not in wanted:
                os.remove(p)
    print(f"staged {len(wanted)} sources, {len(excluded)} excluded")


def fix_res_xml(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = text.replace('="@id/', '="@+id/')

    def styleable(m):
        return re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                      lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), m.group(0))
    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def unpack_aars():
    """Returns [(package, res_dir or None, R.txt path or None)] for the main AARs."""
    libs = []
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(T, "aar", scope, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            x = os.path.join(T, "aar-x", name)
            stamp = os.path.join(x, ".stamp")
            if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
                shutil.rmtree(x, ignore_errors=True)
                with zipfile.ZipFile(aar) as z:
                    z.extractall(x)
                res = os.path.join(x, "res")
                # the app runs in English: translations of the libraries are left out (some of
                # them hold strings that aapt 10 refuses)
                for d in glob.glob(os.path.join(res, "*")):
                    if re.match(r"^[a-z]+-(?:[a-z]{2}|b\+[\w+]+)(?:-r[A-Z]{2})?(?:-|$)", os.path.basename(d)):
                        shutil.rmtree(d)
                for p in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
                    with open(p, encoding="utf-8") as f:
                        t = f.read()
                    fixed = fix_res_xml(t)
                    if fixed != t:
                        with open(p, "w", encoding="utf-8") as f:
                            f.write(fixed)
                open(stamp, "w").close()
            out = os.path.join(T, classes)
            jars = [os.path.join(x, "classes.jar")] + glob.glob(os.path.join(x, "libs", "*.jar"))
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if not member.startswith("META-INF/") or member.endswith(".kotlin_module"):
                                z.extract(member, out)
            if scope != "main":
                continue
            pkg = None
            manifest = os.path.join(x, "AndroidManifest.xml")
            if os.path.exists(manifest):
                m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
                pkg = m.group(1) if m else None
            res = os.path.join(x, "res")
            rtxt = os.path.join(x, "R.txt")
            libs.append((pkg, res if os.path.isdir(res) and os.listdir(res) else None,
                         rtxt if os.path.exists(rtxt) else None))
    return libs


def stub_libs():
    """[(package, res_dir, R.txt path)] for the stand-in resource libraries under stubs/sdk/res."""
    libs = []
    for d in sorted(glob.glob(os.path.join(ROOT, "stubs", "sdk", "res", "*"))):
        m = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read())
        libs.append((m.group(1), os.path.join(d, "res"), os.path.join(d, "R.txt")))
    return libs


def first_commit_r():
    """(type, name) -> id from the R.java files under src/main/java, and their packages."""
    ids, packages = {}, set()
    for f in glob.glob(os.path.join(JAVA, "**", "R.java"), recursive=True):
        src = open(f, encoding="utf-8").read()
        m = re.search(r"^package ([\w.]+);", src, re.M)
        packages.add(m.group(1))
        t = None
        for line in src.splitlines():
            m = re.match(r"\s*public static final class (\w+)", line)
            if m:
                t = R_TYPE_ALIASES.get(m.group(1), m.group(1))
                continue
            # "public static final int x = 1;" or, inside a static block, "x = 1;"
            m = re.match(r"\s*(?:public static final int )?(\w+)\s*=\s*(0x[0-9a-fA-F]+|-?\d+);", line)
            if m and t and t != "styleable":
                ids[(t, m.group(1))] = int(m.group(2), 0)
    return ids, packages


def parse_rtxt(path):
    entries = []
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            entries.append(tuple(parts))  # (int|int[], type, name, value)
    return entries


def aapt(manifest, res_dirs, out_apk, symbols_dir):
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-F", out_apk, "--output-text-symbols", symbols_dir]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for d in res_dirs:
        cmd += ["-S", d]
    # the R.java that -J writes is not used: aapt writes the text symbols only beside it
    cmd += ["-J", symbols_dir]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")


def package_resources(libs):
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    gen_res = os.path.join(T, "generated-res")
    shutil.rmtree(gen_res, ignore_errors=True)
    os.makedirs(os.path.join(gen_res, "values"))
    r_ids, r_packages = first_commit_r()
    # every id that the R.java files name is defined, so that each of them resolves
    with open(os.path.join(gen_res, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n")
        for (t, name) in sorted(k for k in r_ids if k[0] == "id"):
            f.write(f'  <item type="id" name="{name}"/>\n')
        f.write("</resources>\n")
    own_res = os.path.join(T, "staged-res")
    shutil.rmtree(own_res, ignore_errors=True)
    if os.path.isdir(os.path.join(ROOT, "src/main/res")):
        shutil.copytree(os.path.join(ROOT, "src/main/res"), own_res)
        for d in glob.glob(os.path.join(own_res, "navigation*")):
            os.rename(d, d.replace("navigation", "interpolator", 1))
    res_dirs = ([own_res] if os.path.isdir(own_res) else []) + [gen_res] + [r for _, r, _ in libs if r]
    first = os.path.join(T, "aapt-first")
    aapt(manifest, res_dirs, os.path.join(first, "r.ap_"), first)
    # R.java names write "." as "_": the dump gives each defined resource's real name
    dump = subprocess.run(["aapt", "dump", "resources", os.path.join(first, "r.ap_")],
                          capture_output=True, text=True).stdout
    defined = {}
    for t, n in re.findall(r"spec resource 0x\w+ [\w.]+:(\w+)/(\S+):", dump):
        defined[(t, n.replace(".", "_"))] = n
    with open(os.path.join(gen_res, "values", "public.xml"), "w") as f:
        f.write("<resources>\n")
        for (t, name), value in sorted(r_ids.items(), key=lambda kv: kv[1]):
            if (t, name) in defined:
                f.write(f'  <public type="{t}" name="{defined[(t, name)]}" id="0x{value:08x}"/>\n')
        f.write("</resources>\n")
    final = os.path.join(T, "aapt")
    apk = os.path.join(T, "resources.ap_")
    aapt(manifest, res_dirs, apk, final)
    table = parse_rtxt(os.path.join(final, "R.txt"))
    # check that each pinned resource kept its id
    values = {(t, n): v for kind, t, n, v in table if kind == "int" and t != "styleable"}
    moved = [k for k, v in r_ids.items() if k in values and int(values[k], 16) != v]
    if moved:
        sys.exit(f"resources not at their R.java ids: {moved[:10]}")
    write_library_r(libs, table, r_packages | {pkg} if own_r_exists(pkg) else r_packages)
    write_app_r(pkg, table, r_packages)
    return manifest, apk, pkg


def own_r_exists(pkg):
    return os.path.exists(os.path.join(JAVA, *pkg.split("."), "R.java"))


def r_source(pkg, entries):
    by_type = {}
    for kind, t, name, value in entries:
        by_type.setdefault(t, []).append((kind, name, value))
    out = [f"package {pkg};\n\n/** Generated by buildtools/resources.py from the packaged resource table. */\n"
           "public final class R {\n"]
    for t in sorted(by_type):
        out.append(f"  public static final class {t} {{\n")
        for kind, name, value in by_type[t]:
            if kind == "int[]":
                out.append(f"    public static int[] {name} = new int[] {value};\n")
            else:
                out.append(f"    public static int {name} = {int(value, 16) if value.startswith('0x') else value};\n")
        out.append("  }\n")
    out.append("}\n")
    return "".join(out)


def write_library_r(libs, table, skip_packages):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    index = {(t, n): (kind, t, n, v) for kind, t, n, v in table}
    done = set()
    for pkg, _, rtxt in libs:
        if not pkg or not rtxt or pkg in skip_packages or pkg in done:
            continue
        done.add(pkg)
        entries = [index[(t, n)] for _, t, n, _ in parse_rtxt(rtxt) if (t, n) in index]
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write(r_source(pkg, entries))


def write_app_r(pkg, table, r_packages):
    if pkg in r_packages:
        return
    path = os.path.join(T, "generated-sources", "r", *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write(r_source(pkg, table))


def robolectric_config(manifest, apk, pkg):
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\nandroid_custom_package={pkg}\n")


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--excluded", default=os.path.join(ROOT, "excluded.txt"))
    a = ap.parse_args()
    stage(a.excluded)
    libs = unpack_aars() + stub_libs()
    manifest, apk, pkg = package_resources(libs)
    robolectric_config(manifest, apk, pkg)


if __name__ == "__main__":
    main()
