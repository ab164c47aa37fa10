// Build helper run by exec-maven-plugin in generate-sources (java tools/AndroidRes.java ...).
// Java 11+ single-file program: needs only the JDK and Debian's aapt.
//
// 1. Reads the AAR lists written by maven-dependency-plugin:build-classpath
//    (main = compile scope, test = test scope; test-only = test minus main).
// 2. Unpacks every AAR into target/aars/<file-name>/ (res/, assets/, AndroidManifest.xml, R.txt).
// 3. Extracts classes.jar and libs/*.jar of main AARs into target/classes and of test-only
//    AARs into target/test-classes (so javac, kotlinc and surefire see them).
// 4. Rewrites aapt2-only syntax in copies of all res dirs so that Debian's aapt 1 accepts them
//    (see sanitize), merges library manifests into target/android/AndroidManifest.xml, merges
//    assets into target/android/assets.
// 5. Runs aapt package once over app res + all AAR res (--auto-add-overlay), writing the app's
//    R.java + R.txt and the resource APK target/android/resources.ap_; then writes one R.java
//    per library package from that library's R.txt with the app's final ids (like AGP).
// 6. Writes com/android/tools/test_config.properties into target/test-classes for Robolectric
//    (android_merged_manifest, android_resource_apk, android_custom_package).
// Skips steps 2-5 when nothing they read has changed since the last run (stamp file).
// Options (all "--name value"): basedir, manifest, res, assets, aars-main, aars-test, package,
// min-sdk, target-sdk, max-res-version, framework-res, aapt, gen, apk, aapt-extra.
import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
  static Map<String, String> opts = new HashMap<>();

  static String opt(String k) {
    String v = opts.get(k);
    if (v == null) throw new IllegalArgumentException("missing --" + k);
    return v;
  }

  static List<Path> readList(Path f) throws IOException {
    if (!Files.exists(f)) return List.of();
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return List.of();
    return Arrays.stream(s.split(File.pathSeparator)).map(String::trim).filter(x -> !x.isEmpty())
        .map(Paths::get).collect(Collectors.toList());
  }

  static List<String> extracted = new ArrayList<>();   // files written by extractClasses (relative to target/)

  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String name = e.getName();
        if (e.isDirectory() || !filter.test(name)) continue;
        Path out = dest.resolve(name).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + name);
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** classes.jar / libs/*.jar content of an unpacked AAR goes to dest (META-INF/MANIFEST.MF and signatures skipped). */
  static void extractClasses(Path aarDir, Path dest) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
      s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
    }
    for (Path j : jars)
      unzip(j, dest, n -> {
        boolean ok = !n.equals("META-INF/MANIFEST.MF") && !n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
            && !n.equals("module-info.class") && !n.startsWith("META-INF/versions/");
        if (ok) extracted.add(dest.getFileName() + "/" + n);
        return ok;
      });
  }

  static String manifestPackage(Path manifest) throws IOException {
    String xml = Files.readString(manifest);
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"").matcher(xml);
    return m.find() ? m.group(1) : null;
  }

  static void hashTree(MessageDigest md, Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
        md.update(f.toString().getBytes());
        md.update(Long.toString(Files.size(f)).getBytes());
        md.update(Long.toString(Files.getLastModifiedTime(f).toMillis()).getBytes());
      }
    }
  }

  static final java.util.regex.Pattern ID_TAG =
      java.util.regex.Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*(/>|>\\s*</id>)");
  static final java.util.regex.Pattern ANDROID_ATTR_WITH_FORMAT =
      java.util.regex.Pattern.compile("<attr\\b[^>]*\\bname=\"android:[^\"]+\"[^>]*>");
  static final java.util.regex.Pattern FORMAT_ATTR = java.util.regex.Pattern.compile("\\s+format=\"[^\"]*\"");
  static final java.util.regex.Pattern FRACTION_DIMEN =
      java.util.regex.Pattern.compile("<dimen(\\s+name=\"[^\"]+\")\\s*>(\\s*-?[0-9.]+%p?\\s*)</dimen>");

  /** android: attributes the -I framework-res.apk knows (API 29 for Debian's package). */
  static Set<String> frameworkAttrs = new HashSet<>();
  /** android:X attrs newer than the framework (e.g. lStar, API 31) that were renamed to app attr android_X. */
  static Set<String> renamedAttrs = new TreeSet<>();
  static final Map<String, String> NEW_ATTR_FORMATS = Map.of("lStar", "float");
  static final java.util.regex.Pattern ANDROID_NAME = java.util.regex.Pattern.compile("name=\"android:([A-Za-z0-9_]+)\"");
  static final java.util.regex.Pattern ANDROID_XML_ATTR = java.util.regex.Pattern.compile("(\\s)android:([A-Za-z0-9_]+)(\\s*=)");
  static final java.util.regex.Pattern ROOT_TAG = java.util.regex.Pattern.compile("<([A-Za-z_][\\w.:-]*)");

  static void loadFrameworkAttrs(String aapt, String frameworkRes) throws Exception {
    Process pr = new ProcessBuilder(aapt, "dump", "resources", frameworkRes).redirectErrorStream(true).start();
    java.util.regex.Matcher m = java.util.regex.Pattern.compile(" android:attr/([A-Za-z0-9_]+):")
        .matcher(new String(pr.getInputStream().readAllBytes()));
    pr.waitFor();
    while (m.find()) frameworkAttrs.add(m.group(1));
    if (frameworkAttrs.size() < 1000) throw new IllegalStateException("could not list attrs of " + frameworkRes);
  }

  static String renameUnknown(String xml, java.util.regex.Pattern p, int group, String replacement) {
    java.util.regex.Matcher m = p.matcher(xml);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String name = m.group(group);
      if (frameworkAttrs.contains(name)) { m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(m.group())); continue; }
      renamedAttrs.add(name);
      m.appendReplacement(sb, replacement);
    }
    m.appendTail(sb);
    return sb.toString();
  }

  /** aapt2 <macro name="x">value</macro> definitions (material 1.6+); inlined where @macro/x is used. */
  static Map<String, String> macros = new HashMap<>();
  static final java.util.regex.Pattern MACRO_DEF = java.util.regex.Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", java.util.regex.Pattern.DOTALL);
  static final java.util.regex.Pattern MACRO_REF = java.util.regex.Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static void collectMacros(Path resDir) throws IOException {
    try (Stream<Path> s = Files.walk(resDir)) {
      for (Path f : s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values"))
          .collect(Collectors.toList())) {
        String xml = Files.readString(f);
        if (!xml.contains("<macro")) continue;
        java.util.regex.Matcher m = MACRO_DEF.matcher(xml);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
        Files.writeString(f, MACRO_DEF.matcher(xml).replaceAll(""));
      }
    }
  }

  static String expandMacros(String xml) {
    for (int depth = 0; depth < 10 && xml.contains("@macro/"); depth++) {
      java.util.regex.Matcher m = MACRO_REF.matcher(xml);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new IllegalStateException("undefined @macro/" + m.group(1));
        m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      xml = sb.toString();
    }
    return xml;
  }

  /**
   * AAR res/ comes out of AGP's resource merger in aapt2 syntax; Debian's aapt 1 rejects several
   * constructs found there, so they are rewritten in the copies under target/:
   *   <id name="x"/>                               -> <item type="id" name="x"/>
   *   <attr format="float" name="android:alpha"/>  (re-declared framework attr) -> format= dropped
   *   <dimen name="x">30%</dimen>                  -> <item type="dimen" format="fraction" name="x">30%</item>
   *   <macro name="m">v</macro> + "@macro/m"       -> macro inlined, definition removed
   *   android:X newer than framework-res (lStar)   -> app attr android_X (R index name unchanged)
   *   (non-values files) "@id/x" forward refs      -> "@+id/x"
   */
  static int sanitize(Path resDir) throws IOException {
    int changed = 0;
    try (Stream<Path> dirs = Files.list(resDir)) {
      for (Path d : dirs.filter(Files::isDirectory).collect(Collectors.toList())) {
        boolean values = d.getFileName().toString().startsWith("values");
        try (Stream<Path> files = Files.list(d)) {
          for (Path f : files.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
            String xml = Files.readString(f);
            String out;
            if (xml.contains("@macro/")) xml = expandMacros(xml);   // written back below via out != original
            String original = Files.readString(f);
            if (values) {
              out = ID_TAG.matcher(xml).replaceAll("<item type=\"id\"$1/>");
              // <dimen name="x">30%</dimen> (aapt2 ok) -> <item type="dimen" format="fraction" .../>
              out = FRACTION_DIMEN.matcher(out).replaceAll("<item type=\"dimen\" format=\"fraction\"$1>$2</item>");
              java.util.regex.Matcher m = ANDROID_ATTR_WITH_FORMAT.matcher(out);
              StringBuilder sb = new StringBuilder();
              while (m.find()) m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(FORMAT_ATTR.matcher(m.group()).replaceAll("")));
              m.appendTail(sb);
              out = sb.toString();
              // styleable refs / style items naming android attrs newer than the framework:
              // <attr name="android:lStar"/> -> <attr name="android_lStar"/> (declared once, see writeCompatAttrs);
              // R symbol Foo_android_lStar keeps its name, so library code finds its index.
              out = renameUnknown(out, ANDROID_NAME, 1, "name=\"android_$1\"");
            } else {
              // aapt2 accepts forward references "@id/x" to ids declared later in the file; aapt 1 needs "@+id/x".
              out = xml.replace("\"@id/", "\"@+id/");
              String before = out;
              out = renameUnknown(out, ANDROID_XML_ATTR, 2, "$1rescompat:android_$2$3");
              if (!out.equals(before) && !out.contains("xmlns:rescompat=")) {
                java.util.regex.Matcher r = ROOT_TAG.matcher(out);
                int from = 0;
                while (r.find(from)) {   // skip <?xml and <!-- -->
                  if (out.startsWith("<?", r.start()) || out.startsWith("<!", r.start())) { from = r.end(); continue; }
                  out = out.substring(0, r.end()) + " xmlns:rescompat=\"http://schemas.android.com/apk/res-auto\"" + out.substring(r.end());
                  break;
                }
              }
            }
            if (!out.equals(original)) { Files.writeString(f, out); changed++; }
          }
        }
      }
    }
    return changed;
  }

  static void writeCompatAttrs(Path appResCopy) throws IOException {
    if (renamedAttrs.isEmpty()) return;
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by tools/AndroidRes.java: android attrs newer than framework-res.apk -->\n<resources>\n");
    for (String a : renamedAttrs)
      sb.append("  <attr name=\"android_").append(a).append("\" format=\"")
        .append(NEW_ATTR_FORMATS.getOrDefault(a, "reference|string|integer|boolean|color|float|dimension|fraction")).append("\"/>\n");
    sb.append("</resources>\n");
    Files.createDirectories(appResCopy.resolve("values"));
    Files.writeString(appResCopy.resolve("values/zz_framework_compat_attrs.xml"), sb.toString());
    System.out.println("[android-res] android attrs unknown to framework-res, renamed to app attrs: " + renamedAttrs);
  }

  static void mergeTreeNoOverwrite(Path src, Path dst) throws IOException {
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path t = dst.resolve(src.relativize(f).toString());
        if (Files.exists(t)) continue;
        Files.createDirectories(t.getParent());
        Files.copy(f, t);
      }
    }
  }

  static void copyTree(Path src, Path dst) throws IOException {
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.collect(Collectors.toList())) {
        Path t = dst.resolve(src.relativize(f).toString());
        if (Files.isDirectory(f)) Files.createDirectories(t);
        else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
  }

  /** R.txt line key: "int id foo" / "int[] styleable Foo" -> value text. */
  static Map<String, String> readRTxt(Path f) throws IOException {
    Map<String, String> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(f)) {
      line = line.trim();
      if (line.isEmpty()) continue;
      String[] p = line.split(" ", 4);
      if (p.length < 4) continue;
      m.put(p[0] + " " + p[1] + " " + p[2], p[3]);
    }
    return m;
  }

  /**
   * Like AGP: each library package gets an R class with exactly the symbols of its R.txt, using the
   * final ids that aapt assigned in the app's merged R.txt. Only files whose content changed are rewritten.
   */
  static int writeLibraryRClasses(Path appRTxt, Map<String, List<Path>> libRTxt, Path genDir, Set<Path> produced) throws IOException {
    Map<String, String> app = readRTxt(appRTxt);
    int missingTotal = 0;
    List<String> missingLog = new ArrayList<>();
    for (Map.Entry<String, List<Path>> e : libRTxt.entrySet()) {
      String pkg = e.getKey();
      TreeMap<String, TreeMap<String, String>> byType = new TreeMap<>();
      for (Path rtxt : e.getValue()) {
        for (String key : readRTxt(rtxt).keySet()) {
          String[] k = key.split(" ");
          String val = app.get(key);
          if (val == null) {
            missingTotal++;
            missingLog.add(pkg + ".R." + k[1] + "." + k[2] + "  (listed in " + rtxt + ")");
            val = k[0].equals("int[]") ? "{ }" : "0";
          }
          byType.computeIfAbsent(k[1], t -> new TreeMap<>()).put(k[0] + " " + k[2], val);
        }
      }
      StringBuilder sb = new StringBuilder();
      sb.append("/* generated by tools/AndroidRes.java from R.txt */\npackage ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, TreeMap<String, String>> t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
        for (Map.Entry<String, String> f : t.getValue().entrySet()) {
          String[] kn = f.getKey().split(" ");
          sb.append("    public static final ").append(kn[0]).append(' ').append(kn[1]).append(" = ").append(f.getValue()).append(";\n");
        }
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path out = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
      produced.add(out);
      String text = sb.toString();
      if (!Files.exists(out) || !Files.readString(out).equals(text)) {
        Files.createDirectories(out.getParent());
        Files.writeString(out, text);
      }
    }
    // Typical cause: a library's R.txt was built against an older dependency whose resources were
    // removed later (e.g. constraintlayout 2.0.4 lists appcompat 1.2 drawables gone in 1.3).
    Path log = appRTxt.resolveSibling("missing-r-symbols.txt");
    Files.write(log, missingLog);
    if (missingTotal > 0) System.out.println("[android-res] note: " + missingTotal + " library R symbols not in the merged resources, emitted as 0 (see " + log + ")");
    return libRTxt.size();
  }

  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";

  /**
   * Minimal manifest merger: copies each library's <application> children (provider, receiver, service,
   * activity, meta-data, ...) and <uses-permission> into the app manifest. Elements with the same tag and
   * android:name are merged (children unioned by android:name, e.g. the several androidx.startup
   * InitializationProvider meta-data). ${applicationId} and ${packageName} are replaced, library-relative
   * class names (".Foo") are made absolute, tools:* attributes are dropped. No priorities, no
   * tools:node="remove"/"replace" semantics - enough for Robolectric to see library components.
   */
  static void mergeManifests(Path appManifest, List<Path> libManifests, String appPackage, Path out) throws Exception {
    javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    org.w3c.dom.Document app = f.newDocumentBuilder().parse(appManifest.toFile());
    org.w3c.dom.Element appRoot = app.getDocumentElement();
    org.w3c.dom.Element appApplication = firstChild(appRoot, "application");
    if (appApplication == null) { appApplication = app.createElement("application"); appRoot.appendChild(appApplication); }
    for (Path lm : libManifests) {
      org.w3c.dom.Document lib = f.newDocumentBuilder().parse(lm.toFile());
      org.w3c.dom.Element libRoot = lib.getDocumentElement();
      String libPackage = libRoot.getAttribute("package");
      for (org.w3c.dom.Node n = libRoot.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (!(n instanceof org.w3c.dom.Element e)) continue;
        if (e.getLocalName().equals("uses-permission") || e.getLocalName().equals("permission")) {
          mergeInto(app, appRoot, e, libPackage, appPackage);
        } else if (e.getLocalName().equals("application")) {
          for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof org.w3c.dom.Element ce) mergeInto(app, appApplication, ce, libPackage, appPackage);
        }
      }
    }
    stripBlankText(appRoot);
    javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
    t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
    Files.createDirectories(out.getParent());
    try (Writer w = Files.newBufferedWriter(out)) {
      t.transform(new javax.xml.transform.dom.DOMSource(app), new javax.xml.transform.stream.StreamResult(w));
    }
  }

  static void stripBlankText(org.w3c.dom.Node n) {
    for (org.w3c.dom.Node c = n.getFirstChild(); c != null; ) {
      org.w3c.dom.Node next = c.getNextSibling();
      if (c.getNodeType() == org.w3c.dom.Node.TEXT_NODE && c.getNodeValue().isBlank()) n.removeChild(c);
      else stripBlankText(c);
      c = next;
    }
  }

  static org.w3c.dom.Element firstChild(org.w3c.dom.Element parent, String localName) {
    for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof org.w3c.dom.Element e && localName.equals(e.getLocalName())) return e;
    return null;
  }

  static void mergeInto(org.w3c.dom.Document doc, org.w3c.dom.Element parent, org.w3c.dom.Element libEl, String libPackage, String appPackage) {
    String name = libEl.getAttributeNS(ANDROID_NS, "name");
    if (name.startsWith(".")) name = libPackage + name;
    org.w3c.dom.Element existing = null;
    for (org.w3c.dom.Node n = parent.getFirstChild(); n != null && !name.isEmpty(); n = n.getNextSibling()) {
      if (n instanceof org.w3c.dom.Element e && e.getLocalName().equals(libEl.getLocalName())) {
        String en = e.getAttributeNS(ANDROID_NS, "name");
        if (en.startsWith(".")) en = appPackage + en;
        if (en.equals(name)) { existing = e; break; }
      }
    }
    if (existing == null) {
      org.w3c.dom.Element copy = (org.w3c.dom.Element) doc.importNode(libEl, true);
      fixup(copy, libPackage, appPackage);
      parent.appendChild(copy);
    } else {
      for (org.w3c.dom.Node c = libEl.getFirstChild(); c != null; c = c.getNextSibling())
        if (c instanceof org.w3c.dom.Element ce) mergeInto(doc, existing, ce, libPackage, appPackage);
    }
  }

  static void fixup(org.w3c.dom.Element e, String libPackage, String appPackage) {
    org.w3c.dom.NamedNodeMap attrs = e.getAttributes();
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      org.w3c.dom.Attr a = (org.w3c.dom.Attr) attrs.item(i);
      if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getName().startsWith("xmlns:") && TOOLS_NS.equals(a.getValue()))) {
        e.removeAttributeNode(a);
        continue;
      }
      String v = a.getValue().replace("${applicationId}", appPackage).replace("${packageName}", appPackage);
      if (ANDROID_NS.equals(a.getNamespaceURI()) && a.getLocalName().equals("name") && v.startsWith(".")) v = libPackage + v;
      a.setValue(v);
    }
    for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof org.w3c.dom.Element ce) fixup(ce, libPackage, appPackage);
  }

  static String dirName(Path aar) {
    String n = aar.getFileName().toString();
    return n.endsWith(".aar") ? n.substring(0, n.length() - 4) : n;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }

  public static void main(String[] args) throws Exception {
    for (int i = 0; i + 1 < args.length; i += 2) opts.put(args[i].replaceFirst("^--", ""), args[i + 1]);
    long t0 = System.currentTimeMillis();
    Path base = Paths.get(opt("basedir")).toAbsolutePath();
    Path target = base.resolve("target");
    Path manifest = base.resolve(opt("manifest"));
    Path appRes = base.resolve(opt("res"));
    Path appAssets = base.resolve(opts.getOrDefault("assets", "src/main/assets"));
    Path genDir = base.resolve(opts.getOrDefault("gen", "target/generated-sources/aapt"));
    Path apk = base.resolve(opts.getOrDefault("apk", "target/android/resources.ap_"));
    Path classes = target.resolve("classes");
    Path testClasses = target.resolve("test-classes");
    Path aarRoot = target.resolve("aars");
    String aapt = opts.getOrDefault("aapt", "aapt");
    String frameworkRes = opts.getOrDefault("framework-res", "/usr/share/android-framework-res/framework-res.apk");
    String customPackage = opts.getOrDefault("package", manifestPackage(manifest));
    Path mergedManifest = target.resolve("android/AndroidManifest.xml");

    List<Path> mainAars = readList(base.resolve(opt("aars-main")));
    List<Path> testAll = readList(base.resolve(opt("aars-test")));
    Set<Path> mainSet = new HashSet<>(mainAars);
    List<Path> testOnly = testAll.stream().filter(p -> !mainSet.contains(p)).collect(Collectors.toList());

    // ---- up-to-date check -------------------------------------------------------------
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    for (String a : args) md.update(a.getBytes());
    for (Path p : mainAars) { md.update(("M" + p + Files.size(p)).getBytes()); }
    for (Path p : testOnly) { md.update(("T" + p + Files.size(p)).getBytes()); }
    hashTree(md, manifest);
    hashTree(md, appRes);
    hashTree(md, appAssets);
    hashTree(md, base.resolve("tools/AndroidRes.java"));
    String stamp = HexFormat.of().formatHex(md.digest());
    Path stampFile = target.resolve("android/.stamp");
    boolean upToDate = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
        && Files.exists(apk) && Files.exists(mergedManifest) && Files.isDirectory(genDir) && Files.exists(classes.resolve(".aar-classes-extracted"))
        && (testOnly.isEmpty() || Files.exists(testClasses.resolve(".aar-classes-extracted")));

    if (!upToDate) {
      loadFrameworkAttrs(aapt, frameworkRes);
      // ---- unpack AARs ------------------------------------------------------------------
      // forget classes extracted by the previous run (an AAR may have been removed or changed version)
      Path extractedList = target.resolve("android/extracted-classes.txt");
      if (Files.exists(extractedList))
        for (String rel : Files.readAllLines(extractedList)) Files.deleteIfExists(target.resolve(rel));
      Files.deleteIfExists(classes.resolve(".aar-classes-extracted"));
      Files.deleteIfExists(testClasses.resolve(".aar-classes-extracted"));
      deleteTree(aarRoot);
      Files.createDirectories(aarRoot);
      List<Path> resDirs = new ArrayList<>();
      List<Path> assetDirs = new ArrayList<>();
      Map<String, List<Path>> libRTxt = new TreeMap<>();   // library package -> its R.txt files
      List<Path> libManifests = new ArrayList<>();
      for (Path aar : mainAars) {
        Path d = aarRoot.resolve(dirName(aar));
        unzip(aar, d, n -> true);
        extractClasses(d, classes);
        if (Files.isDirectory(d.resolve("res"))) {
          try (Stream<Path> s = Files.list(d.resolve("res"))) {
            if (s.findAny().isPresent()) { resDirs.add(d.resolve("res")); }
          }
        }
        if (Files.isDirectory(d.resolve("assets"))) assetDirs.add(d.resolve("assets"));
        if (Files.exists(d.resolve("AndroidManifest.xml"))) libManifests.add(d.resolve("AndroidManifest.xml"));
        String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
        if (pkg != null && !pkg.equals(customPackage)) {
          Path rtxt = d.resolve("R.txt");
          if (Files.exists(rtxt) && Files.size(rtxt) > 0) libRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
        }
      }
      Files.createDirectories(classes);
      Files.createDirectories(testClasses);
      Files.writeString(classes.resolve(".aar-classes-extracted"), "");
      for (Path aar : testOnly) {
        Path d = aarRoot.resolve("test-" + dirName(aar));
        unzip(aar, d, n -> true);
        extractClasses(d, testClasses);
        Files.writeString(testClasses.resolve(".aar-classes-extracted"), "");
        // test-only AARs with resources are not supported (robolectric's monitor/idling-resource have none)
        if (Files.isDirectory(d.resolve("res"))) {
          try (Stream<Path> s = Files.list(d.resolve("res"))) {
            if (s.findAny().isPresent()) System.err.println("WARNING: test-only AAR has res/ that is ignored: " + aar);
          }
        }
      }

      Files.createDirectories(extractedList.getParent());
      Files.write(extractedList, extracted);

      // ---- aapt ---------------------------------------------------------------------------
      Path genTmp = target.resolve("android/gen-tmp");
      deleteTree(genTmp);
      Files.createDirectories(genTmp);
      Files.createDirectories(apk.getParent());
      mergeManifests(manifest, libManifests, customPackage, mergedManifest);
      List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
          "-M", mergedManifest.toString(), "-I", frameworkRes, "-J", genTmp.toString(), "-F", apk.toString()));
      if (opts.containsKey("min-sdk")) { cmd.add("--min-sdk-version"); cmd.add(opts.get("min-sdk")); }
      if (opts.containsKey("target-sdk")) { cmd.add("--target-sdk-version"); cmd.add(opts.get("target-sdk")); }
      // res/*-v30+ of newer AARs reference framework resources that API-29 framework-res.apk lacks
      // (e.g. material 1.6 values-v31 -> @android:color/system_neutral1_1000): leave them out.
      if (opts.containsKey("max-res-version")) { cmd.add("--max-res-version"); cmd.add(opts.get("max-res-version")); }
      // R.java only for the app package (aapt's --extra-packages would write a full 2 MB copy per
      // library package); library R classes are generated below from each AAR's R.txt.
      cmd.add("--output-text-symbols"); cmd.add(target.resolve("android").toString());
      {
        // the app's res is sanitized in a copy too (aapt error messages then name target/android/app-res/...)
        Path appResCopy = target.resolve("android/app-res");
        deleteTree(appResCopy);
        Files.createDirectories(appResCopy);
        if (Files.isDirectory(appRes)) copyTree(appRes, appResCopy);
        collectMacros(appResCopy);
        for (Path r : resDirs) collectMacros(r);
        sanitize(appResCopy);
        for (Path r : resDirs) sanitize(r);
        writeCompatAttrs(appResCopy);
        cmd.add("-S"); cmd.add(appResCopy.toString());
      }
      for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
      // aapt 1 takes a single -A: merge app assets (win) and AAR assets into one directory
      Path mergedAssets = target.resolve("android/assets");
      deleteTree(mergedAssets);
      if (Files.isDirectory(appAssets)) copyTree(appAssets, mergedAssets);
      for (Path a : assetDirs) mergeTreeNoOverwrite(a, mergedAssets);
      if (Files.isDirectory(mergedAssets)) { cmd.add("-A"); cmd.add(mergedAssets.toString()); }
      if (opts.containsKey("aapt-extra")) cmd.addAll(Arrays.asList(opts.get("aapt-extra").trim().split("\\s+")));
      Path cmdLog = target.resolve("android/aapt-command.txt");
      Files.writeString(cmdLog, String.join(" \\\n  ", cmd) + "\n");
      Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      String out = new String(pr.getInputStream().readAllBytes());
      int rc = pr.waitFor();
      Files.writeString(target.resolve("android/aapt-output.txt"), out);
      if (rc != 0) {
        System.err.println(out);
        System.err.println("aapt failed (exit " + rc + "); command in " + cmdLog);
        System.exit(1);
      }
      // Only touch R.java files whose content changed, so javac's stale check stays quiet.
      Set<Path> produced = new HashSet<>();
      try (Stream<Path> s = Files.walk(genTmp)) {
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
          Path dst = genDir.resolve(genTmp.relativize(f));
          produced.add(dst);
          if (Files.exists(dst) && Arrays.equals(Files.readAllBytes(dst), Files.readAllBytes(f))) continue;
          Files.createDirectories(dst.getParent());
          Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
        }
      }
      deleteTree(genTmp);
      int libR = writeLibraryRClasses(target.resolve("android/R.txt"), libRTxt, genDir, produced);
      try (Stream<Path> s = Files.walk(genDir)) {   // R.java of libraries no longer present
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!produced.contains(f)) Files.delete(f);
      }
      Files.writeString(stampFile, stamp);
      System.out.println("[android-res] " + mainAars.size() + " AARs (+" + testOnly.size() + " test-only), "
          + resDirs.size() + " res dirs, R for app + " + libR + " library packages, apk " + apk
          + " in " + (System.currentTimeMillis() - t0) + " ms");
    } else {
      System.out.println("[android-res] up to date");
    }

    // ---- Robolectric build-system properties (always rewritten; cheap) -----------------------
    Path props = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", mergedManifest.toString());
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_custom_package", customPackage);
    try (Writer w = Files.newBufferedWriter(props)) { p.store(w, "generated by tools/AndroidRes.java"); }
  }
}
