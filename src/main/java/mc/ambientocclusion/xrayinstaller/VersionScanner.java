package mc.ambientocclusion.xrayinstaller;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

final class VersionScanner extends ClassVisitor
{
    JarVersionDetector detector;
    
    VersionScanner(JarVersionDetector detector) {
        super(Opcodes.ASM4);
        this.detector = detector;
    }
    
    @Override
    public final MethodVisitor visitMethod(final int access, final String name, final String desc, final String signature, final String[] exceptions) {
        return new VersionLdcVisitor(this, super.api);
    }
}
