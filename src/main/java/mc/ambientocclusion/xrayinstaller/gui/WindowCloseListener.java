/*
 * Handles the window's close request by ending the JVM with status 0, unless an install worker
 * exists, is still running and the user does not answer Yes.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Closing the window ends the program, after a confirmation while an install is running.
 */
final class WindowCloseListener extends WindowAdapter
{
    private final XRayInstallerFrame frame;
    
    WindowCloseListener(final XRayInstallerFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void windowClosing(final WindowEvent evt) {
        // Closing the dialog instead of answering counts as No and keeps the window open.
        if (this.frame.installer != null && !this.frame.installer.isDone()
                && JOptionPane.showConfirmDialog(this.frame, "XRay is still being installed. Are you sure you want to quit?", "Quit?", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        System.exit(0);
    }
}
