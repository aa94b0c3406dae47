/*
 * Reacts only to the Installer worker's "state" property. The same change that enables or disables
 * Install and the profile combo also decides whether the name field and mod list are forced off or
 * set back by the selected profile.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingWorker;

/**
 * While the Installer runs, the controls are disabled; when it is done they return as the
 * selection sets them.
 */
final class InstallerStateListener implements PropertyChangeListener
{
    private final XRayInstallerFrame frame;
    
    InstallerStateListener(final XRayInstallerFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void propertyChange(final PropertyChangeEvent evt) {
        if ("state".equals(evt.getPropertyName())) {
            // Any state but DONE, including STARTED, counts as running and disables every control
            // listed here.
            final boolean done = evt.getNewValue() == SwingWorker.StateValue.DONE;
            this.frame.installButton.setEnabled(done);
            this.frame.profileCombo.setEnabled(done);
            if (done) {
                ProfileSelectionListener.applySelection(this.frame);
            }
            else {
                this.frame.nameField.setEnabled(false);
                this.frame.additionalMods.setEnabled(false);
            }
        }
    }
}
