// Build step (run by the pom): unpacks the AAR libraries that Maven copied into the aar folder, puts their classes
// into target/classes (old support-library references rewritten to androidx), mends their resources for Debian's
// aapt, then runs aapt to make R for the app and every library and the resource package Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Two phases run in order: each AAR is first unpacked into shared class and resource folders, then
 * a single aapt run is built from everything those folders hold. Each library's manifest package
 * is kept in a small per-library "package" file, so the second phase can pass it to aapt without
 * reopening the archive. Classes from every library land in one shared classes folder, and a later
 * library overwrites an earlier one's class of the same name. XML resources are rewritten by plain
 * text substitution rather than being parsed.
 */
public class PrepareAndroid {
  /**
   * Entries are tried top to bottom and the first prefix match wins, so each specific class must
   * come before the broader package prefix it falls under. For example, v7/widget/RecyclerView
   * must precede v7/widget/, or RecyclerView would be mapped into appcompat.
   */
  static final String[][] SUPPORT_TO_ANDROIDX = {
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
    {"android/support/v7/widget/", "androidx/appcompat/widget/"},
    {"android/support/v7/app/", "androidx/appcompat/app/"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
    {"android/support/v4/view/", "androidx/core/view/"},
    {"android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper"},
    {"android/support/v4/widget/", "androidx/core/widget/"},
    {"android/support/v4/content/", "androidx/core/content/"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/v4/app/", "androidx/core/app/"},
    {"android/support/v4/util/", "androidx/core/util/"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/annotation/", "androidx/annotation/"},
  };

  public static void main(String[] args) throws Exception {
    // The first argument is the folder of AAR files and the second is the build output folder.
    Path aars = Paths.get(args[0]), target = Paths.get(args[1]);
    Path classes = target.resolve("classes"), libRes = target.resolve("aar-res");
    Files.createDirectories(classes);
    Files.createDirectories(libRes);
    for (Path aar : list(aars, ".aar")) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path res = libRes.resolve(name);
      // The package file is written only after a library has been fully unpacked, so a run that
      // was cut off redoes that library while finished ones are skipped.
      if (Files.exists(res.resolve("package"))) continue;
      // This stays empty if the manifest has no package attribute, and an empty value is later
      // left out of the extra packages.
      String pkg = "";
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            unpackClasses(zip.getInputStream(e), classes);
          } else if (n.startsWith("res/") && !e.isDirectory() && !n.matches("res/[^/]*-v(3\\d|[4-9]\\d)[^/]*/.*")) {
            Path out = res.resolve(n);
            Files.createDirectories(out.getParent());
            Files.write(out, fixResource(n, zip.getInputStream(e).readAllBytes()));
          } else if (n.equals("AndroidManifest.xml")) {
            String m = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
            java.util.regex.Matcher p = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(m);
            if (p.find()) pkg = p.group(1);
          }
        }
      }
      Files.createDirectories(res);
      Files.writeString(res.resolve("package"), pkg);
    }
    // The -m flag writes R.java under package folders inside the -J directory.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
        "-J", mkdirs(target.resolve("generated-sources/r")), "-F", target.resolve("resources.ap_").toString(),
        "-S", "src/main/res"));
    if (Files.isDirectory(Paths.get("src/main/assets"))) cmd.addAll(List.of("-A", "src/main/assets"));
    Set<String> packages = new TreeSet<>();
    // An empty suffix matches every entry, so each library folder is visited.
    for (Path lib : list(libRes, "")) {
      if (Files.isDirectory(lib.resolve("res"))) cmd.addAll(List.of("-S", lib.resolve("res").toString()));
      String pkg = Files.readString(lib.resolve("package")).trim();
      // One fixed package name is excluded from the extra packages along with empty ones.
      if (!pkg.isEmpty() && !pkg.equals("com.wf.yuhang")) packages.add(pkg);
    }
    // Passing the extra packages as a colon-joined list makes aapt emit an R class for each
    // library package as well as for the app.
    cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
    Process aapt = new ProcessBuilder(cmd).inheritIO().start();
    if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
  }

  static List<Path> list(Path dir, String suffix) throws IOException {
    try (Stream<Path> s = Files.list(dir)) {
      // Sorting keeps the order of AARs, and of the -S arguments, the same from run to run.
      return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
    }
  }

  static String mkdirs(Path p) throws IOException {
    return Files.createDirectories(p).toString();
  }

  static void unpackClasses(InputStream jar, Path classes) throws IOException {
    Remapper remapper = new Remapper() {
      @Override
      public String map(String type) {
        for (String[] m : SUPPORT_TO_ANDROIDX) {
          // The remainder after the matched prefix is kept. For example,
          // android/support/v4/view/ViewCompat becomes androidx/core/view/ViewCompat.
          if (type.startsWith(m[0])) return m[1] + type.substring(m[0].length());
        }
        return type;
      }
    };
    ZipInputStream in = new ZipInputStream(jar);
    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
      // META-INF entries are skipped, which covers versioned copies of classes under that folder.
      if (!e.getName().endsWith(".class") || e.getName().startsWith("META-INF")) continue;
      byte[] bytes = in.readAllBytes();
      // Decoding as ISO-8859-1 maps each byte to one char, so this scans the raw class bytes, and
      // only classes that mention the old prefix are rewritten.
      if (new String(bytes, "ISO-8859-1").contains("android/support/")) {
        // With flag 0 the writer keeps the class's existing stack sizes and frames instead of
        // recomputing them.
        ClassWriter writer = new ClassWriter(0);
        new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
        bytes = writer.toByteArray();
      }
      Path out = classes.resolve(e.getName());
      Files.createDirectories(out.getParent());
      Files.write(out, bytes);
    }
  }

  static byte[] fixResource(String name, byte[] bytes) throws IOException {
    if (!name.endsWith(".xml")) return bytes;
    String s = new String(bytes, "UTF-8");
    // These rewrite forms aapt rejects: bare id tags become item tags, format is stripped from
    // redeclared android: attributes, and percentage dimens become items.
    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
        .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
        .replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1")
        .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
    // Turning references into declarations means an id used in a layout but declared nowhere gets
    // created rather than failing.
    if (name.startsWith("res/layout")) s = s.replace("\"@id/", "\"@+id/");
    if (s.contains("<declare-styleable")) s = dedupeStyleableAttrs(s);
    return s.getBytes("UTF-8");
  }

  static String dedupeStyleableAttrs(String s) {
    StringBuilder out = new StringBuilder();
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(s);
    int last = 0;
    while (m.find()) {
      out.append(s, last, m.start());
      Set<String> seen = new HashSet<>();
      StringBuilder block = new StringBuilder();
      // The -1 limit keeps trailing empty pieces, so the line count of the block is preserved.
      for (String line : m.group().split("\n", -1)) {
        java.util.regex.Matcher a = java.util.regex.Pattern.compile("^\\s*<attr name=\"([^\"]+)\"\\s*/>\\s*$").matcher(line);
        // Only single-line self-closing attr entries are checked, and the first occurrence of each
        // name in the block is the one kept.
        if (a.find() && !seen.add(a.group(1))) continue;
        block.append(line).append('\n');
      }
      // The final character dropped here is the newline added after the last line, so the rebuilt
      // block ends exactly as the original did.
      out.append(block, 0, block.length() - 1);
      last = m.end();
    }
    // Text after the last block, or the whole string if no block matched, is copied through
    // unchanged.
    return out.append(s.substring(last)).toString();
  }
}
