// Android build step for a plain Maven project (no Gradle, no Android SDK).
// Run by gmavenplus in generate-sources (after Maven resolved the test scope).
//
//  1. AAR dependencies: resolves the transitive closure of every <type>aar</type>
//     dependency the way Gradle would (highest version wins, [x] ranges taken as x,
//     artifact type taken from the POM's <packaging>, KMP "root" artifacts followed to
//     their -android/-jvm variant), unpacks each .aar under target/aar/ and puts its
//     classes.jar (+ libs/*.jar) on the compile/test classpath with the root's scope.
//  2. aapt (Debian): app res + all AAR res -> target/android/resources.ap_ and R.java
//     for the app package and every AAR package that has resources (--extra-packages).
//  3. Writes com/android/tools/test_config.properties (Robolectric binary resources).
//  4. Sets ${compose.compiler.plugin} to the Compose compiler plugin jar. NOT the -embeddable
//     one: kotlin-maven-plugin runs the unshaded kotlin-compiler (com.intellij.* unrelocated).
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.versioning.ComparableVersion
import groovy.xml.XmlSlurper
import java.util.zip.ZipFile

def props = project.properties
def target = new File(project.build.directory)
def repoSystem = session.container.lookup(RepositorySystem)
def remoteRepos = project.remoteProjectRepositories
def fetch = { String coords ->
    repoSystem.resolveArtifact(session.repositorySession,
            new ArtifactRequest(new AetherArtifact(coords), remoteRepos, null)).artifact.file
}

// ---------------------------------------------------------------- 1. AAR closure
def newer = { String a, String b -> new ComparableVersion(a) > new ComparableVersion(b) }
def cleanVersion = { String v ->
    v = v.trim()
    if (v.startsWith('[') || v.startsWith('(')) {
        v = v.substring(1, v.length() - 1).split(',').find { it.trim() }?.trim()
    }
    v
}
def pomCache = [:]
def missing = [] as Set   // POMs the repository does not have (fatal only if that version is chosen)
def readPom = { String g, String a, String v ->
    pomCache.computeIfAbsent("$g:$a:$v".toString()) {
        def pomFile
        try { pomFile = fetch("$g:$a:pom:$v") }
        catch (org.eclipse.aether.resolution.ArtifactResolutionException e) {
            missing << "$g:$a:$v".toString()
            return [packaging: 'jar', deps: [], constraints: [], kmpRoot: false, missing: true]
        }
        def xml = new XmlSlurper().parse(pomFile)
        def pomProps = [:]
        xml.properties.children().each { pomProps[it.name()] = it.text() }
        def interpolate = { String s ->
            s.replaceAll(/\$\{([^}]+)}/) { all, k -> k in ['project.version', 'version'] ? v : (pomProps[k] ?: all) }
        }
        def deps = xml.dependencies.dependency.findAll { d ->
            !(d.scope.text() in ['test', 'provided', 'system', 'import']) && d.optional.text() != 'true'
        }.collect { d ->
            [g: d.groupId.text(), a: d.artifactId.text(), v: cleanVersion(interpolate(d.version.text()))]
        }
        // Gradle constraints (same-group version alignment) are rendered as <dependencyManagement>
        def constraints = xml.dependencyManagement.dependencies.dependency.findAll { d ->
            d.scope.text() != 'import' && d.version.text()
        }.collect { d -> [g: d.groupId.text(), a: d.artifactId.text(), v: cleanVersion(interpolate(d.version.text()))] }
        [packaging: xml.packaging.text() ?: 'jar', deps: deps, constraints: constraints,
         // KMP root publication (metadata only): its real code is in <a>-android / <a>-jvm
         kmpRoot: deps.any { it.g == g && it.a in ["$a-android", "$a-jvm"]*.toString() }]
    }
}

def aarRoots = project.artifacts.findAll { it.type == 'aar' }
def mavenResolved = project.artifacts.findAll { it.type != 'aar' }.collect { "$it.groupId:$it.artifactId".toString() } as Set

