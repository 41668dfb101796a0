// Android glue for a plain Maven build, run by gmavenplus in generate-sources (see pom.xml):
//  1. resolves the AARs listed in ${android.deps} / ${android.testDeps} with their transitive closure the way
//     Gradle does: one version per groupId:artifactId (the highest one, or the <dependencyManagement> one, which
//     wins like in Maven), AAR or JAR taken from each POM's <packaging>. Plain Maven cannot do this: many AndroidX
//     and Material POMs list AAR dependencies without <type>aar</type>, so Maven asks for a .jar that isn't there.
//  2. unpacks each AAR to target/aars/ and puts its classes.jar and libs/*.jar (and the closure's plain jars) on
//     the project's class path, so kotlinc, javac, surefire and exec:exec see them like any Maven dependency;
//  3. runs Debian's aapt v1: R.java for the app (+ R classes for the library packages) and resources.ap_;
//  4. writes com/android/tools/test_config.properties for Robolectric.
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactResolutionException
import java.util.zip.ZipFile

def t0 = System.currentTimeMillis()
def repoSystem = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def props = project.properties
def out = new File(project.build.directory)
def androidOut = new File(out, 'android'); androidOut.mkdirs()
def newer = { String a, String b -> b == null || new ComparableVersion(a) > new ComparableVersion(b) }
def ga = { g, a -> "${g}:${a}".toString() }

// ---- 1. resolution ------------------------------------------------------------------------------------------------
def pins = [:]   // from <dependencyManagement>, imported BOMs included (e.g. androidx.compose:compose-bom)
project.dependencyManagement?.dependencies?.each { pins[ga(it.groupId, it.artifactId)] = it.version }
def roots = []   // [groupId:artifactId, version, scope]
[compile: 'android.deps', test: 'android.testDeps'].each { scope, key ->
    (props[key] ?: '').split(/[\s,]+/).findAll { it }.each { coordinate ->
        def p = coordinate.split(':')
        def v = pins[ga(p[0], p[1])] ?: (p.size() > 2 ? p[2] : null)
        if (!v) throw new IllegalStateException("${key}: no version for ${coordinate}")
        roots << [ga(p[0], p[1]), v, scope]
    }
}
// AARs that Maven resolved itself (androidx.test:monitor from Robolectric) join the closure; the plain jars Maven
// resolved take part in the version choice below.
def mavenArtifacts = new LinkedHashSet(project.artifacts)
def mavenByGa = [:]
mavenArtifacts.each { a ->
    if (a.type == 'aar') roots << [ga(a.groupId, a.artifactId), a.version, a.scope == 'test' ? 'test' : 'compile']
    else if (!a.classifier) mavenByGa[ga(a.groupId, a.artifactId)] = a
}
mavenArtifacts.removeAll { it.type == 'aar' }

