/*
 * Manages the Swing look and feel for the application. At construction it records the look and
 * feel then active as the default entry, collects the installed ones plus system and
 * cross-platform entries, and builds a JMenu listing them. A menu click, a call to changeLaF or a
 * stored choice loaded from properties all go through changeLaF. It sets UIManager flags, switches
 * the look and feel, rebuilds the menu markers, refreshes the registered components and notifies
 * I_LaFListener instances. The last error text is kept in m_ErrMsg, and the frame given to
 * getLaFMenu serves as the parent of error dialogs.
 */
package utilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.EventListenerList;

public class LaF_Manager
{
    /**
     * IDs of the three special entries and the two variant entries; together with IDs derived from
     * class names they are what menu item names, stored properties and changeLaF use.
     */
    public static final String LAF_DEFAULT = "Default";
    public static final String LAF_SYSTEM = "System";
    public static final String LAF_CROSS = "Cross";
    public static final String LAF_METALPLAIN = "MtlPlain";
    public static final String LAF_GTKSPEZ = "GTKspez";

    private final String LAF_PROPSCHOICE = PropertyName.LAFCHOICE.m_Key;
    private final String LAF_PROPSERROR = PropertyName.LAFSHOWERROR.m_Key;

    /**
     * True while the GTK variant is chosen; getWorkingLaFID needs it because the UIManager class
     * alone cannot tell this variant from plain GTK.
     */
    private boolean m_isGTKSpez = false;

    /**
     * Parent for error dialogs when changeLaF gets no frame; set only through getLaFMenu.
     */
    private JFrame m_GUI = null;
    /**
     * Text of the last failed change, or null when there is none.
     */
    private String m_ErrMsg;

    private ArrayList<LaFInfo> m_LaFInfosInstalled = new ArrayList<>();
    private LaFInfo m_LaFSystem;
    private LaFInfo m_LaFCross;
    private LaFInfo m_LaFDefault;
    /**
     * ID the user last chose, which is what gets saved; it can differ from the look and feel
     * actually running.
     */
    private String m_ActivLaF_ID = LAF_DEFAULT;

    private ButtonAction m_Action = new ButtonAction();
    private JMenu m_Menu;
    private boolean m_ShowErrDialog = true;

    private ArrayList<Component> m_UpdateList = new ArrayList<>();

    EventListenerList m_ListenerList = new EventListenerList();
    /**
     * Created on the first notification and reused for every later one.
     */
    LaFEvent m_LaFEvent = null;

    public LaF_Manager()
    {
        createLaFInfos();
        initLaFMenu();
    }

    /**
     * Must run before any change, since the default entry captures whatever look and feel is
     * active at that moment. The system and cross-platform entries are only set when their class
     * name appears among the installed look and feels.
     */
    private void createLaFInfos()
    {
        String t_DefaultName, l_ClassName, l_SystemLaFClass, l_CrossLaFClass;

        l_ClassName = UIManager.getLookAndFeel().getClass().getName();
        t_DefaultName = UIManager.getLookAndFeel().getName();
        m_LaFDefault = new LaFInfo(StgrResources.getMessage("menu.bar.LaF.Default", t_DefaultName),
                l_ClassName, LAF_DEFAULT, StgrResources.getText("menu.bar.LaF.DefaultToolTip"));

        l_CrossLaFClass = UIManager.getCrossPlatformLookAndFeelClassName();
        l_SystemLaFClass = UIManager.getSystemLookAndFeelClassName();

        LookAndFeelInfo[] t_LAFs = UIManager.getInstalledLookAndFeels();

        for(LookAndFeelInfo t_LAF : t_LAFs)
        {
            l_ClassName = t_LAF.getClassName();
            String t_ID = getLAFID(l_ClassName);
            // Nimbus gets no entry; Metal and GTK each get one extra variant entry that shares
            // their class name but carries its own ID.
            if (!(t_ID.equalsIgnoreCase("nimbus")))
                m_LaFInfosInstalled.add(new LaFInfo(t_LAF.getName(), l_ClassName, t_ID));

            if (t_ID.equalsIgnoreCase("metal"))
            m_LaFInfosInstalled.add(new LaFInfo(t_LAF.getName() + "-Plain", l_ClassName, LAF_METALPLAIN,
                     StgrResources.getText("menu.bar.LaF.MetalPlainToolTip")));

            if (t_ID.equalsIgnoreCase("gtk"))
            m_LaFInfosInstalled.add(new LaFInfo(t_LAF.getName() + "_Spez", l_ClassName, LAF_GTKSPEZ,
                     StgrResources.getText("menu.bar.LaF.GTKspezToolTip")));

            if (l_SystemLaFClass.equals(t_LAF.getClassName()))
            m_LaFSystem =
                     new LaFInfo("System L&F", l_SystemLaFClass, LAF_SYSTEM, StgrResources.getMessage(
                             "menu.bar.LaF.EqualToolTip", t_LAF.getName()));

            if (l_CrossLaFClass.equals(t_LAF.getClassName()))
            m_LaFCross =
                     new LaFInfo("Cross-Platform", l_CrossLaFClass, LAF_CROSS, StgrResources.getMessage(
                             "menu.bar.LaF.EqualToolTip", t_LAF.getName()));
        }
    }