// Versions in <dependencyManagement> (e.g. an imported BOM) are forced, like Maven does.
def managed = (project.dependencyManagement?.dependencies ?: []).collectEntries {
    ["$it.groupId:$it.artifactId".toString(), it.version]
}
// Gradle-like conflict resolution over all roots: highest requested version wins, and a
// POM's constraints raise the version of that artifact if it is (or becomes) part of the graph.
def norm = { String ga -> ga.replaceFirst(/-(android|jvm)$/, '') }   // KMP variant -> root name
def chosen = [:]
def constraint = [:]
def queue = new ArrayDeque<String>()
def bump = { String ga, String v ->
    if (ga in mavenResolved) return               // Maven already manages it (kotlin-stdlib, junit, ...)
    def forced = managed[ga] ?: managed[norm(ga)]  // a BOM manages the root name (material-ripple)
    if (forced) v = forced
    else if (constraint[norm(ga)] && newer(constraint[norm(ga)], v)) v = constraint[norm(ga)]
    if (chosen[ga] == null || newer(v, chosen[ga])) { chosen[ga] = v; queue << ga }
}
aarRoots.each { bump("$it.groupId:$it.artifactId".toString(), it.version) }
while (queue) {
    def ga = queue.poll()
    def (g, a) = ga.split(':')
    def pom = readPom(g, a, chosen[ga])
    pom.constraints.each { c ->
        def n = norm("$c.g:$c.a".toString())
        if (constraint[n] == null || newer(c.v, constraint[n])) {
            constraint[n] = c.v
            chosen.keySet().findAll { norm(it) == n }.toList().each { bump(it, c.v) }
        }
    }
    pom.deps.each { d -> bump("$d.g:$d.a".toString(), d.v) }
}
// Reachability with the chosen versions; first reach from compile-scope roots wins the scope.
def scopeOf = [:]
['compile', 'test'].each { sc ->
    def stack = new ArrayDeque<String>(aarRoots.findAll { (it.scope == 'test') == (sc == 'test') }
            .collect { "$it.groupId:$it.artifactId".toString() })
    while (stack) {
        def ga = stack.pop()
        if (scopeOf.containsKey(ga) || ga in mavenResolved) continue
        scopeOf[ga] = sc
        def (g, a) = ga.split(':')
        def pom = readPom(g, a, chosen[ga])
        if (pom.missing) throw new IllegalStateException("POM not found in any repository: $ga:${chosen[ga]}")
        pom.deps.each { stack.push("$it.g:$it.a".toString()) }
    }
}

def handler = new DefaultArtifactHandler('jar')
handler.extension = 'jar'
handler.language = 'java'
handler.addedToClasspath = true
def classpathEntry = { String g, String a, String v, String scope, String classifier, File file ->
    def art = new MavenArtifact(g, a, v, scope, 'jar', classifier, handler)
    art.file = file
    art.resolved = true
    art
}

// Framework attrs that Debian's aapt (Android 10 / API 29 framework-res.apk) knows about.
def frameworkAttrs = [props['android.aapt'], 'dump', 'resources', props['android.frameworkRes']].execute()
        .text.findAll(/android:attr\/([A-Za-z0-9_]+)/) { all, n -> n } as Set
def droppedAttrs = [] as Set

