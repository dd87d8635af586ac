/*
 * Prepares Android library archives (AARs) for a build that uses aapt1 and a plain Java compiler.
 * unpack extracts the needed entries of each AAR into its own folder, rewrites the aapt2-style XML
 * there through fixRes, and merges every jar into one. aapt then compiles the app's resources
 * together with those folders and writes the R classes. The two commands share only a folder
 * layout: aapt expects AARS_DIR to be unpack's OUT_DIR, with NAME/res, NAME/R.txt and
 * NAME/AndroidManifest.xml in it, so unpack must run first. Inside aapt, the merged R.txt is the
 * single source of id values; it is read back after aapt exits to build the navigation class and
 * every library's R.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run as a single-file program (java AarTool.java ...), so Maven needs no plugin that
 * knows the 'aar' type (maven-dependency-plugin has no 'aar' unarchiver).
 *
 *   unpack AAR_DIR OUT_DIR MERGED_JAR
 *       unzips every *.aar of AAR_DIR into OUT_DIR/NAME/ (classes.jar, libs/, res/, assets/,
 *       AndroidManifest.xml, R.txt) and merges all classes.jar + libs/*.jar into MERGED_JAR.
 *   aapt AAPT FRAMEWORK_RES EXT_DIR MANIFEST APP_RES AARS_DIR GEN_DIR OUT_DIR [PKG:PKG...]
 *       1. compiles EXT_DIR (API 30-35 framework ids missing from framework-res.apk) with 'aapt -x'
 *       2. packages MANIFEST + APP_RES + every AARS_DIR/NAME/res (app first, then the libraries)
 *          into OUT_DIR/resources.ap_, writing R.java for the app (aapt -J) and OUT_DIR/R.txt
 *       3. writes GEN_DIR/PKG/R.java for every library package: the symbols of its R.txt with
 *          the values aapt gave them (so library code that reads its own R works), and a full
 *          copy of the app's R for each PKG given (code that imports another R package).
 */
