/*
 * Main window: a profile combo overlaid with a loading animation, a name field for the new
 * profile, the additional mods panel and an Install button. The constructor lays these out, starts
 * the background loaders that fill the combo, and attaches listeners for closing, selection,
 * install clicks and file drops. startInstall turns the current selection and name into an
 * Installer, gives it the added mod files and starts it.
 */
package mc.ambientocclusion.xrayinstaller.gui;

import java.awt.GridLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.OverlayLayout;

@SuppressWarnings("serial")
public final class XRayInstallerFrame extends JFrame
{
    protected JButton installButton;
    protected JComboBox profileCombo;
    protected JTextField nameField;
    /**
     * ProfileLoader enables this while it scans and disables it when done.
     */
    protected JLabel loadingLabel;
    private JPanel overlayPanel;
    /**
     * The most recent Installer started by startInstall; null until then.
     */
    Installer installer;
    AdditionalModsPanel additionalMods;
    
    public XRayInstallerFrame() {
        this.installButton = new JButton("Install");
        this.profileCombo = new JComboBox();
        // The default new profile name is the target version followed by -XRay, so a target
        // version V gives V-XRay.
        this.nameField = new JTextField(XRayInstaller.targetVersion + "-XRay");
        this.loadingLabel = new JLabel(new ImageIcon(this.getClass().getResource("loader.gif")));
        this.overlayPanel = new JPanel();
        this.installer = null;
        this.additionalMods = new AdditionalModsPanel();
        this.setTitle(String.format("[v%s] XRay Installer", "2.14.2"));
        // Closing is handled by WindowCloseListener.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.setResizable(false);
        this.addWindowListener(new WindowCloseListener(this));
        final JLabel profileLabel = new JLabel("Select the Minecraft profile you would like to mod:");
        final JLabel targetLabel = new JLabel("Enter a name for the new modded profile:");
        profileLabel.setAlignmentX(CENTER_ALIGNMENT);
        targetLabel.setAlignmentX(CENTER_ALIGNMENT);
        this.loadingLabel.setEnabled(false);
        this.loadingLabel.addPropertyChangeListener(new LoaderPropertyListener(this));
        this.profileCombo.addItemListener(new ProfileSelectionListener(this));
        // OverlayLayout places the loading label and the combo in the same space, so the animation
        // appears where the combo is while profiles load.
        this.overlayPanel.setLayout(new OverlayLayout(this.overlayPanel));
        this.overlayPanel.add(this.loadingLabel);
        this.overlayPanel.add(this.profileCombo);
        final JPanel panel = new JPanel(new GridLayout());
        panel.add(this.installButton);
        final JPanel contentPane = new JPanel();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        contentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        contentPane.add(profileLabel);
        contentPane.add(Box.createVerticalStrut(1));
        contentPane.add(this.overlayPanel);
        contentPane.add(Box.createVerticalStrut(4));
        contentPane.add(targetLabel);
        contentPane.add(Box.createVerticalStrut(1));
        contentPane.add(this.nameField);
        contentPane.add(Box.createVerticalStrut(4));
        contentPane.add(this.additionalMods);
        contentPane.add(panel);
        this.setContentPane(contentPane);
        // Packed once everything is added; ProfileLoader repacks when its scan ends, and
        // AdditionalModsPanel resizes the window as mods change.
        this.pack();
        this.setLocationRelativeTo(null);
        // Both loaders run in the background, so the window can appear before any profiles are
        // listed.
        ProfileLoader.start(this);
        new VersionListLoader(this).execute();
        this.installButton.addActionListener(new InstallButtonListener(this));
        try {
            // The text field loses its own drop target so dropped files are not inserted into it
            // as text.
            new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, new FileDropListener(this));
            this.nameField.setDropTarget(null);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
    
    // Asks for confirmation and starts installing into the selected profile
    static void startInstall(final XRayInstallerFrame frame) {
        // The trimmed name is written back, so the field shows the exact name the new profile will
        // get.
        frame.nameField.setText(frame.nameField.getText().trim());
        try {
            final Profile selectedProfile = (Profile)frame.profileCombo.getSelectedItem();
            Profile targetProfile = null;
            // Tweak profiles are installed in place, so targetProfile stays null. Otherwise an
            // existing jar or json under the new name needs a YES answer.
            if (!selectedProfile.tweakMod && ((targetProfile = new Profile(frame.nameField.getText())).jarFile.exists() || targetProfile.jsonFile.exists())
                    && JOptionPane.showConfirmDialog(frame, "<html><b>Warning: <u>" + targetProfile + "</u> already exists!</b><br>If you continue this will be overwritten.<br>Are you sure you want to continue?</html>", "Overwrite?", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }
            // Any answer but OK aborts.
            if (JOptionPane.showConfirmDialog(frame, "Make sure neither Minecraft nor the Minecraft Launcher are currently running.", "XRay Installer", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE) != JOptionPane.OK_OPTION) {
                return;
            }
            // For tweak profiles targetProfile is still null here, and Installer's tweak path
            // never reads it.
            frame.installer = new Installer(selectedProfile, targetProfile);
            frame.installer.addPropertyChangeListener(new InstallerStateListener(frame));
            final List<File> mods = frame.additionalMods.getMods();
            for (final File file : mods) {
                // The files are added before execute, so install places them after the installer's
                // own jar and ahead of the game jar; a file that cannot become a URL is left out.
                frame.installer.addClasspathFile(file);
            }
            frame.installer.execute();
        }
        catch (final RuntimeException ex) {
            // RuntimeExceptions, such as Profile's rejection of an empty name, are shown with
            // their message instead of escaping to the event thread.
            JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
