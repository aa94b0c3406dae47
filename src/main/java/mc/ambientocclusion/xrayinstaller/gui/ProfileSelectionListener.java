package mc.ambientocclusion.xrayinstaller.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A tweak profile is installed in place, so it takes no new name and no additional mods.
 */
final class ProfileSelectionListener implements ItemListener
{
    private final XRayInstallerFrame frame;
    
    ProfileSelectionListener(final XRayInstallerFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void itemStateChanged(final ItemEvent evt) {
        applySelection(this.frame);
    }
    
    /**
     * Shared with InstallerStateListener, so the same rule applies after an install.
     */
    static void applySelection(final XRayInstallerFrame frame) {
        final Profile profile = (Profile)frame.profileCombo.getSelectedItem();
        // No selection counts as a patch profile, so the fields stay on while the list is empty.
        final boolean patch = profile == null || !profile.tweakMod;
        frame.nameField.setEnabled(patch);
        frame.additionalMods.setEnabled(patch);
    }
}