public class AarTool {
    /**
     * Arguments are positional and their count is not checked, so a missing one ends in
     * ArrayIndexOutOfBoundsException. Only the ninth aapt argument is optional; without it, an
     * empty string is passed, which adds no extra packages.
     */
    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "unpack" -> unpack(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
            case "aapt" -> aapt(a[1], a[2], Path.of(a[3]), Path.of(a[4]), Path.of(a[5]), Path.of(a[6]), Path.of(a[7]),
                    Path.of(a[8]), a.length > 9 ? a[9] : "");
            // An unknown command name is thrown back as the exception message.
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    /**
     * Names are paths inside the AAR. Only jars under libs/ count, so a jar at the AAR root or a
     * jni/ folder is never extracted.
     */
    static boolean keep(String n) {
        return n.equals("classes.jar") || n.equals("AndroidManifest.xml") || n.equals("R.txt")
                || (n.startsWith("libs/") && n.endsWith(".jar")) || n.startsWith("res/") || n.startsWith("assets/");
    }

    /**
     * The AARs are sorted, which fixes the merge order. Because seen keeps only the first copy of
     * each entry name, a class found in two AARs comes from the one whose file name sorts first.
     */
    static void unpack(Path aarDir, Path out, Path merged) throws IOException {
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Files.createDirectories(out);
        Set<String> seen = new HashSet<>();
        try (ZipOutputStream jar = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(merged)))) {
            for (Path aar : aars) {
                // The AAR's file name without .aar becomes the folder name, so lib-a.aar is
                // unpacked into OUT_DIR/lib-a/.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = out.resolve(name);
                List<Path> jars = new ArrayList<>();
                try (ZipFile z = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(z.entries())) {
                        if (e.isDirectory() || !keep(e.getName())) continue;
                        // An entry whose normalized path leaves dir, such as res/../../x, is
                        // skipped instead of being written outside the library folder.
                        Path f = dir.resolve(e.getName()).normalize();
                        if (!f.startsWith(dir)) continue;
                        Files.createDirectories(f.getParent());
                        try (InputStream in = z.getInputStream(e)) {
                            // REPLACE_EXISTING lets unpack run again over an earlier OUT_DIR.
                            // Files from that earlier run that this AAR no longer has are left in
                            // place.
                            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                        }
                        if (e.getName().endsWith(".jar")) jars.add(f);
                    }
                }
                // fixRes runs only after every entry is out, because it has to read all values
                // files for macro definitions before it rewrites their uses.
                fixRes(dir.resolve("res"));
                for (Path j : jars) {
                    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(j)))) {
                        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                            String n = e.getName();
                            // The merged jar is a single unsigned archive, so manifests and
                            // signature files, which describe their own jar, are dropped. Only one
                            // module-info.class could sit at the root, so those are dropped too.
                            // seen.add is tested last, so only entries that are actually written
                            // are recorded.
                            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")
                                    || n.endsWith("module-info.class") || !seen.add(n)) continue;
                            // A fresh ZipEntry carries only the name. Reusing e would also carry
                            // the source's compressed size, which ZipOutputStream checks against
                            // the recompressed data.
                            jar.putNextEntry(new ZipEntry(n));
                            in.transferTo(jar);
                            jar.closeEntry();
                        }
                    }
                }
            }
        }
        // seen.size() is the number of entries written to the merged jar, after duplicates were
        // skipped.
        System.out.println("[AarTool] unpacked " + aars.size() + " AARs, " + seen.size() + " entries in " + merged);
    }

    /**
     * AAR res/ is written for aapt2; Debian's aapt (aapt1) needs three rewrites:
     * macros inlined (aapt2-only), &lt;id name=x/&gt; as &lt;item type="id" name=x/&gt;, no format
     * on android: attrs inside declare-styleable ("already defined"), and "@id/x" as "@+id/x" in
     * layouts and other xml files (aapt1 rejects a reference to an id declared later).
     */
    static void fixRes(Path res) throws IOException {
        // An AAR with no res folder needs no rewriting.
        if (!Files.isDirectory(res)) return;
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Macros are collected from every values* folder of this one library before any file is
        // rewritten, so a use in any file finds its definition wherever it sits. If a name is
        // defined twice, the file walked last wins.
        Map<String, String> macros = new HashMap<>();
        // The non-greedy DOTALL body takes one macro at a time, even across lines. Trailing
        // whitespace is matched as well, so removing a definition leaves no blank line.
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
        for (Path p : xmls) {
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern useMacro = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        // Non-greedy with DOTALL, so each declare-styleable block is matched on its own.
        Pattern styleable = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL);
        for (Path p : xmls) {
            String s = Files.readString(p), t = s;
            if (p.getParent().getFileName().toString().startsWith("values")) {
                // Definitions are removed from the values files here; their bodies were already
                // recorded above.
                t = macro.matcher(t).replaceAll("");
                // Worked example: <dimen name="a">30%p</dimen> becomes a fraction item, <dimen
                // name="b">1.5</dimen> falls to the next rule and becomes a float item, and 16dp
                // matches neither, so it stays a dimen.
                t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>",
                        "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");  // aapt2 takes 30% as a dimen
                t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+)\\s*</dimen>",
                        "<item name=\"$1\" type=\"dimen\" format=\"float\">$2</item>");   // and a plain number
                // The self-closing form and the empty-element form both become an id item. An <id>
                // with text inside is left alone.
                t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
                Matcher m = styleable.matcher(t);
                StringBuilder sb = new StringBuilder();
                // Only android: attrs inside a styleable are changed, and only when format comes
                // before name: <attr format="color" name="android:textColor"/> becomes <attr
                // name="android:textColor"/>. quoteReplacement keeps any $ or \ in the block
                // literal.
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll(
                        "<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")));
                m.appendTail(sb);
                t = sb.toString();
            }
            else t = t.replace("\"@id/", "\"@+id/");   // aapt1 rejects forward references to ids
            // Up to five passes resolve macros whose bodies use other macros. An unknown name is
            // put back unchanged through r.group(), so its @macro/ stays and the loop stops after
            // the fifth pass.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                t = useMacro.matcher(t).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            // Files are written only when they changed, so untouched files keep their timestamps.
            if (!t.equals(s)) Files.writeString(p, t);
        }
    }

    /**
     * Debian's aapt (aapt1) has no 'navigation' resource type: the graphs of APP_RES/navigation are compiled as
     * xml resources (NavInflater reads them with getXml either way), "@navigation/x" is written "@xml/x"
     * (and "@id/x" as "@+id/x", as aapt1 wants for an id declared later),
     * and R gets a 'navigation' class with the same ids. Returns the folder to give aapt.
     */
    static Path stageNavigation(Path appRes, Path staged, Set<String> graphs) throws IOException {
        // With no navigation folder, appRes is used as it is, and graphs keeps only what aapt
        // found in xml/.
        if (!Files.isDirectory(appRes.resolve("navigation"))) return appRes;
        // The staged copy is rebuilt on every run. Reverse order lists children before their
        // parents, so each folder is empty when it is deleted, and a graph removed from appRes
        // cannot linger.
        if (Files.exists(staged)) {
            try (Stream<Path> s = Files.walk(staged)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
            }
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(appRes)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path p : files) {
            Path rel = appRes.relativize(p);
            // Only files directly in navigation/ are moved. A qualified folder such as
            // navigation-land is copied under its own name.
            if (rel.getNameCount() == 2 && rel.getName(0).toString().equals("navigation")) {
                graphs.add(rel.getFileName().toString().replaceAll("\\.xml$", ""));
                // Example: navigation/main.xml adds graph main and is staged as xml/main.xml.
                rel = Path.of("xml").resolve(rel.getFileName());
            }
            Path t = staged.resolve(rel);
            Files.createDirectories(t.getParent());
            // values files and non-xml files such as images are copied byte for byte. Every other
            // xml, including the moved graphs and layouts, has @navigation/ and "@id/ rewritten.
            if (p.toString().endsWith(".xml") && !rel.getName(0).toString().startsWith("values"))
                Files.writeString(t, Files.readString(p).replace("@navigation/", "@xml/").replace("\"@id/", "\"@+id/"));
            else Files.copy(p, t);
        }
        return staged;
    }

    /**
     * The package attribute is found with a regex, not an XML parser. [^>]*? keeps the search
     * inside the opening manifest tag and DOTALL lets the tag span lines. A manifest without the
     * attribute gives null.
     */
    static String packageOf(Path manifest) throws IOException {
        Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
                .matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void run(List<String> cmd) throws Exception {
        // Errors are merged into the output, and all output is read before waitFor, so a process
        // that prints a lot cannot block on a full pipe. Nothing is shown until it exits.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        // aapt prints harmless warnings about the split 'android' package; show the rest
        String shown = out.lines().filter(l -> !l.contains("ResTable_typeSpec entry count inconsistent")
                && !l.contains("is beyond type entryCount") && !l.contains("Package not found for resource #0101")
                && !l.contains("larger than entry count")).collect(Collectors.joining("\n"));
        if (!shown.isBlank()) System.out.println(shown);
        // A nonzero exit throws with the whole command line, after the filtered output has been
        // printed.
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));
    }

    /**
     * The steps must run in this order. The ext apk has to exist before the main run includes it
     * with -I, and the R.txt and the app's R.java written by the main run are read back afterwards
     * to add the navigation class and to write the library R classes.
     */
    static void aapt(String aapt, String frameworkRes, Path extDir, Path manifest, Path appRes, Path aarsDir,
                     Path gen, Path out, String extraPackages) throws Exception {
        Files.createDirectories(out);
        Files.createDirectories(gen);
        Path ext = out.resolve("android-ext.apk");
        // With -x, aapt1 gives these resources ids in the android package, so they sit beside
        // framework-res.apk as extra framework ids.
        run(List.of(aapt, "package", "-f", "-x", "-M", extDir.resolve("AndroidManifest.xml").toString(),
                "-S", extDir.resolve("res").toString(), "-I", frameworkRes, "-F", ext.toString()));

        // The TreeSet keeps graph names sorted, so the navigation class lists them in name order.
        Set<String> graphs = new TreeSet<>();
        if (Files.isDirectory(appRes.resolve("xml"))) {   // graphs kept as xml resources are R.navigation too
            try (Stream<Path> s = Files.list(appRes.resolve("xml"))) {
                for (Path p : s.collect(Collectors.toList())) {
                    // A file counts as a graph when its root element is <navigation>, after an
                    // optional XML declaration and any number of comments. A file that opens with
                    // <?xml ...?><!-- c --><navigation ...> matches; one with a <PreferenceScreen>
                    // root does not.
                    if (Files.readString(p).matches("(?s)\\s*(<\\?xml[^>]*>)?\\s*(<!--.*?-->\\s*)*<navigation\\b.*"))
                        graphs.add(p.getFileName().toString().replaceAll("\\.xml$", ""));
                }
            }
        }
        // From here on, appRes is the staged copy whenever a navigation folder existed, and graphs
        // also holds the graphs taken from it.
        appRes = stageNavigation(appRes, out.resolve("res"), graphs);
        // -m lets -J write R.java into package folders, and --output-text-symbols writes R.txt
        // into out. aapt1 gives the first -S folder precedence, which is why the app comes first,
        // and --auto-add-overlay lets later folders add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes, "-I", ext.toString(),
                "-J", gen.toString(), "-F", out.resolve("resources.ap_").toString(),
                "--output-text-symbols", out.toString(), "-S", appRes.toString()));
        // aapt -J writes the app's R.java under gen at this package's path. The same value is used
        // below to skip a library that shares the app's package.
        String own = packageOf(manifest);
        List<Path> libs;
        try (Stream<Path> s = Files.list(aarsDir)) {
            // Libraries are taken in name order, as unpack created them, so among libraries the
            // one whose folder sorts first wins a resource clash.
            libs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            // A missing or empty res folder is not passed to aapt.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) { cmd.add("-S"); cmd.add(res.toString()); }
        }
        // Only the assets folder beside the app manifest is added. The assets/ that unpack
        // extracted from the AARs are not packaged.
        Path assets = manifest.getParent().resolve("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        run(cmd);
        // R classes of the libraries, as AGP makes them: the symbols of each library's R.txt, with the
        // values aapt gave them in the app (aapt's --extra-packages would copy ALL symbols into every
        // package: 39 x 2.5 MB of source here)
        Map<String, String> values = new HashMap<>();
        for (String l : Files.readAllLines(out.resolve("R.txt"))) {
            // Example: "int drawable icon 0x7f020001" maps the key "drawable icon" to "int
            // 0x7f020001". A styleable line such as "int[] styleable Foo { 0x1, 0x2 }" keeps its
            // whole brace list as f[3] thanks to the limit of 4.
            String[] f = l.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        StringBuilder nav = new StringBuilder();   // R.navigation.NAME: the same ids as the graphs' R.xml entries
        for (String g : graphs) {
            // A graph is skipped if aapt already gave it a navigation symbol or if it has no xml
            // symbol. Copying the xml value into values also lets a library that lists the graph
            // under navigation get the same id.
            if (values.containsKey("navigation " + g) || !values.containsKey("xml " + g)) continue;
            values.put("navigation " + g, values.get("xml " + g));
            // split(" ", 2)[1] drops the leading "int ". Graph main with 0x7f0f0001 adds the line
            // "public static final int main = 0x7f0f0001;".
            nav.append("        public static final int ").append(g).append(" = ").append(values.get("xml " + g).split(" ", 2)[1]).append(";\n");
        }
        if (nav.length() > 0) {
            Path r = gen.resolve(own.replace('.', '/')).resolve("R.java");
            String src = Files.readString(r), head = "public static final class navigation {\n";
            // If R already has a navigation class, the lines go in at its start. Otherwise a new
            // class is spliced in before the last closing brace, which closes R.
            Files.writeString(r, src.contains(head) ? src.replace(head, head + nav)
                    : src.substring(0, src.lastIndexOf('}')) + "    " + head + nav + "    }\n}\n");
        }
        Map<String, Set<String>> symbols = new TreeMap<>();
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt"), m = lib.resolve("AndroidManifest.xml");
            // Libraries without symbols or a manifest are skipped. The app's own package is
            // skipped because its R.java is the complete one written by aapt, and writing it here
            // would overwrite it.
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(m)) continue;
            String p = packageOf(m);
            if (p == null || p.equals(own)) continue;
            // Libraries that share a package merge into one symbol set and one R.
            Set<String> set = symbols.computeIfAbsent(p, k -> new TreeSet<>());
            for (String l : Files.readAllLines(rtxt)) {
                String[] f = l.split(" ", 4);
                if (f.length == 4) set.add(f[1] + " " + f[2]);
            }
        }
        // Packages may be separated by ':' or ','. An empty argument splits to a single blank
        // string, which is ignored. A package named here gets all symbols, replacing any library
        // set it had.
        for (String p : extraPackages.split("[:,]")) {        // more packages with ALL the app's symbols
            if (!p.isBlank()) symbols.put(p.trim(), new TreeSet<>(values.keySet()));
        }
        for (Map.Entry<String, Set<String>> e : symbols.entrySet()) {
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String key : e.getValue()) {
                String v = values.get(key);
                if (v == null) continue;                       // not in the merged resources
                // Continuing the styleable example, jv becomes "int[]" and "{ 0x1, 0x2 }", which
                // gives the valid field "public static final int[] Foo = { 0x1, 0x2 };".
                String[] tn = key.split(" "), jv = v.split(" ", 2);
                byType.computeIfAbsent(tn[0], k -> new StringBuilder()).append("    public static final ")
                        .append(jv[0]).append(' ').append(tn[1]).append(" = ").append(jv[1]).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            // byType is a TreeMap, so the inner classes come out in type-name order. A type with
            // no symbol left after the merge gets no class.
            byType.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n")
                    .append(body).append("  }\n"));
            src.append("}\n");
            // Any earlier R.java for the package is replaced.
            Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src);
        }
        // The count covers every R written here, including those for the extra packages.
        int extraCount = symbols.size();
        System.out.println("[AarTool] resources.ap_ + R.java for " + own + " and " + extraCount + " library packages");
    }
}
