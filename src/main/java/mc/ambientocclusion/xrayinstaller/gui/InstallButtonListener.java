package mc.ambientocclusion.xrayinstaller.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Install button starts the install into the selected profile.
 */
final class InstallButtonListener implements ActionListener
{
    private final XRayInstallerFrame frame;
    
    InstallButtonListener(final XRayInstallerFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // The listener holds no install state and leaves the start to the frame.
        XRayInstallerFrame.startInstall(this.frame);
    }
}
