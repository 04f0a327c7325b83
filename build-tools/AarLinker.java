/*
 * Unpacks every library archive in the build's aars folder, merges its class files into the main
 * or test class output, and collects its resource folder and manifest package; then it runs aapt
 * once over the app's and the collected resources. Data passes from main through unzip for each
 * archive and each inner jar, and the single aapt command is built only after the loop. The
 * archive order therefore fixes the order of the -S folders. A non-zero aapt exit ends the build
 * step with an exception.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by maven-antrun-plugin: unpacks the support library AARs that
 * dependency:copy-dependencies put in target/aars, puts their classes on the class path
 * (androidx.test ones on the test class path), and runs Debian's aapt over the app's and the
 * libraries' resources to make R and the resource apk that Robolectric reads.
 * Arguments: project base dir, build dir, framework-res.apk.
 */
public class AarLinker {
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]), target = Path.of(args[1]);
        File[] aars = target.resolve("aars").toFile().listFiles((dir, name) -> name.endsWith(".aar"));
        // Sorting by file name keeps the unpack order and the -S order the same between runs,
        // since listFiles gives no fixed order.
        Arrays.sort(aars);
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (File aar : aars) {
            // Cuts the four characters of ".aar", so "lib-1.0.aar" gives "lib-1.0", the name of
            // its unpack folder.
            String name = aar.getName().substring(0, aar.getName().length() - 4);
            Path dir = target.resolve("aars/unpacked/" + name);
            // The archive is unpacked in full, with classesOnly false, so res, R.txt,
            // AndroidManifest.xml and libs can be read below dir.
            unzip(Files.newInputStream(aar.toPath()), dir, false);
            // Archives whose name starts with androidx.test add their classes to test-classes; all
            // others add to classes.
            Path classes = target.resolve(name.startsWith("androidx.test") ? "test-classes" : "classes");
            List<Path> jars = new ArrayList<>();
            jars.add(dir.resolve("classes.jar"));
            // listFiles returns null when the archive has no libs folder, which is why the null
            // check follows.
            File[] libs = dir.resolve("libs").toFile().listFiles((d, n) -> n.endsWith(".jar"));
            if (libs != null) {
                for (File lib : libs) {
                    jars.add(lib.toPath());
                }
            }
            for (Path jar : jars) {
                // An archive without classes.jar is passed over instead of failing.
                if (Files.exists(jar)) {
                    // REPLACE_EXISTING in unzip means a class in a later jar overwrites a
                    // same-named class from an earlier one.
                    unzip(Files.newInputStream(jar), classes, true);
                }
            }
            // Test archives add classes only, never resource folders or R packages.
            if (name.startsWith("androidx.test")) {
                continue;
            }
            File res = dir.resolve("res").toFile();
            // An empty res folder is left out of the -S list.
            if (res.isDirectory() && res.list().length > 0) {
                resDirs.add(res.getPath());
            }
            Path rTxt = dir.resolve("R.txt");
            // Only a library with a non-empty R.txt gets an R class for its package; package="a.b"
            // in its manifest adds a.b, and a manifest without a match adds nothing.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -f overwrites old output, -m writes R under package folders below -J, and
        // --auto-add-overlay lets the later -S folders add resources the app's own folder lacks;
        // -I takes the third argument as the framework apk.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[2],
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // With no packages collected, --extra-packages gets an empty string.
        cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString(), "-J", rDir.toString(),
                "--extra-packages", String.join(":", packages),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to the build's own console.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
    }

    /** Extracts a zip; for class jars only .class files outside META-INF are kept. */
    private static void unzip(InputStream in, Path dest, boolean classesOnly) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // Runs until getNextEntry returns null at the end of the archive.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || (classesOnly
                        && (!e.getName().endsWith(".class") || e.getName().startsWith("META-INF")))) {
                    continue;
                }
                // Each entry name is resolved under dest and normalized, so "a/../b.class" lands
                // at dest/b.class.
                Path out = dest.resolve(e.getName()).normalize();
                // Parent folders are made for each file, because directory entries are skipped and
                // need not come before their files.
                Files.createDirectories(out.getParent());
                // Copying from the ZipInputStream reads only to the end of the current entry, so
                // the next loop step can move to the next entry.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
