package mc.ambientocclusion.xrayinstaller;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

final class ClassMethodWrapper extends ClassVisitor
{
    ClassMethodWrapper(final ClassVisitor classVisitor) {
        super(Opcodes.ASM4, classVisitor);
    }
    
    @Override
    public final MethodVisitor visitMethod(final int access, final String name, final String desc, final String signature, final String[] exceptions) {
        return new BrandingMethodVisitor(super.api, this.cv.visitMethod(access, name, desc, signature, exceptions), name);
    }
}
