/*
 * Accepts drops on the installer frame as copies, hands each file of the dropped list in order to
 * additionalMods.addMod, then reports the outcome to the drag source.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * Files dropped on the window are added to the additional mods.
 */
final class FileDropListener extends DropTargetAdapter
{
    private final XRayInstallerFrame frame;
    
    FileDropListener(final XRayInstallerFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void drop(final DropTargetDropEvent evt) {
        try {
            evt.acceptDrop(DnDConstants.ACTION_COPY);
            for (final Object file : (List<?>)evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor)) {
                this.frame.additionalMods.addMod((File)file);
            }
            evt.dropComplete(true);
        }
        catch (final Exception ex) {
            // Any failure, such as a drop that carries no file list, is printed and reported as
            // failed; files added before it stay in the list.
            ex.printStackTrace();
            evt.dropComplete(false);
        }
    }
}
