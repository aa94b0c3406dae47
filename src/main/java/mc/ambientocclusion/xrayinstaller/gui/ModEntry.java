/*
 * One row of the additional mods list: a label showing the file name, with the shared delete icon
 * at its left. A click on the icon removes the row from its AdditionalModsPanel, which then hides
 * itself or refits its window.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

@SuppressWarnings("serial")
final class ModEntry extends JComponent implements MouseListener
{
    private AdditionalModsPanel parentPanel;
    protected final File file;
    
    ModEntry(final AdditionalModsPanel parentPanel, final File file) {
        this.parentPanel = parentPanel;
        this.file = file;
        this.setLayout(new GridLayout());
        if (parentPanel.deleteIcon == null) {
            // The image is looked up as a resource relative to AdditionalModsPanel's class.
            final Image deleteImage = Toolkit.getDefaultToolkit().createImage(parentPanel.getClass().getResource("delete.png"));
            // A negative width keeps the aspect ratio while scaling to 12 pixels high.
            parentPanel.deleteIcon = new ImageIcon(deleteImage.getScaledInstance(-12, 12, Image.SCALE_SMOOTH));
        }
        this.add(new JLabel(file.getName(), parentPanel.deleteIcon, JLabel.LEFT)).addMouseListener(this);
    }
    
    @Override
    public final void mouseClicked(final MouseEvent evt) {
        // a click on the delete icon removes the entry
        if (evt.getComponent() instanceof JLabel && evt.getX() <= ((JLabel)evt.getComponent()).getIcon().getIconWidth()) {
            this.parentPanel.listPanel.remove(this);
            this.parentPanel.updateLayout();
        }
    }
    
    @Override
    public final void mousePressed(final MouseEvent mouseEvent) {
    }
    
    @Override
    public final void mouseReleased(final MouseEvent mouseEvent) {
    }
    
    @Override
    public final void mouseEntered(final MouseEvent mouseEvent) {
    }
    
    @Override
    public final void mouseExited(final MouseEvent mouseEvent) {
    }
}