def aarDir = new File(target, 'aar')
def added = []
def libraries = []   // [package, resDir] of unpacked AARs
scopeOf.each { ga, scope ->
    def (g, a) = ga.split(':')
    def v = chosen[ga]
    def pom = readPom(g, a, v)
    if (pom.kmpRoot) return
    if (pom.packaging != 'aar') {
        added << classpathEntry(g, a, v, scope, null, fetch("$g:$a:jar:$v"))
        return
    }
    def dir = new File(aarDir, "$g/$a-$v")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        def zip = new ZipFile(fetch("$g:$a:aar:$v"))
        zip.entries().findAll { !it.directory }.each { e ->
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zip.getInputStream(e) }
            if (e.name ==~ /res\/values[^\/]*\/[^\/]+\.xml/) {
                // aapt (v1) does not know the <id name="x"/> shorthand written by AGP's merger
                out.text = out.text.replaceAll(/<id(\s)/, '<item type="id"$1').replace('</id>', '</item>')
                // ...nor framework attrs newer than API 29 (android:lStar): drop them from styleables
                out.text = out.text.replaceAll(/<attr name="android:([A-Za-z0-9_]+)"\s*\/>/) { all, n ->
                    if (n in frameworkAttrs) return all
                    droppedAttrs << "$g:$a android:$n".toString()
                    ''
                }
            }
        }
        zip.close()
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) added << classpathEntry(g, a, v, scope, null, classes)
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.eachWithIndex { jar, i ->
        added << classpathEntry(g, a, v, scope, "libs$i", jar)
    }
    def res = new File(dir, 'res')
    def hasRes = res.directory && res.list().length > 0
    if (hasRes) {
        def pkg = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
        libraries << [pkg: pkg, res: res, scope: scope]
    }
}
if (droppedAttrs) log.warn("android: removed from AAR styleables (unknown to API 29 framework-res.apk): $droppedAttrs")
// MojoExecutor re-filters project.artifacts from the *resolved* set (by each mojo's
// resolution scope) before every mojo, so replace the resolved set, not project.artifacts.
def keep = project.artifacts.findAll { it.type != 'aar' }   // this mojo resolves scope test = all
project.resolvedArtifacts = new LinkedHashSet(keep + added)
log.info("android: ${added.size()} AAR/jar classpath entries from ${aarRoots.size()} aar roots " +
        "(${added.count { it.scope == 'compile' }} compile, ${added.count { it.scope == 'test' }} test)")

// ---------------------------------------------------------------- 2. aapt
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appPackage = new XmlSlurper().parse(manifest).@package.text()
def appRes = new File(project.basedir, 'src/main/res')
def assets = new File(project.basedir, 'src/main/assets')
def androidOut = new File(target, 'android')
def rDir = new File(target, 'generated-sources/aapt')
def apk = new File(androidOut, 'resources.ap_')
androidOut.mkdirs(); rDir.deleteDir(); rDir.mkdirs()
def extraPackages = (libraries*.pkg as LinkedHashSet) - appPackage
def cmd = [props['android.aapt'], 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', props['android.frameworkRes'],
           '-F', apk.path, '-J', rDir.path]
if (appRes.directory) cmd += ['-S', appRes.path]
libraries.each { cmd += ['-S', it.res.path] }
if (assets.directory) cmd += ['-A', assets.path]
if (extraPackages) cmd += ['--extra-packages', extraPackages.join(':')]
new File(androidOut, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = new ProcessBuilder(cmd*.toString()).redirectErrorStream(true).start()
def aaptOutput = proc.inputStream.text
if (proc.waitFor() != 0) {
    throw new IllegalStateException("aapt failed (see target/android/aapt-command.txt):\n$aaptOutput")
}
if (aaptOutput.trim()) log.debug(aaptOutput)
project.addCompileSourceRoot(rDir.path)
log.info("android: aapt -> ${apk.name} + R.java for $appPackage and ${extraPackages.size()} library packages")

// ---------------------------------------------------------------- 3. Robolectric
def testConfig = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = """\
# generated by build/android.groovy
android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_merged_assets=${assets.absolutePath}
android_custom_package=${appPackage}
"""

// Point Robolectric at the android-all jar Maven already resolved (no download by
// Robolectric itself, whatever the local repository is).
def robolectricDeps = new Properties()
project.artifacts.findAll { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }.each {
    robolectricDeps["$it.groupId:$it.artifactId:$it.version".toString()] = it.file.absolutePath
}
new File(project.build.testOutputDirectory, 'robolectric-deps.properties').withWriter('UTF-8') {
    robolectricDeps.store(it, 'generated by build/android.groovy')
}

// Test runtime classpath, for starting the app from a plain `java` command line.
new File(target, 'test-classpath.txt').text = ([project.build.testOutputDirectory, project.build.outputDirectory] +
        project.artifacts.findAll { it.artifactHandler.addedToClasspath }*.file*.path).join(File.pathSeparator)

// ---------------------------------------------------------------- 4. Compose compiler
props['compose.compiler.plugin'] = fetch(
        "org.jetbrains.kotlin:kotlin-compose-compiler-plugin:${props['kotlin.version']}").path

// ---------------------------------------------------------------- 5. Stand-in server
// The stand-in server (stubs/) is built with the tests and runs in their JVM.
project.addTestCompileSourceRoot(new File(project.basedir, 'stubs').path)
