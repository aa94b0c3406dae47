package mc.ambientocclusion.xrayinstaller;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;

final class VersionScanner extends ClassVisitor
{
    JarVersionDetector detector;
    
    VersionScanner(JarVersionDetector detector) {
        super(262144);
        this.detector = detector;
    }
    
    @Override
    public final MethodVisitor visitMethod(final int n, final String s, final String s2, final String s3, final String[] array) {
        return new VersionLdcVisitor(this, super.api);
    }
}