    /**
     * Takes the text between the last dot and "LookA", so
     * "javax.swing.plaf.metal.MetalLookAndFeel" gives "Metal". A class name without "LookA" makes
     * indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
     */
    private String getLAFID(String p_ClassName)
    {
        int t_StartIdx = p_ClassName.lastIndexOf(".") + 1;
        int t_EndIdx = p_ClassName.indexOf("LookA");
        return p_ClassName.substring(t_StartIdx, t_EndIdx);
    }

    /**
     * Derives the ID of the look and feel actually installed in UIManager, mapping Metal without
     * bold fonts to MtlPlain and GTK with the variant flag to GTKspez, so the menu can mark the
     * running entry.
     */
    private String getWorkingLaFID()
    {
        String t_ClassName = UIManager.getLookAndFeel().getClass().getName();
        String t_ID = getLAFID(t_ClassName);

        if (t_ID.equalsIgnoreCase("Metal") && (!isBoldMetal()))
        t_ID = LAF_METALPLAIN;
        if (t_ID.equalsIgnoreCase("gtk") && m_isGTKSpez)
        {
            t_ID = LAF_GTKSPEZ;
        }
        return t_ID;
    }

    private boolean isBoldMetal()
    {
        // An absent key counts as bold, which is Metal's own default.
        Object t_Obj = UIManager.get("swing.boldMetal");

        if (t_Obj != null)
        return ((Boolean) t_Obj);
        else
        return true;
    }

    /**
     * Lists installed entries first, then cross-platform, system and default, one per line via
     * LaFInfo.toString.
     */
    public String getLaFListString()
    {
        String l_LaFInfos = "Informationen der LaF's";

        for(LaFInfo t_Info : m_LaFInfosInstalled)
        {
            l_LaFInfos += "\n  " + t_Info.toString();
        }
        l_LaFInfos += "\n  " + m_LaFCross.toString();
        l_LaFInfos += "\n  " + m_LaFSystem.toString();
        l_LaFInfos += "\n  " + m_LaFDefault.toString();

        return l_LaFInfos;
    }

    public void showLastError(Component p_Frame, boolean p_ClearAfter)
    {
        // With no stored error nothing is shown, but the message may still be cleared below.
        if (m_ErrMsg != null)
        {
            JOptionPane.showMessageDialog(p_Frame, m_ErrMsg,
                    StgrResources.getText("laf.dlg.title.LastErr"), JOptionPane.ERROR_MESSAGE);
        }
        if (p_ClearAfter)
            m_ErrMsg = null;
    }

    /**
     * The special IDs are matched exactly by the switch, while all other IDs are compared
     * case-insensitively, so "metal" finds the Metal entry. If several entries match, the last one
     * wins; an unknown ID returns null.
     */
    private LaFInfo id2LaFInfo(String p_ID)
    {
        LaFInfo l_Info = null;

        switch (p_ID)
        {
            case LAF_SYSTEM:
                l_Info = m_LaFSystem;
                break;
            case LAF_CROSS:
                l_Info = m_LaFCross;
                break;
            case LAF_DEFAULT:
                l_Info = m_LaFDefault;
                break;
            default:
                for(LaFInfo t_Info : m_LaFInfosInstalled)
                {
                    if (p_ID.equalsIgnoreCase(t_Info.getID()))
                    l_Info = t_Info;
                }
                break;
        }

        return l_Info;
    }

