#!/usr/bin/env python3
"""Counts excluded.txt's files by part (the parts and their globs come from ../shared/INVENTORY.md).

python3 buildtools/parts.py [PART]: the counts; with a part, that part's excluded files.
"""
import collections, os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
inv = open(os.path.join(ROOT, "..", "shared", "INVENTORY.md"), encoding="utf-8").read()


def expand(g):
    m = re.search(r"\{([^}]*)\}", g)
    if not m:
        return [g]
    return sum([expand(g[:m.start()] + o + g[m.end():]) for o in m.group(1).split(",")], [])


globs = {}
for p, cells in re.findall(r"^\| (P\d\d) [^|]*\| (.*?) \| \d+ \|$", inv, re.M):
    globs[p] = [x[:-3] for g in re.findall(r"`([^`]+)`", cells) for x in expand(g)]


def part(path):
    best = max(((len(g), p) for p, gs in globs.items() for g in gs if path.startswith(g + "/")), default=None)
    return best[1] if best else "?"


src = os.path.join(ROOT, "src/main/java")
excluded = [l.strip()[len("src/main/java/"):] for l in open(os.path.join(ROOT, "excluded.txt")) if l.strip()]
if len(sys.argv) > 1:
    for x in excluded:
        if part(x) == sys.argv[1]:
            print("src/main/java/" + x)
    sys.exit()
everything = [os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs]
ex, total = collections.Counter(map(part, excluded)), collections.Counter(map(part, everything))
for p in sorted(total):
    print(f"{p}: {ex[p]} of {total[p]} files excluded")