def pomFile = { String id, String v ->
    def (g, a) = id.split(':')
    new File(repoSession.localRepository.basedir,
            repoSession.localRepositoryManager.getPathForLocalArtifact(new AetherArtifact(g, a, 'pom', v)))
}
def descriptors = [:]
def depsOf = { String id, String v ->
    descriptors.computeIfAbsent("${id}:${v}".toString()) {
        def (g, a) = id.split(':')
        def res = repoSystem.readArtifactDescriptor(repoSession,
                new ArtifactDescriptorRequest(new AetherArtifact(g, a, 'pom', v), repos, 'project'))
        if (res.exceptions || !pomFile(id, v).exists()) throw new IllegalStateException("no POM for ${id}:${v} ${res.exceptions}")
        res.dependencies.findAll { !it.optional && it.scope in ['compile', 'runtime', ''] && !it.artifact.classifier }.collect { d ->
            [id: ga(d.artifact.groupId, d.artifact.artifactId),
             v : d.artifact.version.replaceAll(/[\[\]()]/, '').split(',')[0].trim(),   // "[1.7.0]" -> 1.7.0
             ex: d.exclusions.collect { ga(it.groupId, it.artifactId) } as Set]
        }
    }
}
// Gradle module metadata (.module) constraints, e.g. "all of androidx.lifecycle at 2.11.1": POMs lack them
def constraints = [:]
def loadConstraints = { Collection<String> ids ->   // "g:a:v" not loaded yet, fetched in one batch
    def todo = ids.findAll { !constraints.containsKey(it) }
    if (!todo) return
    def reqs = todo.collect { def p = it.split(':'); new ArtifactRequest(new AetherArtifact(p[0], p[1], 'module', p[2]), repos, null) }
    def res
    try { res = repoSystem.resolveArtifacts(repoSession, reqs) } catch (ArtifactResolutionException e) { res = e.results }
    todo.each { constraints[it] = [] }
    res.findAll { it.resolved }.each { r ->
        def json = new groovy.json.JsonSlurper().parse(r.artifact.file)
        constraints["${r.artifact.groupId}:${r.artifact.artifactId}:${r.artifact.version}".toString()] =
                json.variants.collectMany { it.dependencyConstraints ?: [] }
                        .findAll { it.version?.requires }.collect { [ga(it.group, it.module), it.version.requires] }.unique()
    }
}
def best = [:]       // groupId:artifactId -> chosen version
roots.each { id, v, s -> if (newer(v, best[id])) best[id] = v }
def scopeOf, order   // scope per module; post-order (dependencies before their users)
for (boolean changed = true; changed;) {   // walk again until no higher version turns up
    changed = false; scopeOf = [:]; order = []
    def visit
    visit = { String id, String scope, Set ex ->
        if (scopeOf[id] == 'compile' || scopeOf[id] == scope) return
        scopeOf[id] = scope
        depsOf(id, best[id]).each { d ->
            if (d.id in ex || ga(d.id.split(':')[0], '*') in ex || '*:*' in ex) return
            def v = pins[d.id] ?: d.v
            if (newer(v, best[d.id])) { best[d.id] = v; changed = true }
            visit(d.id, scope, ex + d.ex)
        }
        if (!order.contains(id)) order << id
    }
    roots.each { id, v, s -> visit(id, s, [] as Set) }
    loadConstraints(scopeOf.keySet().collect { "${it}:${best[it]}".toString() })
    scopeOf.keySet().each { id ->
        constraints["${id}:${best[id]}".toString()].each { cid, cv ->   // a constraint raises a module, never adds one
            if (scopeOf.containsKey(cid) && !pins[cid] && newer(cv, best[cid])) { best[cid] = cv; changed = true }
        }
    }
}
def mine = [:]       // what this script adds: groupId:artifactId -> scope (the higher version wins against Maven's)
scopeOf.each { id, scope ->
    def m = mavenByGa[id]
    if (m == null) mine[id] = scope
    else if (newer(best[id], m.version)) { mavenArtifacts.remove(m); mine[id] = scope }
    else if (scope == 'compile' && m.scope == 'test') m.scope = 'compile'
}
def requests = mine.keySet().collect { id ->
    def (g, a) = id.split(':')
    def m = pomFile(id, best[id]).text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/
    def packaging = m.find() ? m.group(1) : 'jar'
    packaging == 'pom' ? null : new ArtifactRequest(new AetherArtifact(g, a, packaging == 'aar' ? 'aar' : 'jar', best[id]), repos, null)
}.findAll { it }
def results
try { results = repoSystem.resolveArtifacts(repoSession, requests) }
catch (ArtifactResolutionException e) { results = e.results }   // KMP root modules (ui, runtime...) may have no file
def files = [:]
results.each { r -> if (r.resolved) files[ga(r.artifact.groupId, r.artifact.artifactId)] = r.artifact.file }

// ---- 2. unpack AARs, put their jars on the class path -------------------------------------------------------------
// aapt v1 (Android 10) predates some resource syntax of newer AARs; these rewrites of the unpacked copy keep meaning:
def RES_FIXES = [   // [what, in values/ files?, regex, replacement]
    ['<id/> tag',             true,  /<id name="([^"]+)"\s*\/>/,                    '<item type="id" name="$1"/>'],
    ['android:lStar (API 31)', true, /<attr name="android:lStar"\s*\/>/,            '<attr name="android_lStar" format="float"/>'], // keeps R.styleable.*_android_lStar
    ['re-declared android: attr format', true, /<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"'],
    ['plain-number <dimen>',  true,  /<dimen name="([^"]+)">([-\d.]+)<\/dimen>/,    '<item name="$1" type="dimen" format="float">$2</item>'],
    ['percent <dimen>',       true,  /<dimen name="([^"]+)">([-\d.]+%p?)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>'],
    ['forward @id/ reference', false, /"@id\//,                                      '"@+id/'],
]
def fixResources = { File res ->
    def hits = [:]
    def xmls = []
    res.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
    def macros = [:]   // aapt2-only <macro>: inline its value where it is used
    def count = { k -> hits[k] = (hits[k] ?: 0) + 1 }
    xmls.each { f ->
        boolean values = f.parentFile.name.startsWith('values')
        def s = f.text, t = s
        RES_FIXES.each { what, inValues, re, rep -> if (inValues == values) { def u = t.replaceAll(re, rep); if (u != t) { count(what); t = u } } }
        if (values) t = t.replaceAll(/(?s)<macro name="([^"]+)">(.*?)<\/macro>/) { all, n, v -> macros[n] = v.trim(); count('<macro>'); '' }
        if (t != s) f.text = t
    }
    if (macros) xmls.each { f ->
        def s = f.text, t = s
        2.times { t = t.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all } }
        if (t != s) f.text = t
    }
    hits.collect { k, v -> "${k} x${v}" }.join(', ')
}
def unpack = { File zip, File dir ->
    def stamp = new File(dir, '.unpacked')
    if (stamp.exists() && stamp.readLines()[0] == zip.path) return
    dir.deleteDir()
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
    def fixes = new File(dir, 'res').isDirectory() ? fixResources(new File(dir, 'res')) : ''
    stamp.text = zip.path + '\n' + fixes + '\n'
}
def jarHandler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def added = []
def addJar = { String id, String classifier, String scope, File f ->
    def (g, a) = id.split(':')
    def art = new MavenArtifact(g, a, best[id], scope, 'jar', classifier, jarHandler)
    art.file = f; art.resolved = true
    added << art
}
def aarDirs = [:]
mine.each { id, scope ->
    def f = files[id]
    if (f == null) return
    if (!f.name.endsWith('.aar')) { addJar(id, null, scope, f); return }
    def dir = new File(out, "aars/${id.replace(':', '/')}")
    unpack(f, dir)
    aarDirs[id] = dir
    if (new File(dir, 'classes.jar').exists()) addJar(id, null, scope, new File(dir, 'classes.jar'))
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { addJar(id, 'libs-' + it.name, scope, it) }
}
mavenArtifacts.addAll(added)
project.setResolvedArtifacts(mavenArtifacts)   // Maven resolved before this mojo and does not again: this is the class path
new File(androidOut, 'resolved.txt').text = added.collect { "${it.groupId}:${it.artifactId}:${it.version}:${it.scope}" +
        (it.classifier ? " ${it.classifier}" : '') }.join('\n') + '\n'
