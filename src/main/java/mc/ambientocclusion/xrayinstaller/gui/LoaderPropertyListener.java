package mc.ambientocclusion.xrayinstaller.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * ProfileLoader enables loadingLabel while it loads: the animation then shows in place of the
 * combo, and Install waits for a selected profile.
 */
final class LoaderPropertyListener implements PropertyChangeListener
{
    private final XRayInstallerFrame frame;
    
    LoaderPropertyListener(final XRayInstallerFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void propertyChange(final PropertyChangeEvent evt) {
        if ("enabled".equals(evt.getPropertyName())) {
            // The label's own enabled flag is the loading signal. The event's new value is not
            // read.
            final boolean loading = this.frame.loadingLabel.isEnabled();
            this.frame.loadingLabel.setVisible(loading);
            this.frame.profileCombo.setVisible(!loading);
            // Install needs a finished load and a selection, so an empty combo keeps it off.
            this.frame.installButton.setEnabled(!loading && this.frame.profileCombo.getSelectedItem() != null);
        }
    }
}
