#!/usr/bin/env python3
"""Finds which files of src/main/java compile now, and rewrites the 'not yet in the build' block of
left-out.txt with the rest (a developer's tool; the build itself only reads left-out.txt).

usage: tools/fixpoint.py tools/kc.sh WORK_DIR   (after mvn process-resources, which builds the R classes)
KC_SCRIPT OUT LIST compiles LIST (kotlinc on .kt with the .java as Java sources, then javac) and writes
OUT/kotlin-errors.txt and OUT/javac-errors.txt. The blocks of left-out.txt other than the 'not yet' one
(files that stay out for good reasons) are kept as they are and never compiled.
"""
import fnmatch, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
NOT_YET = '[not yet in the build'

def read_blocks():
    blocks, cur = [], None
    for l in open(os.path.join(ROOT, 'left-out.txt')).read().split('\n'):
        if l.startswith('['):
            cur = [l, []]; blocks.append(cur)
        elif cur is not None and l.strip() and not l.startswith('#'):
            cur[1].append(l.strip())
    return blocks

def matches(rel, globs):
    for g in globs:
        if g.endswith('/'): g += '**'
        if fnmatch.fnmatchcase(rel, g.replace('**', '*')):
            return True
    return False

def error_files(text):
    out = set()
    for m in re.finditer(r'^(?:e: file://)?(/?[^\s:]+\.(?:kt|java)):\d+(?::\d+)?: error:', text, re.M):
        p = os.path.relpath(os.path.join(ROOT, m.group(1)), SRC) if not m.group(1).startswith('/') else os.path.relpath(m.group(1), SRC)
        out.add(p)
    return out

def main(kc, work):
    blocks = read_blocks()
    keep = [g for b in blocks if not b[0].startswith(NOT_YET) for g in b[1]]
    everything = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs)
    cand = [f for f in everything if not matches(f, keep) and f.endswith(('.kt', '.java'))]
    stubs = sorted(os.path.relpath(os.path.join(d, f), ROOT) for d, _, fs in os.walk(os.path.join(ROOT, 'stubs')) for f in fs
                   if f.endswith(('.kt', '.java')))
    cand = set(cand)
    for rnd in range(200):
        cand = {c for c in cand if os.path.exists(os.path.join(SRC, c))}   # the tree may change meanwhile
        lst = os.path.join(work, 'list.txt')
        os.makedirs(work, exist_ok=True)
        with open(lst, 'w') as f:
            f.write('\n'.join(['src/main/java/' + c for c in sorted(cand)] + stubs) + '\n')
        subprocess.run([kc, os.path.join(work, 'out'), lst], cwd=ROOT, capture_output=True)
        ke = open(os.path.join(work, 'out/kotlin-errors.txt')).read()
        bad = error_files(ke)
        stage = 'kotlinc'
        if not bad and re.search(r'(^|\n)(e: |error: )', ke):
            sys.exit('kotlinc failed without a file to blame:\n' + ke[:3000])
        if not bad:
            jp = os.path.join(work, 'out/javac-errors.txt')
            je = open(jp).read() if os.path.exists(jp) else ''
            bad = error_files(je)
            stage = 'javac'
            open(os.path.join(work, f'javac-round-{rnd}.txt'), 'w').write(je)
            if not bad and 'error' in je:
                sys.exit('javac failed without a file to blame:\n' + je[:3000])
        stub_bad = {os.path.normpath(os.path.join('src/main/java', b)) for b in bad if b.startswith('../../../stubs/')}
        if stub_bad:   # a stand-in that does not compile is left out of this run and named at the end
            print('stubs that do not compile: ' + ', '.join(sorted(stub_bad)))
            open(os.path.join(work, 'bad-stubs.txt'), 'a').write(''.join(b + '\n' for b in sorted(stub_bad)))
            stubs = [x for x in stubs if x not in stub_bad]
            if not (bad - {b for b in bad if b.startswith('../../../stubs/')}):
                continue
        bad &= cand
        print(f'round {rnd}: {stage}: {len(bad)} files out, {len(cand) - len(bad)} left', flush=True)
        if not bad:
            break
        cand -= bad
    rest = [f for f in everything if f not in cand and not matches(f, keep)]
    text = open(os.path.join(ROOT, 'left-out.txt')).read()
    head = text[:text.index(NOT_YET)] if NOT_YET in text else text.rstrip('\n') + '\n\n'
    tail = ''
    if NOT_YET in text:
        after = text[text.index(NOT_YET):]
        nxt = re.search(r'\n\[', after)
        tail = after[nxt.start() + 1:] if nxt else ''
    block = NOT_YET + ': does not compile yet; its part brings it in]\n' + '\n'.join(rest) + '\n'
    open(os.path.join(ROOT, 'left-out.txt'), 'w').write(head + block + ('\n' + tail if tail else ''))
    print(f'{len(cand)} files in the build, {len(rest)} not yet')

main(sys.argv[1], sys.argv[2])
