/*
 * Rebuilds the unpacked library classes and the packaged Android resources from the AAR files
 * under the target directory. main first compares the stamp file's time with the newest input file
 * and returns early if nothing changed. Otherwise it clears aar-res, unpacks each main AAR's
 * classes and res and each test-only AAR's classes, then runs aapt once with all collected res
 * directories and packages. unpackAar fills the resDirs and packages lists that main later passes
 * to aapt, and rewrite edits each resource XML as it is copied. The stamp is written only after
 * aapt exits with 0, so a failed run is repeated next time.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run by exec-maven-plugin in generate-sources: unpacks the classes of every AAR
 * (target/aar to target/classes, target/aar-test to target/test-classes), copies each AAR's res/
 * with the rewrites Debian's aapt needs, and runs aapt once to make R and resources.ap_.
 * Usage: java build/AarBuild.java BASEDIR TARGETDIR
 */
public class AarBuild {
    /**
     * Group 1 is the macro name and group 2 its plain-text value; the pattern is used both to
     * collect macro values and to delete macro elements from values files.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    /**
     * Anchored at the end, so "drawable-v21" yields 21 but "drawable-v21-land" yields no match.
     */
    static final Pattern QUALIFIER = Pattern.compile("-v(\\d+)$");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path stamp = target.resolve("aar-build.stamp");
        // Directories are walked recursively and missing paths are skipped; this script is an
        // input too, so editing it forces a rebuild.
        long newest = newest(base.resolve("src/main/res"), base.resolve("src/main/assets"),
                base.resolve("src/main/AndroidManifest.xml"), target.resolve("aar"),
                target.resolve("aar-test"), base.resolve("build/AarBuild.java"));
        // The run is skipped only when the stamp, resources.ap_ and classes/androidx all exist and
        // the stamp is at least as new as every input; removing any of them forces a full run.
        if (Files.exists(stamp) && Files.exists(target.resolve("resources.ap_"))
                && Files.getLastModifiedTime(stamp).toMillis() >= newest
                && Files.exists(target.resolve("classes/androidx"))) {
            System.out.println("AarBuild: up to date");
            return;
        }
        Path resOut = target.resolve("aar-res");
        // Cleared first so files left by an older copy of an AAR are not packaged alongside its
        // new res.
        deleteTree(resOut);
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        // list returns AARs sorted by path, which fixes the order of the -S directories and extra
        // packages given to aapt.
        for (Path aar : list(target.resolve("aar"))) {
            unpackAar(aar, target.resolve("classes"), resOut, resDirs, packages);
        }
        // Test AARs contribute classes only, since resOut is null; one whose file name matches a
        // main AAR is skipped because its classes are already in classes.
        for (Path aar : list(target.resolve("aar-test"))) {
            if (!Files.exists(target.resolve("aar").resolve(aar.getFileName()))) {
                unpackAar(aar, target.resolve("test-classes"), null, resDirs, packages);
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m with -J writes R sources into generated-sources/r, -F writes the resource package,
        // and --auto-add-overlay lets later -S directories add resources that the app's own res
        // lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // The AAR res directories follow the app's own res, in the order unpackAar added them.
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // One R class is generated per extra package, joined by colons, e.g. packages a.b and c.d
        // give "a.b:c.d".
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        // inheritIO sends aapt's output to the build log; a non-zero exit throws before the stamp
        // is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Files.writeString(stamp, "ok");
    }

    /**
     * Classes are always extracted; when resOut is null the method returns before any resource
     * work.
     */
    static void unpackAar(Path aar, Path classesOut, Path resOut, List<Path> resDirs, List<String> packages)
            throws IOException {
        // The AAR file name without ".aar" names its folder under resOut, e.g. core.aar becomes
        // aar-res/core.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String n = e.getName();
                // classes.jar and any jars under libs/ are flattened into one tree, and a later
                // file with the same path overwrites an earlier one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unzipJar(in, classesOut);
                    }
                }
            }
            if (resOut == null) {
                return;
            }
            ZipEntry rtxt = zip.getEntry("R.txt");
            // An R.txt that is absent or zero-size means no package is added for this AAR.
            boolean hasR = rtxt != null && rtxt.getSize() != 0;
            Path res = resOut.resolve(name);
            boolean any = false;
            // All macro values are read before any file is copied, so a file can use a macro
            // defined in any values file; redefining a name replaces its value but keeps its first
            // position.
            Map<String, String> macros = new LinkedHashMap<>();
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                if (e.getName().startsWith("res/values") && e.getName().endsWith(".xml")) {
                    try (InputStream in = zip.getInputStream(e)) {
                        Matcher m = MACRO.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        while (m.find()) {
                            macros.put(m.group(1), m.group(2).trim());
                        }
                    }
                }
            }
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String n = e.getName();
                if (!n.startsWith("res/") || e.isDirectory()) {
                    continue;
                }
                // Only entries exactly two levels under res/, such as res/layout/a.xml, are
                // copied.
                String[] parts = n.split("/");
                if (parts.length != 3) {
                    continue;
                }
                Matcher q = QUALIFIER.matcher(parts[1]);
                // Directories for API levels above 29 are dropped, e.g. values-v31 is skipped
                // while values-v21 and unqualified directories are kept.
                if (q.find() && Integer.parseInt(q.group(1)) > 29) {
                    continue;
                }
                Path out = res.resolve(parts[1]).resolve(parts[2]);
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    // XML files go through rewrite, with the values-only edits chosen by the
                    // directory name; other files, such as PNGs, are copied byte for byte.
                    if (n.endsWith(".xml")) {
                        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        Files.writeString(out, rewrite(text, parts[1].startsWith("values"), macros));
                    } else {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                // Only an AAR that wrote at least one file adds its folder to resDirs.
                any = true;
            }
            if (any) {
                resDirs.add(res);
            }
            if (hasR) {
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                // The manifest's package attribute names the R class to generate; a package shared
                // by several AARs is added once.
                try (InputStream in = zip.getInputStream(manifest)) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find() && !packages.contains(m.group(1))) {
                        packages.add(m.group(1));
                    }
                }
            }
        }
    }

    /** The text rewrites that let Debian's aapt (API 29) read AAR resources. */
    static String rewrite(String text, boolean values, Map<String, String> macros) {
        // A reference is replaced only when a '<' or a quote follows it, e.g. with macro m =
        // "12sp", ">@macro/m<" becomes ">12sp<".
        for (Map.Entry<String, String> e : macros.entrySet()) {
            text = text.replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            text = text.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
        }
        if (values) {
            // Only self-closing ids that carry just a name match, e.g. <id name="x"/> becomes
            // <item type="id" name="x"/>.
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            text = MACRO.matcher(text).replaceAll("");
            text = stripAndroidFormats(text);
            // A percentage such as 50% becomes a fraction item; values like 12dp do not match and
            // are left unchanged.
            text = text.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                    "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // Only this exact self-closing form is renamed, and the new name loses its android:
            // prefix.
            text = text.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        } else {
            // In layouts and other non-values files, each "@id/ reference becomes "@+id/, which
            // declares the id where it is used.
            text = text.replace("\"@id/", "\"@+id/");
        }
        return text;
    }

    /** Drops format= from android: attrs declared inside a declare-styleable. */
    static String stripAndroidFormats(String text) {
        // The lazy match edits each declare-styleable on its own, while appendReplacement and
        // appendTail copy the text between blocks unchanged.
        Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // Both orders are handled: format after the name, and format as the first attribute
            // before it; attrs without the android: prefix keep their format.
            String block = m.group().replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
            // quoteReplacement stops $ and backslashes in the block from being read as group
            // references.
            m.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void unzipJar(InputStream in, Path out) throws IOException {
        // The stream is not closed here; the caller's try closes it. Directory entries are skipped
        // because createDirectories makes each parent as files are written.
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                continue;
            }
            Path f = out.resolve(e.getName());
            Files.createDirectories(f.getParent());
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Only .aar files directly inside dir are returned, sorted by path; a missing directory gives
     * an empty list.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static long newest(Path... paths) throws IOException {
        long t = 0;
        for (Path p : paths) {
            if (!Files.exists(p)) {
                continue;
            }
            try (Stream<Path> s = Files.walk(p)) {
                // Files.walk includes the start path, so a single file such as the manifest is
                // counted as well.
                for (Path f : (Iterable<Path>) s::iterator) {
                    t = Math.max(t, Files.getLastModifiedTime(f).toMillis());
                }
            }
        }
        return t;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path p : s.sorted(java.util.Comparator.reverseOrder()).toList()) {
                Files.delete(p);
            }
        }
    }
}
