// Dev-time helper (not run by the build): computes the full transitive closure of the Android
// libraries the way Gradle would (highest version wins), because many AAR POMs (material,
// constraintlayout, butterknife, ...) omit <type>aar</type> and plain Maven then looks for a
// non-existent .jar and fails.  Every AAR entry gets a *:* exclusion so Maven never follows the
// broken POM edges itself; plain jars are listed without exclusions (Maven resolves their
// transitive jars normally).  Also:
//  - Kotlin-multiplatform roots (androidx.annotation:annotation >= 1.6, ...) ship an empty jar;
//    the entry is redirected to the platform artifact named in the Gradle .module file
//    (annotation-jvm, *-android).
//  - Entries are ordered so that every library precedes its dependencies (the order aapt gets
//    the res dirs in; the first -S wins).
//  - Gradle-only version alignment (module-metadata constraints, e.g. all androidx.lifecycle
//    artifacts at one version) is NOT applied: pin such artifacts in android.libraries.
//
// Usage:  java tools/AarClosure.java --pom pom.xml
//           reads the direct Android libraries (g:a:v, whitespace separated) from the
//           <android.libraries> property (and g:a entries to leave out from
//           <android.libraries.exclude>) and rewrites the block between the
//           "BEGIN GENERATED" / "END GENERATED" comment lines of the same pom.
//         java tools/AarClosure.java [--exclude g:a,...] g:a:v [g:a:v ...]   (prints the block)
// Needs: mvn on PATH (downloads missing POMs / .module files into the local Maven repository).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import javax.xml.parsers.*;
import org.w3c.dom.*;

public class AarClosure {
  static final Path REPO = Paths.get(System.getProperty("user.home"), ".m2", "repository");

  record Dep(String g, String a, String v) {}

