import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build helper run as a single-file program: java SourceSet.java SRC_DIR LEFT_OUT_LIST OUT_DIR
 * Copies every file of SRC_DIR into OUT_DIR except those that the left-out list names.
 * The list: '[reason]' lines head a block; every other non-blank line that is not a '#' comment
 * is a glob relative to SRC_DIR (a folder ending in '/' stands for all below it).
 */
public class SourceSet {
    public static void main(String[] a) throws IOException {
        Path src = Path.of(a[0]), out = Path.of(a[2]);
        List<PathMatcher> left = new ArrayList<>();
        for (String l : Files.readAllLines(Path.of(a[1]))) {
            l = l.strip();
            if (l.isEmpty() || l.startsWith("#") || l.startsWith("[")) continue;
            if (l.endsWith("/")) l += "**";
            left.add(FileSystems.getDefault().getPathMatcher("glob:" + l));
        }
        if (Files.exists(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
            }
        }
        int in = 0, skipped = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = src.relativize(p);
                if (left.stream().anyMatch(m -> m.matches(rel))) { skipped++; continue; }
                Path t = out.resolve(rel.toString());
                Files.createDirectories(t.getParent());
                Files.copy(p, t);
                in++;
            }
        }
        System.out.println("[SourceSet] " + in + " files in the build, " + skipped + " on the left-out list");
    }
}
