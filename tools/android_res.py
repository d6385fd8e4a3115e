#!/usr/bin/env python3
"""Builds the Android resources for the Maven build with Debian's aapt (v1).

Maven copies the AARs into target/aar/main (the module's) and target/aar/test (those the tests add).
This script unpacks them and puts their classes where javac and surefire see them, fits their res/
folders to this aapt, pins the ids of the committed R classes, and runs aapt. aapt writes
target/resources.apk, which Robolectric loads, and the R classes of the libraries and of the target
app's stand-in (stubs/mi-print). Usage: android_res.py <project dir>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
# The target app's stand-in: its resources are compiled beside the module's, and these packages get R.
STUB_RES = "stubs/mi-print/res"
STUB_PACKAGES = ["com.mi.print", "com.hannto.usercenter", "com.hannto.functioncore"]
# R classes that are committed: their ids are pinned and they are not generated a second time.
COMMITTED_R = {"androidx.fragment": "src/main/java/androidx/fragment/R.java",
               "com.renrafen.cleaner": "src/main/java/com/renrafen/cleaner/R.java"}

root = os.path.abspath(sys.argv[1])
target = os.path.join(root, "target")
work = os.path.join(target, "aar")


def unpack(aar, classes_dir):
    """Unzips an AAR and its classes into classes_dir; returns the unpacked folder."""
    out = os.path.join(work, "unpacked", os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
    return out


def fit_res(src, dst, macros):
    """Copies one AAR's res/ to dst, rewritten where aapt v1 can't read it."""
    for folder in sorted(os.listdir(src)):
        # Folders for API 31+ name framework attributes and colours that framework-res lacks.
        if re.search(r"-v3\d$", folder):
            continue
        os.makedirs(os.path.join(dst, folder))
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(path, os.path.join(dst, folder, name))
                continue
            text = open(path, encoding="utf-8").read()
            text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>\s*", "", text)
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            text = re.sub(r"<id name=", "<item type=\"id\" name=", text)
            text = re.sub(r"<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:", text)
            text = re.sub(r"<dimen name=\"(\w+)\">([^<]*%)</dimen>",
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            # android:lStar is API 31: a local attr keeps core's field ColorStateListItem_android_lStar.
            text = text.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>")
            if folder.startswith("layout"):
                text = text.replace("\"@id/", "\"@+id/")
            open(os.path.join(dst, folder, name), "w", encoding="utf-8").write(text)


def pins(dst):
    """Writes values/public.xml that gives each committed R field its committed id.

    aapt v1 gives attr the first type id (0x01) and aborts where another type is pinned there, so a
    type that the committed R puts there, or attr put elsewhere (anim and attr of androidx.fragment.R),
    is left to aapt; fragment's code reads neither.
    """
    entries = {}
    for path in COMMITTED_R.values():
        src = open(os.path.join(root, path), encoding="utf-8").read()
        for cls, body in re.findall(r"static final class (\w+) \{(.*?)\n        private", src, re.S):
            for name, value in re.findall(r"int (\w+) = (\w+);", body):
                value = int(value, 0)
                if cls != "styleable" and (cls == "attr") == (value >> 16 & 0xff == 1):
                    entries[(cls, name.replace("_", ".") if cls == "style" else name)] = value
    os.makedirs(os.path.join(dst, "values"))
    with open(os.path.join(dst, "values", "public.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n")
        for (kind, name), value in sorted(entries.items()):
            out.write(f'    <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
            # aapt v1 doesn't count an id made by @+id in a layout as defined for public.xml.
            if kind == "id":
                out.write(f'    <item type="id" name="{name}"/>\n')
        out.write("</resources>\n")


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    main_aars = sorted(glob.glob(os.path.join(work, "main", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    for aar in sorted(glob.glob(os.path.join(work, "test", "*.aar"))):
        if os.path.basename(aar) not in main_names:
            unpack(aar, test_classes)

    res_root = os.path.join(work, "res")
    shutil.rmtree(res_root, ignore_errors=True)
    libs, packages = [], []
    unpacked = [unpack(aar, classes) for aar in main_aars]
    macros = {}
    for lib in unpacked:
        for values in glob.glob(os.path.join(lib, "res", "values", "*.xml")):
            macros.update(re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>",
                                     open(values, encoding="utf-8").read()))
    # Material first: the first folder given to aapt wins where two define one resource.
    for lib in sorted(unpacked, key=lambda d: "material" not in d):
        if not os.path.isdir(os.path.join(lib, "res")) or not os.listdir(os.path.join(lib, "res")):
            continue
        fit_res(os.path.join(lib, "res"), os.path.join(res_root, os.path.basename(lib)), macros)
        libs.append(os.path.join(res_root, os.path.basename(lib)))
        package = re.search(r"package=\"([^\"]+)\"", open(os.path.join(lib, "AndroidManifest.xml")).read())
        if package.group(1) not in COMMITTED_R:
            packages.append(package.group(1))
    pins(os.path.join(res_root, "pins"))

    gen = os.path.join(target, "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.apk")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-I", FRAMEWORK_RES,
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
           "-A", os.path.join(root, "src/main/assets"), "-F", apk, "-J", gen,
           "--extra-packages", ":".join(packages + STUB_PACKAGES),
           "-S", os.path.join(root, "src/main/res"), "-S", os.path.join(root, STUB_RES),
           "-S", os.path.join(res_root, "pins")]
    for lib in libs:
        cmd += ["-S", lib]
    subprocess.run(cmd, check=True)

    # Robolectric loads the module's manifest and this apk (binary resources).
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as out:
        out.write(f"android_resource_apk={apk}\n")
        out.write(f"android_merged_manifest={os.path.join(root, 'src/main/AndroidManifest.xml')}\n")


if __name__ == "__main__":
    main()
