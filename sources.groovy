// Copies src/main/java, less the files named in pending-sources.txt (paths relative to src/main/java), to
// target/main-src, the compile source root; adds stubs/ as a second source root.
import java.nio.file.Files
def base = project.basedir
def pending = new File(base, 'pending-sources.txt')
def skip = (pending.exists() ? pending.readLines() : []).collect { it.trim() }.findAll { it && !it.startsWith('#') } as Set
def src = new File(base, 'src/main/java'), dst = new File(project.build.directory, 'main-src')
dst.deleteDir()
int n = 0
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = src.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (rel in skip) return
    def to = new File(dst, rel); to.parentFile.mkdirs(); Files.copy(f.toPath(), to.toPath()); n++
}
def stubs = new File(base, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
log.info("sources: ${n} files to compile, ${skip.size()} pending")
