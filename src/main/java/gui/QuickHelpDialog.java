package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * Dialog um die Quick-Reference anzuzeigen. Die eigentliche Referenz ist ein Bild.
 * 
 * Bei der Anzeige des Bildes gibt es verschiedene Fälle:
 * <ul>
 * <li>Die Datei ist nicht vorhanden => simple Fehlermeldung ...
 * <li>Die Anzeige des Bildes ist zu gross => Scrollbars werden angezeigt und die Anzeige kann mit der Maus verschoben
 * werden
 * </ul>
 * 
 */
@SuppressWarnings("serial")
public class QuickHelpDialog extends JFrame {

    /**
     * Referenz auf mich selber. Wird für check verwendet um zu sehen, ob der Dialog noch geöffnet ist.
     */
    public static QuickHelpDialog s_HelpDlg = null;

    /**
     * Name des Bildes (inkl. Pfad)
     */
    private final String IMG_PATH = "/" + StgrResources.getText("helpDlg.ImgFile");

    /**
     * Eigenschaften prüfen wegen Grösse des Image-Dlg
     */
    private StgrProperties m_Props = null;

    /**
     * Dialog anzeigen, inkl. Image-File (falls dies gefunden wurde, sonst eine generelle Meldung)
     */
    public QuickHelpDialog(StgrProperties p_Props) {
        m_Props = p_Props;
        // Set before anything else so showQuickHelp and quitDialog see this instance as open; the
        // windowClosing handler clears it again.
        s_HelpDlg = this;
        this.setTitle(StgrResources.getText("helpDlg.Title"));
        this.setIconImage(StgrResources.MAIN_ICON);
        // Image anzeigen. Würde hier gar nicht nötig, da das Bild direkt in der ScrollPane
        // platziert und angezeigt wird. Durch Rückgabe, kann man aber direkt anderes machen
        // (z.B. Draggen in einer bestimmten Situation einbauen und so ...)
        JLabel l_ImgLabel = this.loadHelpImage();
        // Grösse prüfen und anpassen
        int[] t_Size;
        // Without properties the default size is used and doBeforeClosing later stores nothing.
        if (m_Props != null) {
            t_Size = m_Props.getIntArray(PropertyName.HELPDLG_SIZE);
        } else {
            t_Size = Config.HELPSIZE;
        }
        // A stored size that is missing or has not exactly two values falls back to
        // Config.HELPSIZE, so index 0 and 1 below are always present.
        if ((t_Size == null) || (t_Size.length != 2)) {
            t_Size = Config.HELPSIZE;
        }
        // Grösse muss eigentlich gar nicht begrenzt werden, da der Dialog eh scrollbar ist ...
        this.setSize(t_Size[0], t_Size[1]);
        // DISPOSE_ON_CLOSE frees the window; the static reference is cleared separately in the
        // windowClosing handler.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setLocationRelativeTo(null);
        this.createOkBtn();
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent p_Event) {
                // Store the current size first, then clear the static reference, so the next
                // showQuickHelp call builds a fresh dialog.
                doBeforeClosing();
                QuickHelpDialog.s_HelpDlg = null;
            }
        });
        // Ergänzend noch einen Link zum WWW-Auftritt
        this.getContentPane().add(InfoDialog.createLinkArea(this, new String[] { "https://www.nsd-editor.example" }),
                BorderLayout.NORTH);
        // Dragging is added after the label sits in the scroll pane, though the viewport is only
        // looked up when a drag happens.
        this.addDragging(l_ImgLabel);
        this.setVisible(true);
    }

    /**
     * Lädt das Hilfe-Bild im JLabel. Falls das File nicht gefunden wurde (bzw. exisitiert) wird eine entsprechende
     * Fehlermeldung angezeigt.
     * 
     * Ausserem wird das Label in einem Scrollpanel platziert.
     * 
     * @return Referenz auf das angezeigte Label
     */
    private JLabel loadHelpImage() {
        // The path starts with "/", so getResource resolves it from the classpath root and not
        // relative to the package of StgrMainGUI.
        URL l_ImgFile = StgrMainGUI.class.getResource(IMG_PATH);
        JLabel l_ImgLabel;
        // falls das Hilfe-Bild gefunden wurde laden/einbinden, sonst nur den Fehler ausgeben
        if (l_ImgFile != null) {
            ImageIcon t_Img = new ImageIcon(l_ImgFile);
            l_ImgLabel = new JLabel(t_Img);
        } else {
            l_ImgLabel = new JLabel(StgrResources.getText("helpDlg.ImgError"));
            l_ImgLabel.setHorizontalAlignment(SwingConstants.CENTER);
        }
        l_ImgLabel.setToolTipText(StgrResources.getText("helpDlg.ImgToolTip"));
        // und in ScrollPane füllen (für den Fall, dass der Entwickler schlampig war und der Reference-Dialog zu
        // gross wäre ...)
        l_ImgLabel.setAutoscrolls(true);
        l_ImgLabel.setBackground(Color.WHITE);
        // Without opaque the white background would not be painted and the scroll pane's colour
        // would show around a small image.
        l_ImgLabel.setOpaque(true);
        JScrollPane l_ScrollPane = new JScrollPane(l_ImgLabel);
        // The default unit increment is a single pixel, which makes wheel scrolling very slow on a
        // large image.
        l_ScrollPane.getVerticalScrollBar().setUnitIncrement(16);
        getContentPane().add(l_ScrollPane);
        // Referenz des gezeigten Labels retournieren
        return l_ImgLabel;
    }

    /**
     * Button "OK" hinzufügen und DefaultButton einstellen.
     */
    private void createOkBtn() {
        // Button für OK (ganz unten)
        JPanel l_ButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JButton l_BtnOK = new JButton("OK");
        l_BtnOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });
        l_ButtonPanel.add(l_BtnOK);
        getContentPane().add(l_ButtonPanel, BorderLayout.SOUTH);
        // Enter in the dialog triggers OK and thus closes it.
        getRootPane().setDefaultButton(l_BtnOK);
    }

    /**
     * Ermöglicht das Draggen des Bildes im Image-Dialog.
     * 
     * @param p_ImgLabel
     */
    private void addDragging(JLabel p_ImgLabel) {
        // diverse Mouse-Events abfangen und Image-Dlg "draggen"
        MouseAdapter l_MouseAdapter = new MouseAdapter() {
            private Point m_ClickOrigin = null;

            @Override
            public void mousePressed(MouseEvent p_MEvent) {
                // Only the left button starts a drag; m_ClickOrigin stays null otherwise, so
                // mouseDragged does nothing.
                if (p_MEvent.getButton() == MouseEvent.BUTTON1) {
                    m_ClickOrigin = new Point(p_MEvent.getPoint());
                    p_ImgLabel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                }
            }

            @Override
            public void mouseReleased(MouseEvent p_MEvent) {
                // Any release ends the drag and restores the inherited cursor, even if a different
                // button was released.
                p_ImgLabel.setCursor(null);
                m_ClickOrigin = null;
            }

            @Override
            public void mouseDragged(MouseEvent p_MEvent) {
                if (m_ClickOrigin != null) {
                    // The label's parent viewport comes from the scroll pane built in
                    // loadHelpImage; it is null only if the label is not inside one.
                    JViewport l_ViewPort = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, p_ImgLabel);
                    if (l_ViewPort != null) {
                        // The delta is origin minus current point, so the view moves against the
                        // mouse, like grabbing the paper: dragging 10 px to the right shifts the
                        // view 10 px left. The origin is not updated, but because the label
                        // scrolls along, its coordinates under the mouse stay about the same.
                        int l_DeltaX = m_ClickOrigin.x - p_MEvent.getX();
                        int l_DeltaY = m_ClickOrigin.y - p_MEvent.getY();
                        Rectangle l_View = l_ViewPort.getViewRect();
                        l_View.x += l_DeltaX;
                        l_View.y += l_DeltaY;
                        // scrollRectToVisible clamps the rectangle to the label, so dragging past
                        // the image edges does not scroll further.
                        p_ImgLabel.scrollRectToVisible(l_View);
                    }
                }
            }
        };
        p_ImgLabel.addMouseListener(l_MouseAdapter);
        p_ImgLabel.addMouseMotionListener(l_MouseAdapter);
    }

    /**
     * Speichert die aktuelle Grösse des Dialogs in der Konfiguration (Property), falls vorhanden.
     */
    private void doBeforeClosing() {
        if (m_Props != null) {
            Dimension t_Dim = this.getSize();
            m_Props.setIntArray(PropertyName.HELPDLG_SIZE, new int[] { t_Dim.width, t_Dim.height }, Config.SEP_SIZE);
        }
    }

    /**
     * Dialog beenden. Im Prinzip nur eine WindowEvent 'closing' generieren.
     */
    public void closeDialog() {
        // Hide first, then send WINDOW_CLOSING so the same handler runs as for the close box: the
        // size is stored, the reference is cleared, and DISPOSE_ON_CLOSE disposes the frame.
        setVisible(false);
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    // ==========================================================================================
    /**
     * Dialog schliessen.
     */
    public static void quitDialog() {
        if (s_HelpDlg != null) {
            s_HelpDlg.closeDialog();
        }
    }

    // ==========================================================================================

    /**
     * Alternative für den Aufruf der Image-Anzeige. Erlaubt, neuen Dialog nur zu erzeugen wenn dieser noch nicht
     * geöffnet wurde.
     */
    public static void showQuickHelp(StgrProperties p_Props) {
        if (s_HelpDlg == null) {
            s_HelpDlg = new QuickHelpDialog(p_Props);
        } else {
            // Restores a minimized dialog and brings it forward instead of opening a second one.
            s_HelpDlg.setState(Frame.NORMAL);
            s_HelpDlg.setVisible(true);
            s_HelpDlg.toFront();
        }
    }

    // ==========================================================================================

    /**
     * Main-Methode: JFrame erzeugen und Image-Dialog exemplarisch anzeigen
     */
    public static void main(String[] args) {
        // ev. in En-Zeugs wechseln
        Locale.setDefault(new Locale("en", "GB"));
        System.out.println("Current Locale: " + Locale.getDefault());

        // JFrame aufsetzen
        JFrame l_Frame = new JFrame("Test mit Image-Dlg");
        l_Frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        l_Frame.setLocation(400, 300);
        l_Frame.setSize(450, 300);
        l_Frame.setVisible(true);
        // Image-Dlg erstellen
        StgrProperties l_DefaultProps = StgrProperties.createDefaultProps();
        new QuickHelpDialog(l_DefaultProps);
    }

}
