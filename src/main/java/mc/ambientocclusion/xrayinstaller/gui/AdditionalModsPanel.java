/*
 * Shows the list of extra mod files chosen for installation, one ModEntry per file in a
 * single-column grid under a heading. addMod and a ModEntry's delete click change the list and
 * then call updateLayout. updateLayout shows the panel only while it holds entries and is enabled,
 * and refits the enclosing window to its new preferred size. getMods reads the files back in
 * display order for the installer.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
final class AdditionalModsPanel extends JComponent
{
    final JPanel listPanel;
    /**
     * The first ModEntry creates this and all later entries share it, so the image is loaded and
     * scaled once.
     */
    ImageIcon deleteIcon = null;
    
    AdditionalModsPanel() {
        this.listPanel = new JPanel(new GridLayout(0, 1));
        this.listPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY), BorderFactory.createEmptyBorder(1, 1, 1, 1)));
        this.setLayout(new BorderLayout(1, 1));
        this.setVisible(false);
        this.add(new JLabel("Additional mods to be installed:", JLabel.CENTER), BorderLayout.NORTH);
        this.add(this.listPanel, BorderLayout.CENTER);
        this.add(Box.createVerticalStrut(4), BorderLayout.SOUTH);
    }
    
    @Override
    public final void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        this.updateLayout();
    }
    
    public final void addMod(final File file) {
        // A file already listed is removed first, so adding it again moves it to the end rather
        // than listing it twice; File.equals compares the paths.
        for (int i = 0, l = this.listPanel.getComponentCount(); i < l; ++i) {
            final Component component = this.listPanel.getComponent(i);
            if (component instanceof ModEntry && ((ModEntry)component).file.equals(file)) {
                this.listPanel.remove(component);
                break;
            }
        }
        this.listPanel.add(new ModEntry(this, file));
        this.updateLayout();
    }
    
    public final List<File> getMods() {
        final List<File> mods = new ArrayList<>();
        for (int i = 0, l = this.listPanel.getComponentCount(); i < l; ++i) {
            final Component component = this.listPanel.getComponent(i);
            if (component instanceof ModEntry) {
                mods.add(((ModEntry)component).file);
            }
        }
        return mods;
    }
    
    final void updateLayout() {
        // Precondition: the panel must already sit inside a Window, because its parent is
        // validated and the window found by the loop below is cast and then used.
        this.setVisible(this.listPanel.getComponentCount() > 0 && this.isEnabled());
        this.getParent().validate();
        // resize the enclosing window to its new preferred size
        Component parent;
        for (parent = this; parent != null && !(parent instanceof Window); parent = parent.getParent()) {}
        final Window window = (Window)parent;
        final Dimension dim = window.getPreferredSize();
        window.setBounds(window.getX(), window.getY(), dim.width, dim.height);
    }
}