    public boolean changeLaF(String p_ID, Component p_Frame, boolean p_ShowErrors)
    {
        boolean l_OK = false;
        Component t_Frame = p_Frame;

        if (p_Frame == null)
            t_Frame = m_GUI;

        LaFInfo l_Info = id2LaFInfo(p_ID);
        if (l_Info != null)
        {
            // The bold flag and the ColorChooserUI override are put before setLookAndFeel so that
            // the newly installed look and feel sees them; putting null removes the override again
            // for every other choice.
            if (l_Info.getID().equals(LAF_METALPLAIN))
            UIManager.put("swing.boldMetal", Boolean.FALSE);
            else
            UIManager.put("swing.boldMetal", Boolean.TRUE);

            if (l_Info.getID().equals(LAF_GTKSPEZ))
            {
                UIManager.put("ColorChooserUI", "javax.swing.plaf.basic.BasicColorChooserUI");
                m_isGTKSpez = true;
            }
            else
            {
                UIManager.put("ColorChooserUI", null);
                m_isGTKSpez = false;
            }

            // On success the chosen ID is stored before the menu is rebuilt, because addMenuItem
            // compares against it. On failure the message from setLookAndFeel is shown, and it is
            // cleared afterwards only when m_ShowErrDialog is true.
            if (setLookAndFeel(l_Info.getClassName()))
            {
                m_ActivLaF_ID = p_ID;
                buildLaFMenu();
                l_OK = true;
                updateComponents();
                fireLaFChanged();
            }
            else
            {
                if (p_ShowErrors)
                showLastError(t_Frame, m_ShowErrDialog);
            }
        }
        else
        {
            // Unknown ID: the message names both the requested ID and the one still active.
            m_ErrMsg = StgrResources.getMessage("laf.dlg.msg.LaFChangeErr", p_ID, m_ActivLaF_ID);
            if (p_ShowErrors)
            showLastError(t_Frame, m_ShowErrDialog);
        }
        return l_OK;
    }

    public boolean setLookAndFeel(String p_LaF)
    {
        boolean l_OK = false;
        // Cleared first so that m_ErrMsg only ever describes this attempt; each failure path sets
        // a resource message and returns false.
        m_ErrMsg = null;

        try
        {
            UIManager.setLookAndFeel(p_LaF);
            l_OK = true;
        }
        catch (ClassNotFoundException e)
        {
            m_ErrMsg = StgrResources.getMessage("laf.dlg.msg.NotFound", p_LaF);
            System.err.println("Couldn't find class for specified look and feel:" + p_LaF);
            System.err.println("Did you include the L&F library in the class path?");
            System.err.println("Using the default or last look and feel.");
        }
        catch (UnsupportedLookAndFeelException e)
        {
            m_ErrMsg = StgrResources.getMessage("laf.dlg.msg.WrongLaF", p_LaF);
            System.err.println("Can't use the specified look and feel (" + p_LaF
                    + ") on this platform.");
            System.err.println("Using the default or last look and feel.");
        }
        catch (Exception e)
        {
            m_ErrMsg = StgrResources.getMessage("laf.dlg.msg.Problem", p_LaF);
            System.err.println("Couldn't get specified look and feel (" + p_LaF
                    + "), for some reason.");
            System.err.println("Using the default or last look and feel.");
            e.printStackTrace();
        }
        return l_OK;
    }

    private void initLaFMenu()
    {
        m_Menu = new JMenu();
        m_Menu.setText(StgrResources.getText("menu.bar.LaF"));
        m_Menu.setToolTipText(StgrResources.getText("menu.bar.LaFToolTip"));

        buildLaFMenu();
    }

    private void buildLaFMenu()
    {
        String t_LaFName = UIManager.getLookAndFeel().getName();
        // Installed entries are marked against this running ID, while the special entries below
        // get an empty ID, so they can show the chosen marker but never the active one.
        String t_ActualLaF_ID = getWorkingLaFID();

        if (t_LaFName.equalsIgnoreCase("Metal") && (!isBoldMetal()))
        t_LaFName = LAF_METALPLAIN;

        m_Menu.removeAll();

        for(LaFInfo t_Info : m_LaFInfosInstalled)
        addMenuItem(t_Info, t_ActualLaF_ID);

        m_Menu.addSeparator();

        addMenuItem(m_LaFCross, "");
        addMenuItem(m_LaFSystem, "");
        addMenuItem(m_LaFDefault, "");
    }

    public JMenu getLaFMenu(JFrame p_Frame)
    {
        if (p_Frame != null)
            m_GUI = p_Frame;
        return m_Menu;
    }

