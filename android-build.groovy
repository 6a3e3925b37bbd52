// Build step for the Android parts that Maven lacks: unpacks each AAR's classes onto the class path
// (Glide's rewritten from android.support to androidx names), then runs Debian's aapt to make R and
// the resource apk, and writes the config through which Robolectric finds them.
import java.util.zip.ZipFile
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def base = project.basedir
def target = new File(project.build.directory)
def renames = [
    [~/^android\/support\/v4\/app\/(Fragment|FragmentActivity|FragmentManager|FragmentTransaction)(\$|$)/, 'androidx/fragment/app/$1$2'],
    [~/^android\/support\/v4\/util\/Pools(\$|$)/, 'androidx/core/util/Pools$1'],
    [~/^android\/support\/v4\/util\/(ArrayMap|SimpleArrayMap)(\$|$)/, 'androidx/collection/$1$2'],
    [~/^android\/support\/v4\/content\/res\/ResourcesCompat(\$|$)/, 'androidx/core/content/res/ResourcesCompat$1'],
    [~/^android\/support\/v4\/content\/ContextCompat(\$|$)/, 'androidx/core/content/ContextCompat$1'],
    [~/^android\/support\/v4\/os\/TraceCompat(\$|$)/, 'androidx/core/os/TraceCompat$1'],
    [~/^android\/support\/v7\/content\/res\/AppCompatResources(\$|$)/, 'androidx/appcompat/content/res/AppCompatResources$1'],
    [~/^android\/support\/annotation\//, 'androidx/annotation/'],
]
def remapper = new Remapper() {
    String map(String name) {
        for (r in renames) {
            def m = name =~ r[0]
            if (m.find()) return m.replaceFirst(r[1])
        }
        return name
    }
}

def copyJar = { File jar, File out, boolean rewrite ->
    def zip = new ZipFile(jar)
    zip.entries().each { e ->
        if (e.isDirectory() || e.name.startsWith('META-INF/')) return
        byte[] bytes = zip.getInputStream(e).bytes
        def name = e.name
        if (rewrite && name.endsWith('.class')) {
            def writer = new ClassWriter(0)
            new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0)
            bytes = writer.toByteArray()
            name = remapper.map(name - '.class') + '.class'
        }
        def f = new File(out, name)
        f.parentFile.mkdirs()
        f.bytes = bytes
    }
    zip.close()
}

def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}/${a.artifactId}")
    def zip = new ZipFile(a.file)
    zip.entries().each { e ->
        def f = new File(dir, e.name)
        if (e.isDirectory()) { f.mkdirs(); return }
        f.parentFile.mkdirs()
        f.bytes = zip.getInputStream(e).bytes
    }
    zip.close()
    def out = new File(target, a.scope == 'test' ? 'test-classes' : 'classes')
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.toList() ?: [])
    jars.findAll { it.exists() }.each { copyJar(it, out, a.artifactId == 'glide') }
    if (a.scope != 'test' && new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res').path
    def rtxt = new File(dir, 'R.txt')
    if (a.scope != 'test' && rtxt.exists() && rtxt.length() > 0) {
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

// android-all holds the framework's hidden methods too. Context.getUser() clashes with the app's own
// static ApplicationController.getUser(), which the SDK it was written against did not show. javac
// reads target/classes first, so copies of these two classes without it go there until the compile
// is over (process-classes removes them).
def androidAll = new ZipFile(project.artifacts.find { it.artifactId == 'android-all' }.file)
['android/content/Context.class', 'android/content/ContextWrapper.class'].each { name ->
    def writer = new ClassWriter(0)
    def strip = new ClassVisitor(Opcodes.ASM9, writer) {
        MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
            method == 'getUser' && desc == '()Landroid/os/UserHandle;' ? null : super.visitMethod(access, method, desc, signature, exceptions)
        }
    }
    new ClassReader(androidAll.getInputStream(androidAll.getEntry(name)).bytes).accept(strip, 0)
    def f = new File(target, 'classes/' + name)
    f.parentFile.mkdirs()
    f.bytes = writer.toByteArray()
}
androidAll.close()

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def assets = new File(target, 'assets')
assets.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it] }
cmd += ['-J', rDir.path, '-F', apk.path, '--extra-packages', packages.unique().join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

def config = new File(target, 'classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_merged_assets=${assets.path}
android_resource_apk=${apk.path}
android_custom_package=teach.datascience.analytics.data.learn
"""
