/*
 * Runs as a one-shot command line program. main parses key=value arguments into static fields,
 * hashes its inputs, and stops early when the hash and the outputs of the last run are still
 * there. Otherwise it unpacks the AAR classes, reads the framework's attribute names, and rewrites
 * each AAR's resources against that set while collecting renamed styleable attributes. It then
 * hands all resource roots to one aapt call. The renamed attributes feed two later steps, an extra
 * values file and a patch of the generated R.java, before the thin per-package R classes and the
 * Robolectric properties are written and the new hash is saved.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by the pom (exec-maven-plugin) in generate-sources.
 * - puts the classes of every AAR in target/aar/main on the class path (target/classes) and of the
 *   test-only AARs in target/aar/test on the test class path (target/test-classes);
 * - rewrites each AAR's res/ so that Debian's aapt v1 (API 29 framework) can link it;
 * - runs aapt once: the app's R.java and target/android/resources.ap_;
 * - writes a thin R for every library package and every extra package, whose nested classes
 *   extend the app R's;
 * - writes com/android/tools/test_config.properties for Robolectric.
 */
public class AndroidPrep {
    /**
     * Set only by main from --base and --target; every other method resolves paths against them,
     * so arguments must be parsed before anything else runs.
     */
    static Path base, target;
    static String aapt, framework, appPackage;
    static List<String> extraPackages = new ArrayList<>();
    /**
     * Filled by loadFrameworkAttrs and read by rewriteRes to keep, drop or rename each android:
     * attribute, so it must be loaded before the AAR loop.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // Splits at the first '=', so a value may contain more of them; for --base=/x=y the
            // value is /x=y. An argument without '=' makes indexOf return -1 and substring throw.
            String k = a.substring(0, a.indexOf('=')), v = a.substring(a.indexOf('=') + 1);
            switch (k) {
                case "--base": base = Paths.get(v); break;
                case "--target": target = Paths.get(v); break;
                case "--aapt": aapt = v; break;
                case "--framework": framework = v; break;
                case "--package": appPackage = v; break;
                // Pieces are tested for blankness before trimming, so --extra=a.b, ,c.d yields a.b
                // and c.d; the flag may repeat and its lists add up.
                case "--extra": for (String p : v.split(",")) if (!p.isBlank()) extraPackages.add(p.trim()); break;
                default: throw new IllegalArgumentException(a);
            }
        }
        List<Path> mainAars = list(target.resolve("aar/main"));
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // An AAR whose file name also appears under aar/main is left out here, so its classes land
        // only in target/classes.
        List<Path> testAars = list(target.resolve("aar/test")).stream()
                .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());

        Path android = target.resolve("android");
        Path gen = target.resolve("generated-sources/aapt");
        Path stampFile = android.resolve("stamp");
        String stamp = stamp(mainAars, testAars);
        // The stamp alone is not enough: a missing resources.ap_ or generated source folder forces
        // a full rerun even when the inputs are unchanged.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(android.resolve("resources.ap_")) && Files.exists(gen)) {
            System.out.println("[android-prep] up to date");
            return;
        }
        Files.createDirectories(android);
        extractClasses(mainAars, target.resolve("classes"), android.resolve("extracted-main.txt"));
        extractClasses(testAars, target.resolve("test-classes"), android.resolve("extracted-test.txt"));

        loadFrameworkAttrs();
        Path resRoot = android.resolve("res");
        // Cleared first so that resources of an AAR removed since the last run are not passed to
        // aapt again.
        deleteTree(resRoot);
        List<Path> resDirs = new ArrayList<>();
        Set<String> libPackages = new TreeSet<>();
        Map<String, Set<String>> aliases = new TreeMap<>(); // styleable -> android attrs replaced
        for (Path aar : mainAars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                if (manifest != null) {
                    // The package is the first package="..." found anywhere in the manifest text;
                    // a manifest without one adds no library R.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, manifest));
                    if (m.find()) libPackages.add(m.group(1));
                }
                // Each AAR gets its own resource root named after its file, e.g. core-1.0.aar
                // becomes res/core-1.0; only roots that received files are passed to aapt.
                Path out = resRoot.resolve(aar.getFileName().toString().replace(".aar", ""));
                if (rewriteRes(zip, out, aliases)) resDirs.add(out);
            }
        }
        Path compat = resRoot.resolve("zz-compat/values");
        // Takes the union over all styleables, sorted and without duplicates: styleables A{foo}
        // and B{foo,bar} declare compat_android_bar and compat_android_foo once each.
        Set<String> compatAttrs = aliases.values().stream().flatMap(Set::stream).collect(Collectors.toCollection(TreeSet::new));
        if (!compatAttrs.isEmpty()) {
            Files.createDirectories(compat);
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String a : compatAttrs) sb.append("  <attr name=\"compat_android_").append(a).append("\"/>\n");
            Files.writeString(compat.resolve("compat.xml"), sb.append("</resources>\n").toString());
            // The root zz-compat is added, not its values folder, because -S takes resource roots;
            // it follows every AAR root in the command.
            resDirs.add(compat.getParent());
        }

        deleteTree(gen);
        Files.createDirectories(gen);
        // -J receives the generated R.java, -F the packed resources, and -I points the link at the
        // framework file.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-J", gen.toString(), "-F", android.resolve("resources.ap_").toString()));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        // App resources come first, then the AAR roots in their sorted order, then the compat
        // root.
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a nonzero exit aborts before any R file
        // is patched or the stamp is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path rJava = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
        // Nested classes lose final here so that the thin library R classes written below can
        // extend them.
        String r = Files.readString(rJava).replace("public static final class", "public static class");
        for (Map.Entry<String, Set<String>> e : aliases.entrySet())
            for (String a : e.getValue()) {
                // For styleable Foo with alias bar, aapt emitted Foo_compat_android_bar = 3. A
                // field Foo_android_bar=3 is inserted right after it, so code that expects the
                // android-named index still finds it. When no such field is found, nothing is
                // added.
                Matcher m = Pattern.compile("public static final int " + e.getKey() + "_compat_android_" + a + "\\s*=\\s*(\\d+);").matcher(r);
                if (m.find())
                    r = r.substring(0, m.end()) + "\n        public static final int " + e.getKey() + "_android_" + a + "=" + m.group(1) + ";" + r.substring(m.end());
            }
        Files.writeString(rJava, r);
        List<String> kinds = new ArrayList<>();
        // Runs on the patched text, which is why it matches the non-final form; the kinds are the
        // nested class names such as attr, id or styleable.
        Matcher km = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (km.find()) kinds.add(km.group(1));
        libPackages.addAll(extraPackages);
        // The TreeSet merges duplicates, and the app package is dropped so its real R.java is not
        // overwritten by a thin one.
        libPackages.remove(appPackage);
        for (String pkg : libPackages) {
            StringBuilder sb = new StringBuilder("/* Generated by build/AndroidPrep.java: " + pkg + "'s R, the app's R. */\npackage " + pkg + ";\n\npublic final class R {\n");
            // Each nested class only extends the app's, so a static field such as lib.R.id.x
            // resolves through inheritance to the app's value.
            for (String k : kinds) sb.append("    public static final class ").append(k).append(" extends ").append(appPackage).append(".R.").append(k).append(" {}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n").toString());
        }

        // Written into test-classes, where the test class path picks it up; it names the manifest,
        // resource bundle and package that aapt just used.
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
        // Saved last, so the stamp only records a run that got through every step.
        Files.writeString(stampFile, stamp);
        System.out.println("[android-prep] " + mainAars.size() + " AARs, " + libPackages.size() + " library R classes");
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder counts as no AARs.
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorted so that the stamp and the extraction order are the same on every run; when
            // two AARs hold the same class, the later one's copy wins.
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Hashes AAR file names and sizes, not their contents, with an m or t prefix so that moving an
     * AAR between main and test changes the stamp; source files count by relative path, size and
     * modification time.
     */
    static String stamp(List<Path> main, List<Path> test) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (Path p : main) md.update(("m" + p.getFileName() + Files.size(p)).getBytes());
        for (Path p : test) md.update(("t" + p.getFileName() + Files.size(p)).getBytes());
        // This helper's own source is included, so editing it forces a rerun.
        for (String d : List.of("src/main/res", "src/main/assets", "src/main/AndroidManifest.xml", "build/AndroidPrep.java")) {
            Path root = base.resolve(d);
            if (!Files.exists(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                    md.update((base.relativize(f) + ":" + Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis()).getBytes());
            }
        }
        // Only the framework path is hashed, not the file it names.
        md.update(framework.getBytes());
        return HexFormat.of().formatHex(md.digest());
    }

    static void extractClasses(List<Path> aars, Path dest, Path record) throws IOException {
        // Files written by the previous run are deleted first, so classes of an AAR dropped since
        // then do not stay on the class path.
        if (Files.exists(record))
            for (String line : Files.readAllLines(record)) if (!line.isEmpty()) Files.deleteIfExists(dest.resolve(line));
        List<String> written = new ArrayList<>();
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Both the AAR's classes.jar and any jars under libs/ are unpacked into the
                    // same folder.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            ZipEntry c;
                            while ((c = jar.getNextEntry()) != null) {
                                // Folders are skipped, and of META-INF only Kotlin module files
                                // are kept.
                                if (c.isDirectory() || (c.getName().startsWith("META-INF/") && !c.getName().endsWith(".kotlin_module"))) continue;
                                Path out = dest.resolve(c.getName()).normalize();
                                // An entry whose normalized path leaves dest, such as ../x.class,
                                // is skipped.
                                if (!out.startsWith(dest)) continue;
                                Files.createDirectories(out.getParent());
                                // Copies just the current jar entry; REPLACE_EXISTING lets a later
                                // AAR overwrite an earlier one's file.
                                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                                // Names may repeat across AARs; deleteIfExists above makes a
                                // repeated name harmless on the next run.
                                written.add(c.getName());
                            }
                        }
                    }
                }
            }
        }
        Files.createDirectories(record.getParent());
        Files.write(record, written);
    }

    static void loadFrameworkAttrs() throws Exception {
        // stderr is merged into stdout so both are drained through the one reader below.
        Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
        // Only lines for android:attr entries with exactly this flags value count; the name is the
        // word after attr/.
        Pattern pat = Pattern.compile("android:attr/(\\w+): flags=0x40000000");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line;
            while ((line = in.readLine()) != null) {
                Matcher m = pat.matcher(line);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        // The exit code is not checked. An empty set throws instead, because with no names every
        // android: attribute in the AARs would be removed.
        p.waitFor();
        if (frameworkAttrs.isEmpty()) throw new IllegalStateException("no framework attrs read from " + framework);
    }

    /**
     * Matches a -vN qualifier followed by - or the end; values-night-v31 gives 31, which
     * rewriteRes skips as above 29, while values-v21 is kept.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");
    /**
     * Includes the leading whitespace, so removing a match leaves no stray space.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    /**
     * Matches a style item for an android: attribute, either self-closing or up to the first
     * </item>.
     */
    static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable name=\"(\\w+)\"[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL);
    /**
     * Only self-closing attr elements match; the other attributes in groups 1 and 3, such as
     * format, are dropped by the rewrite.
     */
    static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr ([^>]*?)name=\"android:(\\w+)\"([^>]*?)/>");
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"(\\w+)\">(.*?)</macro>", Pattern.DOTALL);

    /** Copies the AAR's res/ to out, rewritten for aapt v1; returns whether it had any. */
    static boolean rewriteRes(ZipFile zip, Path out, Map<String, Set<String>> aliases) throws IOException {
        // Both maps sort by path, so files are written in a stable order.
        Map<String, String> files = new TreeMap<>();
        Map<String, byte[]> binaries = new TreeMap<>();
        // Filled in the first pass over all XML files, so a file can use a macro defined in
        // another; a name defined twice keeps the last one read.
        Map<String, String> macros = new HashMap<>();
        for (ZipEntry e : Collections.list(zip.entries())) {
            String n = e.getName();
            if (!n.startsWith("res/") || e.isDirectory()) continue;
            // Takes the folder between res/ and the file name, e.g. values-v31 for
            // res/values-v31/values.xml.
            String folder = n.substring(4, n.lastIndexOf('/'));
            Matcher v = VERSION.matcher(folder);
            if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
            if (folder.contains("-en-rXA") || folder.contains("-en-rXC") || folder.contains("-ar-rXB")) continue; // pseudo-locales, left out as release builds do
            if (n.endsWith(".xml")) {
                String text = read(zip, e);
                Matcher m = MACRO.matcher(text);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
                files.put(n.substring(4), text);
            } else {
                try (InputStream in = zip.getInputStream(e)) { binaries.put(n.substring(4), in.readAllBytes()); }
            }
        }
        // With nothing under res/, or only skipped folders, no root is created and false keeps it
        // out of the aapt call.
        if (files.isEmpty() && binaries.isEmpty()) return false;
        for (Map.Entry<String, String> f : files.entrySet()) {
            String name = f.getKey(), t = f.getValue();
            boolean values = name.startsWith("values");
            // Macro definitions are removed from the output, and their uses are replaced below by
            // the stored text.
            t = MACRO.matcher(t).replaceAll("");
            // Runs up to five passes, so a macro whose text names another macro is expanded too;
            // it stops early once no @macro/ reference is left.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++)
                for (Map.Entry<String, String> m : macros.entrySet()) t = t.replace("@macro/" + m.getKey(), m.getValue());
            if (values) {
                // Both forms of an id declaration become the equivalent item type="id" element.
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Only values ending in % or %p match, e.g. <dimen name="w">50%</dimen> becomes a
                // fraction item, while 16dp is left as it is.
                t = t.replaceAll("<dimen name=\"([^\"]+)\">(\\s*-?[\\d.]+%p?\\s*)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                StringBuilder sb = new StringBuilder();
                Matcher s = STYLEABLE.matcher(t);
                while (s.find()) {
                    String styleable = s.group(1);
                    StringBuilder body = new StringBuilder();
                    Matcher a = STYLEABLE_ANDROID_ATTR.matcher(s.group(2));
                    // For styleable Foo, <attr name="android:bar" format="..."/> stays an
                    // android:bar reference when bar is a framework attribute. Otherwise it
                    // becomes <attr name="compat_android_bar"/>, and bar is recorded under Foo in
                    // aliases for main.
                    while (a.find()) {
                        String attr = a.group(2);
                        String repl;
                        if (frameworkAttrs.contains(attr)) repl = "<attr name=\"android:" + attr + "\"/>";
                        else {
                            aliases.computeIfAbsent(styleable, k -> new TreeSet<>()).add(attr);
                            repl = "<attr name=\"compat_android_" + attr + "\"/>";
                        }
                        a.appendReplacement(body, Matcher.quoteReplacement(repl));
                    }
                    a.appendTail(body);
                    // The whole element is rebuilt by swapping its old body for the rewritten one;
                    // quoteReplacement keeps any $ or backslash literal.
                    s.appendReplacement(sb, Matcher.quoteReplacement(s.group().replace(s.group(2), body.toString())));
                }
                s.appendTail(sb);
                t = sb.toString();
                StringBuilder sb2 = new StringBuilder();
                Matcher it = ANDROID_ITEM.matcher(t);
                while (it.find()) it.appendReplacement(sb2, frameworkAttrs.contains(it.group(1)) ? Matcher.quoteReplacement(it.group()) : "");
                it.appendTail(sb2);
                t = sb2.toString();
            } else {
                // Outside values, @id/ references become @+id/, which declares the id where it is
                // used instead of requiring it to be defined elsewhere.
                t = t.replace("=\"@id/", "=\"@+id/");
            }
            StringBuilder sb3 = new StringBuilder();
            Matcher at = ANDROID_ATTR.matcher(t);
            while (at.find()) at.appendReplacement(sb3, frameworkAttrs.contains(at.group(1)) ? Matcher.quoteReplacement(at.group()) : "");
            at.appendTail(sb3);
            Path dest = out.resolve(name);
            Files.createDirectories(dest.getParent());
            Files.writeString(dest, sb3.toString());
        }
        for (Map.Entry<String, byte[]> b : binaries.entrySet()) {
            // Non-XML files are copied unchanged.
            Path dest = out.resolve(b.getKey());
            Files.createDirectories(dest.getParent());
            Files.write(dest, b.getValue());
        }
        return true;
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        // Zip entries are decoded as UTF-8.
        try (InputStream in = zip.getInputStream(e)) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes children before their parent folders.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
