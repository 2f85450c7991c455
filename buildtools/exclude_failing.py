#!/usr/bin/env python3
"""Adds to excluded.txt every source file that a compile log (argument 1) reports an error in.

Used to find which first-commit files compile as things stand: compile, exclude the failing files,
compile again, until no error is left.
"""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
log = open(sys.argv[1], encoding="utf-8", errors="replace").read()
bad = set()
for m in re.finditer(r"^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))[:\s]", log, re.M):
    p = os.path.relpath(m.group(1), ROOT)
    p = p.replace("target/staged-src/", "src/main/java/", 1)
    if p.startswith("src/main/java/"):
        bad.add(p)
path = os.path.join(ROOT, "excluded.txt")
have = set(l.strip() for l in open(path)) if os.path.exists(path) else set()
with open(path, "w") as f:
    for p in sorted(have | bad):
        if p:
            f.write(p + "\n")
print(f"{len(bad)} failing files, {len(have | bad)} excluded")