  static Path pomPath(String g, String a, String v) {
    return REPO.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + ".pom");
  }

  /** Download the POMs that are not yet in the local Maven repository with one mvn call (type=pom deps, no transitives). */
  static void fetchPoms(Collection<String> gavs) throws Exception {
    List<String> missing = new ArrayList<>();
    for (String gav : gavs) {
      String[] p = gav.split(":");
      if (!Files.exists(pomPath(p[0], p[1], p[2]))) missing.add(gav);
    }
    if (missing.isEmpty()) return;
    StringBuilder sb = new StringBuilder();
    sb.append("<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>tmp</artifactId>")
      .append("<version>1</version><packaging>pom</packaging><dependencies>");
    for (String gav : missing) {
      String[] p = gav.split(":");
      sb.append("<dependency><groupId>").append(p[0]).append("</groupId><artifactId>").append(p[1])
        .append("</artifactId><version>").append(p[2]).append("</version><type>pom</type>")
        .append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>");
    }
    sb.append("</dependencies></project>");
    Path dir = Files.createTempDirectory("aarclosure");
    try {
      Files.writeString(dir.resolve("pom.xml"), sb.toString());
      Process pr = new ProcessBuilder("mvn", "-q", "-B", "dependency:resolve")
          .directory(dir.toFile()).redirectErrorStream(true).start();
      String out = new String(pr.getInputStream().readAllBytes());
      if (pr.waitFor() != 0) {
        System.err.println(out);
        throw new RuntimeException("mvn could not fetch some POMs: " + missing);
      }
    } finally {
      deleteTree(dir);
    }
  }

  private static void deleteTree(Path dir) throws IOException {
    try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.deleteIfExists(p);
    }
  }

  static Element child(Element e, String name) {
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element c && c.getTagName().equals(name)) return c;
    return null;
  }

  static String text(Element e, String name) {
    Element c = child(e, name);
    return c == null ? null : c.getTextContent().trim();
  }

  static final Map<String, Element> pomCache = new HashMap<>();

  static Element pom(String g, String a, String v) throws Exception {
    String key = g + ":" + a + ":" + v;
    Element root = pomCache.get(key);
    if (root == null) {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      root = f.newDocumentBuilder().parse(pomPath(g, a, v).toFile()).getDocumentElement();
      pomCache.put(key, root);
    }
    return root;
  }

  /**
   * Kotlin-multiplatform roots (androidx.annotation:annotation >= 1.6, collection >= 1.3, lifecycle >= 2.7 ...)
   * publish an empty jar; Gradle follows the .module file's "available-at" to annotation-jvm / *-android.
   * Maven cannot, so redirect here. Returns "g:a:v" of the platform artifact, or null.
   */
  static String kmpRedirect(String g, String a, String v) throws Exception {
    if ("aar".equals(text(pom(g, a, v), "packaging"))) return null;
    if (!Files.readString(pomPath(g, a, v)).contains("published-with-gradle-metadata")) return null;
    Path module = pomPath(g, a, v).resolveSibling(a + "-" + v + ".module");
    if (!Files.exists(module)) {
      Process pr = new ProcessBuilder("mvn", "-q", "-B", "dependency:get", "-Dtransitive=false", "-Dartifact=" + g + ":" + a + ":" + v + ":module")
          .redirectErrorStream(true).start();
      pr.getInputStream().readAllBytes();
      pr.waitFor();
      if (!Files.exists(module)) return null;
    }
    java.util.regex.Matcher m = java.util.regex.Pattern.compile(
        "\"available-at\"\\s*:\\s*\\{[^}]*?\"group\"\\s*:\\s*\"([^\"]+)\"\\s*,\\s*\"module\"\\s*:\\s*\"([^\"]+)\"\\s*,\\s*\"version\"\\s*:\\s*\"([^\"]+)\"")
        .matcher(Files.readString(module));
    String jvm = null, android = null;
    while (m.find()) {
      String gav = m.group(1) + ":" + m.group(2) + ":" + m.group(3);
      if (m.group(2).endsWith("-android")) android = gav;
      else if (m.group(2).endsWith("-jvm")) jvm = gav;
    }
    return android != null ? android : jvm;
  }

  static boolean isAar(String g, String a, String v) throws Exception {
    return "aar".equals(text(pom(g, a, v), "packaging"));
  }

  static String cleanVersion(String v, String owner) {
    if (v == null) return null;
    String s = v.trim();
    if (s.startsWith("[") && s.endsWith("]") && !s.contains(",")) s = s.substring(1, s.length() - 1);
    if (s.contains(",") || s.contains("$")) {
      System.err.println("WARNING: version '" + v + "' in " + owner + " not understood; edit by hand");
    }
    return s;
  }

  static List<Dep> deps(String g, String a, String v) throws Exception {
    Element root = pom(g, a, v);
    List<Dep> out = new ArrayList<>();
    Element deps = child(root, "dependencies");
    if (deps == null) return out;
    for (Node n = deps.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element d)) continue;
      String scope = text(d, "scope");
      if (scope != null && !scope.equals("compile") && !scope.equals("runtime")) continue;
      if ("true".equals(text(d, "optional"))) continue;
      String type = text(d, "type");
      if (type != null && !type.equals("aar") && !type.equals("jar")) continue;
      String dv = text(d, "version");
      if (dv == null) {
        System.err.println("WARNING: no version for " + text(d, "groupId") + ":" + text(d, "artifactId") + " in " + g + ":" + a + ":" + v);
        continue;
      }
      out.add(new Dep(text(d, "groupId"), text(d, "artifactId"), cleanVersion(dv, g + ":" + a + ":" + v)));
    }
    return out;
  }

  static int cmp(String x, String y) {
    String[] a = x.split("[.-]"), b = y.split("[.-]");
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      String p = i < a.length ? a[i] : "", q = i < b.length ? b[i] : "";
      if (p.equals(q)) continue;
      boolean pn = p.matches("\\d+"), qn = q.matches("\\d+");
      if (pn && qn) return Long.compare(Long.parseLong(p), Long.parseLong(q));
      if (p.isEmpty()) return qn ? -1 : 1;   // 1.0 < 1.0.1 ; 1.0 > 1.0-alpha
      if (q.isEmpty()) return pn ? 1 : -1;
      if (pn) return 1;
      if (qn) return -1;
      return p.compareTo(q);
    }
    return 0;
  }

  public static void main(String[] args) throws Exception {
    Path pomFile = null;
    if (args.length == 2 && args[0].equals("--pom")) {
      pomFile = Paths.get(args[1]);
      String xml = Files.readString(pomFile);
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("<android.libraries>([^<]*)</android.libraries>").matcher(xml);
      if (!m.find()) throw new IllegalArgumentException("no <android.libraries> property in " + pomFile);
      List<String> a = new ArrayList<>();
      java.util.regex.Matcher ex = java.util.regex.Pattern.compile("<android.libraries.exclude>([^<]*)</android.libraries.exclude>").matcher(xml);
      if (ex.find() && !ex.group(1).isBlank()) { a.add("--exclude"); a.add(String.join(",", ex.group(1).trim().split("\\s+"))); }
      a.addAll(Arrays.asList(m.group(1).trim().split("\\s+")));
      args = a.toArray(new String[0]);
    }
    Set<String> excluded = new HashSet<>();
    Map<String, String> max = new LinkedHashMap<>();
    List<String> seeds = new ArrayList<>();
    for (int i = 0; i < args.length; i++) {
      if (args[i].equals("--exclude")) { excluded.addAll(Arrays.asList(args[++i].split(","))); continue; }
      String[] p = args[i].split(":");
      String ga = p[0] + ":" + p[1];
      seeds.add(ga);
      max.put(ga, p[2]);
    }
    Map<String, String> why = new HashMap<>();
    Set<String> kmpRoots = new HashSet<>();
    // Fixpoint: walk from the seeds using the current max versions until nothing changes.
    while (true) {
      boolean changed = false;
      Set<String> seen = new LinkedHashSet<>(seeds);
      List<String> frontier = new ArrayList<>(seeds);
      while (!frontier.isEmpty()) {
        List<String> gavs = new ArrayList<>();
        for (String ga : frontier) gavs.add(ga + ":" + max.get(ga));
        fetchPoms(gavs);
        List<String> next = new ArrayList<>();
        for (String ga : frontier) {
          String[] p = ga.split(":");
          String v = max.get(ga);
          fetchPoms(List.of(ga + ":" + v));   // max may have been raised since the batch fetch
          String redirect = kmpRedirect(p[0], p[1], v);
          if (redirect != null) {
            String[] r = redirect.split(":");
            String rga = r[0] + ":" + r[1];
            kmpRoots.add(ga);
            String old = max.get(rga);
            if (old == null || cmp(r[2], old) > 0) { max.put(rga, r[2]); why.put(rga, ga + ":" + v + " (kotlin multiplatform)"); if (old != null) changed = true; }
            if (seen.add(rga)) next.add(rga);
            continue;
          }
          if (!isAar(p[0], p[1], v)) continue;   // plain jars: Maven handles their transitive deps itself
          for (Dep d : deps(p[0], p[1], v)) {
            String dga = d.g() + ":" + d.a();
            if (excluded.contains(dga)) continue;
            String old = max.get(dga);
            if (old == null || cmp(d.v(), old) > 0) {
              max.put(dga, d.v());
              why.put(dga, ga + ":" + v);
              if (old != null) changed = true;
            }
            if (seen.add(dga)) next.add(dga);
          }
        }
        frontier = next;
      }
      // drop entries no longer reachable
      max.keySet().retainAll(seen);
      if (!changed) break;
    }
    List<String> keys = new ArrayList<>(max.keySet());
    keys.removeAll(kmpRoots);   // their jars are empty; the -jvm / -android artifact replaces them
    Collections.sort(keys);
    List<String> finalGavs = new ArrayList<>();
    for (String ga : keys) finalGavs.add(ga + ":" + max.get(ga));
    fetchPoms(finalGavs);
    // Order: every library before the libraries it depends on (ties alphabetical). Maven keeps this
    // declaration order in dependency:build-classpath, and AndroidRes passes res dirs to aapt in it:
    // with several -S, the first one wins, so material overrides appcompat overrides core, as in AGP.
    Map<String, Set<String>> edges = new HashMap<>();
    Map<String, Integer> indeg = new HashMap<>();
    for (String ga : keys) indeg.put(ga, 0);
    for (String ga : keys) {
      String[] p = ga.split(":");
      Set<String> out = new TreeSet<>();
      if (isAar(p[0], p[1], max.get(ga)))
        for (Dep d : deps(p[0], p[1], max.get(ga))) {
          String dga = d.g() + ":" + d.a();
          if (kmpRoots.contains(dga)) continue;
          if (indeg.containsKey(dga) && !dga.equals(ga) && out.add(dga)) indeg.merge(dga, 1, Integer::sum);
        }
      edges.put(ga, out);
    }
    PriorityQueue<String> ready = new PriorityQueue<>();
    for (String ga : keys) if (indeg.get(ga) == 0) ready.add(ga);
    List<String> ordered = new ArrayList<>();
    while (!ready.isEmpty()) {
      String ga = ready.poll();
      ordered.add(ga);
      for (String d : edges.get(ga)) if (indeg.merge(d, -1, Integer::sum) == 0) ready.add(d);
    }
    if (ordered.size() != keys.size()) {   // cycle (should not happen): fall back to alphabetical
      System.err.println("WARNING: dependency cycle, keeping alphabetical order");
      ordered = keys;
    }
    keys = ordered;
    StringWriter buf = new StringWriter();
    PrintWriter outw = new PrintWriter(buf);
    outw.println("    <!-- BEGIN GENERATED by tools/AarClosure.java from android.libraries; do not edit by hand -->");
    for (String ga : keys) {
      String[] p = ga.split(":");
      String v = max.get(ga);
      boolean aar = isAar(p[0], p[1], v);
      StringBuilder sb = new StringBuilder();
      sb.append("    <dependency><groupId>").append(p[0]).append("</groupId><artifactId>").append(p[1])
        .append("</artifactId><version>").append(v).append("</version>");
      if (aar) sb.append("<type>aar</type>")
          .append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>");
      sb.append("</dependency>");
      if (why.containsKey(ga) && !seeds.contains(ga)) sb.append(" <!-- via ").append(why.get(ga)).append(" -->");
      else if (seeds.contains(ga) && why.containsKey(ga)) sb.append(" <!-- seed, raised by ").append(why.get(ga)).append(" -->");
      outw.println(sb);
    }
    outw.println("    <!-- END GENERATED -->");
    outw.flush();
    if (pomFile == null) { System.out.print(buf); return; }
    String xml = Files.readString(pomFile);
    int b = xml.indexOf("    <!-- BEGIN GENERATED"), e = xml.indexOf("<!-- END GENERATED -->");
    if (b < 0 || e < 0) throw new IllegalArgumentException("no BEGIN/END GENERATED markers in " + pomFile);
    int eEnd = xml.indexOf('\n', e) + 1;
    String updated = xml.substring(0, b) + buf + xml.substring(eEnd);
    if (updated.equals(xml)) System.out.println("pom.xml already up to date (" + keys.size() + " entries)");
    else { Files.writeString(pomFile, updated); System.out.println("pom.xml updated: " + keys.size() + " entries"); }
  }
}