    /**
     * Prefixes "*> " for an entry that is both chosen and running, "-> " for running only, "*  "
     * for chosen only, and blanks otherwise. For example, after choosing Cross while Metal runs
     * bold, the Metal item gets "-> " and the Cross item gets "*  ".
     */
    private void addMenuItem(LaFInfo p_Info, String p_ActualLaF_ID)
    {
        boolean t_IsSet = m_ActivLaF_ID.equalsIgnoreCase(p_Info.getID());
        boolean t_IsActiv = p_ActualLaF_ID.equals(p_Info.getID());
        String t_Pre = "   ";

        if (t_IsSet && t_IsActiv)
        t_Pre = "*> ";
        else
        {
            if (t_IsActiv)
            t_Pre = "-> ";
            if (t_IsSet)
            t_Pre = "*  ";
        }
        addMenuItem(t_Pre + p_Info.getName(), p_Info.getDescription(), p_Info.getClassName(),
                p_Info.getID());
    }

    /**
     * The item carries the ID in its component name, which ButtonAction reads back; the action
     * command holds the class name. All items share the single m_Action instance.
     */
    private void addMenuItem(String p_Text, String p_Tooltipp, String p_Command, String p_ID)
    {
        JMenuItem t_Item = new JMenuItem(m_Action);
        t_Item.setText(p_Text);
        t_Item.setToolTipText(p_Tooltipp);
        t_Item.setActionCommand(p_Command);

        t_Item.setName(p_ID);

        m_Menu.add(t_Item);
    }

    public void setErrDialogVisibility(boolean p_Visibility)
    {
        m_ShowErrDialog = p_Visibility;
    }

    /**
     * Values go in only when they differ from the stored ones, so the values in use are saved.
     */
    public void saveLaFID2Properties(StgrProperties p_Props)
    {
        p_Props.setPropertyIfNew(LAF_PROPSCHOICE, m_ActivLaF_ID);
        p_Props.setPropertyIfNew(LAF_PROPSERROR, Boolean.toString(m_ShowErrDialog));
    }

    public void loadLaFIDfromProperties(Properties p_Props, boolean p_ShowErrors)
    {
        // The error flag is read first so it already applies to the change below. The default ID
        // is skipped because that look and feel is active from construction. m_GUI becomes the
        // dialog parent, so getLaFMenu should receive the frame before this is called.
        String t_Entry = p_Props.getProperty(LAF_PROPSERROR);
        if (t_Entry != null)
            m_ShowErrDialog = Boolean.valueOf(t_Entry);

        String l_ID = p_Props.getProperty(LAF_PROPSCHOICE);
        if ((l_ID != null) && (!LAF_DEFAULT.equals(l_ID)))
        changeLaF(l_ID, m_GUI, p_ShowErrors || m_ShowErrDialog);
    }

    public void addUpdateReceiver(Component p_Comp)
    {
        m_UpdateList.add(p_Comp);
    }

    public void removeUpdateReceiver(Component p_Comp)
    {
        m_UpdateList.remove(p_Comp);
    }

    /**
     * Each registered tree re-creates its UI delegates under the new look and feel; components not
     * registered keep their old delegates.
     */
    private void updateComponents()
    {
        for(Component l_Comp : m_UpdateList)
        SwingUtilities.updateComponentTreeUI(l_Comp);
    }

    public void addLaFListener(I_LaFListener p_Listener)
    {
        m_ListenerList.add(I_LaFListener.class, p_Listener);
    }

    public void removeLaFListener(I_LaFListener p_Listener)
    {
        m_ListenerList.remove(I_LaFListener.class, p_Listener);
    }

    protected void fireLaFChanged()
    {
        // EventListenerList stores alternating class and listener entries, so the loop steps back
        // two at a time from the last pair. Listeners added last are therefore told first.
        Object[] l_Listeners = m_ListenerList.getListenerList();
        for(int l_Idx = l_Listeners.length - 2; l_Idx >= 0; l_Idx -= 2)
        {
            if (l_Listeners[l_Idx] == I_LaFListener.class)
            {
                if (m_LaFEvent == null)
                m_LaFEvent = new LaFEvent(this);
                ((I_LaFListener) l_Listeners[l_Idx + 1]).lafChanged(m_LaFEvent);
            }
        }
    }

    private class ButtonAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent p_Event)
        {
            JMenuItem t_Source = (JMenuItem) p_Event.getSource();

            // Errors are always offered to the user for menu choices.
            changeLaF(t_Source.getName(), m_GUI, true);
        }
    }
}
