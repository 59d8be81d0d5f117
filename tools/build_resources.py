#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).

Takes the classes of each AAR into the class folders, compiles src/main/res together with the
AARs' resources with Debian's aapt (v1) into target/resources.ap_ (read by Robolectric) and
writes the R classes of the libraries. The committed R.java files of the app and of cardview
keep their numeric ids: every resource of theirs that exists is pinned in a generated
public.xml. aapt v1 insists that attr is type 0x01, while those files have anim at 0x7f01 and
attr at 0x7f03, so both are pinned with the two type ids swapped and swapped back in the
built apk and the generated R files.

usage: build_resources.py <project dir> <main AARs, path-separated> <all AARs, path-separated>
"""
import hashlib, io, os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
COMMITTED_R = ['src/main/java/com/lanlenex/humanaclubapp/R.java', 'src/main/java/androidx/cardview/R.java']
FILE_TYPES = {'anim', 'animator', 'color', 'drawable', 'font', 'interpolator', 'layout', 'menu',
              'mipmap', 'raw', 'transition', 'xml'}


def swap_id(value):
    """0x7f01xxxx <-> 0x7f03xxxx, anything else unchanged."""
    high = value >> 16
    if high == 0x7f01:
        return 0x7f030000 | (value & 0xffff)
    if high == 0x7f03:
        return 0x7f010000 | (value & 0xffff)
    return value


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as outer:
        jars = [n for n in outer.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for name in jars:
            with zipfile.ZipFile(io.BytesIO(outer.read(name))) as inner:
                for entry in inner.namelist():
                    if entry.endswith('/') or entry.startswith('META-INF/MANIFEST'):
                        continue
                    path = os.path.join(dest, entry)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(inner.read(entry))


def api_level(folder):
    found = re.search(r'-v(\d+)$', folder)
    return int(found.group(1)) if found else 0


def rewrite_values(text, framework_attrs):
    """Makes a library values file readable for aapt v1."""
    text = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)

    def styleable(match):
        seen, lines = set(), []
        for line in match.group(0).split('\n'):
            attr = re.search(r'<attr\b[^>]*name="android:([^"]+)"', line)
            if attr:
                if attr.group(1) in seen or attr.group(1) not in framework_attrs:
                    continue
                seen.add(attr.group(1))
                line = re.sub(r'\s+format="[^"]*"', '', line)
            lines.append(line)
        return '\n'.join(lines)

    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    # style items and attributes naming android: attributes that API 29 lacks
    text = re.sub(r'\s*<item name="android:([^"]+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in framework_attrs else '', text)
    return text


def rewrite_xml(text, framework_attrs):
    return re.sub(r'\s+android:([A-Za-z_]+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in framework_attrs else '', text)


def framework_attributes():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)', out))


def copy_library_res(src, dest, framework_attrs):
    for folder in sorted(os.listdir(src)):
        if api_level(folder) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            target = os.path.join(dest, folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(path, target)
                continue
            with open(path, encoding='utf-8') as f:
                text = f.read()
            if folder.startswith('values'):
                text = rewrite_values(text, framework_attrs)
            else:
                text = rewrite_xml(text, framework_attrs)
            with open(target, 'w', encoding='utf-8') as f:
                f.write(text)


def existing_resources(res_dirs):
    """(type, name with dots as underscores) of every resource that these res folders define."""
    found = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split('-')[0]
            for name in os.listdir(os.path.join(res, folder)):
                if kind in FILE_TYPES:
                    found.add((kind, name.split('.')[0]))
                elif kind == 'values' and name.endswith('.xml'):
                    for element in ET.parse(os.path.join(res, folder, name)).getroot().iter():
                        item_name = element.get('name')
                        if item_name is None or item_name.startswith('android:'):
                            continue
                        kind_of = element.get('type') if element.tag == 'item' else element.tag
                        if element.tag == 'declare-styleable':
                            kind_of = 'styleable'
                        elif element.tag in ('string-array', 'integer-array', 'array'):
                            kind_of = 'array'
                        found.add((kind_of, item_name.replace('.', '_')))
    return found


def committed_ids(project):
    """(type, name, id) of the committed R files."""
    entries = []
    for path in COMMITTED_R:
        kind = None
        with open(os.path.join(project, path), encoding='utf-8') as f:
            for line in f:
                cls = re.search(r'static final class (\w+)', line)
                if cls:
                    kind = cls.group(1)
                field = re.search(r'static final int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
                if field and kind != 'styleable':
                    entries.append((kind, field.group(1), int(field.group(2), 0)))
    return entries


def style_names(res_dirs):
    names = {}
    for res in res_dirs:
        for folder in os.listdir(res):
            if folder.startswith('values'):
                for name in os.listdir(os.path.join(res, folder)):
                    for element in ET.parse(os.path.join(res, folder, name)).getroot().iter('style'):
                        names[element.get('name').replace('.', '_')] = element.get('name')
    return names


def write_pins(project, gen_res, res_dirs):
    existing = existing_resources(res_dirs)
    styles = style_names(res_dirs)
    values = os.path.join(gen_res, 'values')
    os.makedirs(values, exist_ok=True)
    public, ids = [], []
    for kind, name, res_id in committed_ids(project):
        if kind == 'id':
            ids.append(f'    <item type="id" name="{name}"/>')
        elif (kind, name) not in existing:
            continue
        if kind == 'style':
            name = styles[name]
        public.append(f'    <public type="{kind}" name="{name}" id="0x{swap_id(res_id):08x}"/>')
    # ids that library layouts name with @id/ before any @+id/
    referenced = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            for name in os.listdir(os.path.join(res, folder)):
                if name.endswith('.xml'):
                    with open(os.path.join(res, folder, name), encoding='utf-8') as f:
                        referenced.update(re.findall(r'"@id/(\w+)"', f.read()))
    declared = {line.split('"')[3] for line in ids}
    ids += [f'    <item type="id" name="{name}"/>' for name in sorted(referenced - declared)]
    for file_name, lines in (('public.xml', public), ('ids.xml', ids)):
        with open(os.path.join(values, file_name), 'w', encoding='utf-8') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')


def patch_value(buf, at):
    """Res_value at offset: size u16, res0 u8, dataType u8, data u32."""
    if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', buf, at + 4, swap_id(struct.unpack_from('<I', buf, at + 4)[0]))


def patch_u32(buf, at):
    struct.pack_into('<I', buf, at, swap_id(struct.unpack_from('<I', buf, at)[0]))


def pool_string(buf, pool, index):
    string_count, _, flags, strings_start = struct.unpack_from('<IIII', buf, pool + 8)
    offset = struct.unpack_from('<I', buf, pool + struct.unpack_from('<H', buf, pool + 2)[0] + 4 * index)[0]
    at = pool + strings_start + offset
    if flags & 0x100:  # UTF-8: char length, byte length, bytes
        at += 2 if buf[at] & 0x80 else 1
        length = buf[at]
        at += 2 if length & 0x80 else 1
        length = ((length & 0x7f) << 8 | buf[at - 1]) if length & 0x80 else length
        return bytes(buf[at:at + length]).decode()
    length = struct.unpack_from('<H', buf, at)[0]
    return bytes(buf[at + 2:at + 2 + 2 * length]).decode('utf-16-le')


def patch_arsc(data):
    buf = bytearray(data)
    at = struct.unpack_from('<H', buf, 2)[0]
    while at < len(buf):
        kind, header, size = struct.unpack_from('<HHI', buf, at)
        if kind == 0x0200:
            type_strings = at + struct.unpack_from('<I', buf, at + 268)[0]
            if pool_string(buf, type_strings, 0) != 'attr' or pool_string(buf, type_strings, 2) != 'anim':
                raise SystemExit('resources.arsc: types 1 and 3 are not attr and anim')
            offsets = type_strings + struct.unpack_from('<H', buf, type_strings + 2)[0]
            first, third = struct.unpack_from('<I', buf, offsets)[0], struct.unpack_from('<I', buf, offsets + 8)[0]
            struct.pack_into('<I', buf, offsets, third)
            struct.pack_into('<I', buf, offsets + 8, first)
            patch_package(buf, at + header, at + size)
        at += size
    return bytes(buf)


def patch_package(buf, at, end):
    while at < end:
        kind, header, size = struct.unpack_from('<HHI', buf, at)
        if kind in (0x0201, 0x0202) and buf[at + 8] in (1, 3):
            buf[at + 8] = 4 - buf[at + 8]
        if kind == 0x0201:
            count, entries = struct.unpack_from('<II', buf, at + 12)
            for index in range(count):
                offset = struct.unpack_from('<I', buf, at + header + 4 * index)[0]
                if offset == 0xffffffff:
                    continue
                entry = at + entries + offset
                entry_size, flags = struct.unpack_from('<HH', buf, entry)
                if flags & 0x0001:
                    patch_u32(buf, entry + 8)
                    maps = struct.unpack_from('<I', buf, entry + 12)[0]
                    for item in range(maps):
                        patch_u32(buf, entry + entry_size + 12 * item)
                        patch_value(buf, entry + entry_size + 12 * item + 4)
                else:
                    patch_value(buf, entry + entry_size)
        at += size


def patch_xml(data):
    buf = bytearray(data)
    at = struct.unpack_from('<H', buf, 2)[0]
    while at < len(buf):
        kind, header, size = struct.unpack_from('<HHI', buf, at)
        if kind == 0x0180:
            for item in range(at + header, at + size, 4):
                patch_u32(buf, item)
        elif kind == 0x0102:
            ext = at + header
            start, attr_size, count = struct.unpack_from('<HHH', buf, ext + 8)
            for index in range(count):
                patch_value(buf, ext + start + attr_size * index + 12)
        at += size
    return bytes(buf)


def patch_apk(path):
    patched = path + '.tmp'
    with zipfile.ZipFile(path) as src, zipfile.ZipFile(patched, 'w') as out:
        for info in src.infolist():
            data = src.read(info)
            if info.filename == 'resources.arsc':
                data = patch_arsc(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                data = patch_xml(data)
            out.writestr(info, data)
    os.replace(patched, path)


def aar_package(aar):
    with zipfile.ZipFile(aar) as z:
        manifest = z.read('AndroidManifest.xml').decode()
        has_r = 'R.txt' in z.namelist() and z.read('R.txt').strip()
    return re.search(r'package="([^"]+)"', manifest).group(1), bool(has_r)


def fingerprint(project, aars):
    """A digest of everything this step reads, so that an unchanged tree skips it."""
    digest = hashlib.sha256('\n'.join(aars).encode())
    paths = [os.path.join(project, p) for p in ['src/main/AndroidManifest.xml', 'tools/build_resources.py'] + COMMITTED_R]
    for folder, _, files in sorted(os.walk(os.path.join(project, 'src/main/res'))):
        paths += [os.path.join(folder, name) for name in sorted(files)]
    for path in paths:
        with open(path, 'rb') as f:
            digest.update(path.encode() + f.read())
    return digest.hexdigest()


def main(project, main_aars, all_aars):
    target = os.path.join(project, 'target')
    main_list = [a for a in main_aars.split(os.pathsep) if a]
    test_list = [a for a in all_aars.split(os.pathsep) if a and a not in main_list]
    stamp = os.path.join(target, 'resources.stamp')
    digest = fingerprint(project, main_list + ['test'] + test_list)
    if os.path.exists(stamp) and open(stamp).read() == digest and os.path.exists(os.path.join(target, 'resources.ap_')):
        return
    for aar in main_list:
        unpack_classes(aar, os.path.join(target, 'classes'))
    for aar in test_list:
        unpack_classes(aar, os.path.join(target, 'test-classes'))

    work = os.path.join(target, 'aapt')
    shutil.rmtree(work, ignore_errors=True)
    framework_attrs = framework_attributes()
    library_res, packages = [], []
    for aar in main_list:
        package, has_r = aar_package(aar)
        if has_r and package != 'androidx.cardview':
            packages.append(package)
        with zipfile.ZipFile(aar) as z:
            names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not names:
                continue
            raw = os.path.join(work, 'raw', package)
            for name in names:
                z.extract(name, raw)
        library_res.append(os.path.join(work, 'res', package))
        copy_library_res(os.path.join(raw, 'res'), library_res[-1], framework_attrs)
    app_res = os.path.join(project, 'src/main/res')
    gen_res = os.path.join(work, 'pins')
    write_pins(project, gen_res, [app_res] + library_res)

    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', os.path.join(project, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
               '-J', gen, '-F', apk, '-S', app_res, '-S', gen_res]
    for res in library_res:
        command += ['-S', res]
    command += ['--extra-packages', ':'.join(packages)]
    subprocess.run(command, check=True)
    patch_apk(apk)
    os.remove(os.path.join(gen, COMMITTED_R[0].split('src/main/java/')[1]))
    for folder, _, files in os.walk(gen):
        for name in files:
            path = os.path.join(folder, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            text = re.sub(r'0x7f0([13])([0-9a-f]{4})', lambda m: '0x7f0%d%s' % (4 - int(m.group(1)), m.group(2)), text)
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)
    with open(stamp, 'w') as f:
        f.write(digest)


if __name__ == '__main__':
    main(*sys.argv[1:4])
