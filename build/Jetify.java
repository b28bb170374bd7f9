/*
 * Rewrites, in place, each compiled class under the given directory that refers to a mapped
 * support-library name, renaming those references to their AndroidX names. One shared remapper
 * does the renaming. It reports through hit whether a mapped name was met and through seen which
 * other support names it passed over, and both are reset before each class is read. At the end it
 * prints how many classes were rewritten and the unmapped support names found in those rewritten
 * classes.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Minimal "jetifier": rewrites references to a few android.support classes in already
 * unpacked .class files to their AndroidX names, in place.
 * usage: java -cp asm.jar:asm-commons.jar Jetify.java <classes-dir>
 */
public class Jetify {
    /**
     * Keys and values are internal names with slashes, as they appear in class files; nested
     * classes are covered through their outer name.
     */
    static final Map<String, String> MAP = Map.of(
        "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
        "android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity",
        "android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager",
        "android/support/v4/app/FragmentTransaction", "androidx/fragment/app/FragmentTransaction",
        "android/support/v7/widget/AppCompatSpinner", "androidx/appcompat/widget/AppCompatSpinner");

    public static void main(String[] args) throws IOException {
        Set<String> unmapped = new TreeSet<>(), seen = new TreeSet<>();
        // A one-element array so the anonymous remapper can set the flag for the class being read.
        boolean[] hit = {false};
        int[] count = {0};
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                String outer = name, inner = "";
                // A name such as android/support/v4/app/Fragment$SavedState is split at its first
                // '$', looked up by its outer part and rebuilt as
                // androidx/fragment/app/Fragment$SavedState; a leading '$' is not split.
                int i = name.indexOf('$');
                if (i > 0) { outer = name.substring(0, i); inner = name.substring(i); }
                String m = MAP.get(outer);
                if (m != null) { hit[0] = true; return m + inner; }
                if (name.startsWith("android/support/")) seen.add(name);
                return name;
            }
        };
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                byte[] in = Files.readAllBytes(p);
                // A plain byte scan for the package prefix skips parsing classes with no support
                // reference at all.
                if (!new String(in, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
                ClassReader cr = new ClassReader(in);
                ClassWriter cw = new ClassWriter(0);
                hit[0] = false; seen.clear();
                cr.accept(new ClassRemapper(cw, remapper), 0);
                if (!hit[0]) continue; // only classes that use a mapped name are rewritten
                // Names seen in classes that are not rewritten are never reported.
                unmapped.addAll(seen);
                Files.write(p, cw.toByteArray());
                count[0]++;
            }
        }
        System.out.println("Jetify: rewrote " + count[0] + " classes");
        if (!unmapped.isEmpty()) System.out.println("Jetify: left unmapped: " + unmapped);
    }
}
