package mc.ambientocclusion.xrayinstaller;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;

final class ClassMethodWrapper extends ClassVisitor
{
    ClassMethodWrapper(final ClassVisitor classVisitor) {
        super(262144, classVisitor);
    }
    
    @Override
    public final MethodVisitor visitMethod(final int n, final String s, final String s2, final String s3, final String[] array) {
        return new BrandingMethodVisitor(super.api, this.cv.visitMethod(n, s, s2, s3, array), s);
    }
}