def fixLog = aarDirs.collect { id, dir -> [id, new File(dir, '.unpacked').readLines()[1]] }.findAll { it[1] }
new File(androidOut, 'res-fixes.txt').text = fixLog.collect { "${it[0]}:${best[it[0]]}: ${it[1]}" }.join('\n') + '\n'

// ---- 3. aapt ------------------------------------------------------------------------------------------------------
def manifest = new File(project.basedir, props['android.manifest'] ?: 'src/main/AndroidManifest.xml')
def appPackage = (manifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1]
def gen = new File(out, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
def apk = new File(androidOut, 'resources.ap_')
def assets = new File(project.basedir, 'src/main/assets')
def resDirs = [new File(project.basedir, 'src/main/res')].findAll { it.isDirectory() }
def libPackages = [] as LinkedHashSet
order.reverse().each { id ->      // users before their dependencies: aapt lets the first -S win
    def dir = aarDirs[id]
    if (dir == null) return
    // the old support library's res clash with androidx.core's (its classes stay on the class path for old AARs)
    if (new File(dir, 'res').isDirectory() && !id.startsWith('com.android.support:')) resDirs << new File(dir, 'res')
    def rtxt = new File(dir, 'R.txt'), mf = new File(dir, 'AndroidManifest.xml')
    if (rtxt.length() > 0 && mf.exists()) {
        def m = mf.text =~ /package\s*=\s*"([^"]+)"/
        if (m.find() && m.group(1) != appPackage) libPackages << m.group(1)
    }
}
def cmd = [props['aapt.executable'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '--max-res-version', props['aapt.maxResVersion'] ?: '29',   // drop -v30+ dirs: they use API 30+ framework attrs
           '-M', manifest.path, '-I', props['aapt.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk',
           '-J', gen.path, '-F', apk.path]
if (assets.isDirectory()) cmd += ['-A', assets.path]
resDirs.each { cmd += ['-S', it.path] }
new File(androidOut, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = cmd.execute()
def stdout = new StringBuilder(), stderr = new StringBuilder()
proc.waitForProcessOutput(stdout, stderr)
if (proc.exitValue() != 0) throw new IllegalStateException("aapt failed, see ${androidOut}/aapt-command.txt:\n${stderr}")

// R classes of the library packages. aapt's --extra-packages would write the app's whole R once more per package
// (34 x 2.8 MB of Java here, +20 s of javac); instead each library's R.<type> extends the app's R.<type>: library
// bytecode reads androidx.appcompat.R$attr.foo with getstatic, and the JVM looks static fields up in superclasses.
def appR = new File(gen, appPackage.replace('.', '/') + '/R.java')
appR.text = appR.text.replaceAll(/public static final class (\w+) \{/, 'public static class $1 {')
def types = (appR.text =~ /public static class (\w+) \{/).collect { it[1] }
libPackages.each { pkg ->
    def f = new File(gen, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = "package ${pkg};\n\npublic final class R {\n    private R() {}\n" +
            types.collect { "    public static final class ${it} extends ${appPackage}.R.${it} {}\n" }.join('') + '}\n'
}
project.addCompileSourceRoot(gen.path)

// ---- 4. Robolectric's build-system config ---------------------------------------------------------------------------
def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
def entries = [android_merged_manifest: manifest.path, android_resource_apk: apk.path, android_custom_package: appPackage]
if (assets.isDirectory()) entries.android_merged_assets = assets.path
config.text = entries.collect { k, v -> "${k}=${v}" }.join('\n') + '\n'

log.info("android: ${mine.size()} modules (${aarDirs.size()} AARs), ${resDirs.size()} res dirs, " +
        "${libPackages.size()} library R packages, ${fixLog.size()} AARs with rewritten resources " +
        "(target/android/res-fixes.txt), ${System.currentTimeMillis() - t0} ms")
