package gui;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import stgr.Msg;

import utilities.StgrResources;

/**
 * Menübar für Steuergraph.
 */
public class StgrMenuBar extends JMenuBar
{
    // die Aktionen
    private StgrMainActions m_Actions;

    // Menupunkte zum Einfügen
    private JMenuItem m_InsSeq; // Sequenz
    /**
     * The insert items are kept in fields so that updateInsertBtn can mark the item for the
     * current insert mode.
     */
    private JMenuItem m_InsSub; // Untergraph
    private JMenuItem m_InsIf; // Bedingung
    private JMenuItem m_InsCase; // Mehrfachverzweigung
    private JMenuItem m_InsTag; // Verzweigungssenke
    private JMenuItem m_InsWhile; // while
    private JMenuItem m_InsRepeat; // repeat

    // Menupunkt: Standard-Einstellungen anpassen => wird deaktiviert, wenn alles die Standardeinstellungen besitzt
    private JMenuItem m_GlobalDefault;

    /**
     * This item is enabled only while an insert mode other than INS_NONE is active.
     */
    private JMenuItem m_InsCancel; // Einfuegen Abbrechen

    /**
     * The group menus are kept in fields so that deactivateMenus can switch whole groups at once.
     */
    private JMenu m_MenuGroup_File; // Dateimenu
    private JMenu m_MenuGroup_StgrElements; // Menu: Strukturelemente einfuegen
    private JMenu m_MenuGroup_Options;  // Optionen
    private JMenu m_MenuGroup_Help; // Hilfe, Info

    /**
     * erzeugt die Menueleiste mit den noetigen Bedienelementen
     * @param p_Actions Actionlistener fuer die Bedienelemente
     */
    public StgrMenuBar ( StgrMainActions p_Actions )
    {
        // delegieren
        this(p_Actions, null);
    }

    /**
     * erzeugt die Menueleiste mit den noetigen Bedienelementen
     * @param p_Actions Actionlistener fuer die Bedienelemente
     * @param p_FileMenu Menueleiste mit den zuletzt benutzten Dateien
     */
    public StgrMenuBar ( StgrMainActions p_Actions, FileListMenu p_FileMenu )
    {
        // delegieren
        this(p_Actions, p_FileMenu, null);
    }

    /**
     * erzeugt die Menueleiste mit den noetigen Bedienelementen
     * @param p_Actions Actionlistener fuer die Bedienelemente
     * @param p_FileMenu Menueleiste mit den zuletzt benutzten Dateien
     * @param p_LaFMenu Menueleiste mit den Auswahlmoeglichkeiten des Look & Feels
     */
    public StgrMenuBar ( StgrMainActions p_Actions, FileListMenu p_FileMenu, JMenu p_LaFMenu )
    {
        // This must be assigned before createMenuBar, which reads every action from m_Actions.
        m_Actions = p_Actions;
        createMenuBar(p_FileMenu, p_LaFMenu);
    }

    /**
     * Menueleiste erzeugen
     */
    private void createMenuBar ( FileListMenu p_FileMenu, JMenu p_LaFMenu )
    {
        // 1. Datei-Menu erzeugen
        m_MenuGroup_File = new JMenu(StgrResources.getText("menu.grp.File"));
        add(m_MenuGroup_File);
        m_MenuGroup_File.add(createMenuItem(m_Actions.m_NewAction)); // Neues Projekt erzeugen
        m_MenuGroup_File.add(createMenuItem(m_Actions.m_OpenAction, StgrResources.getText("menu.bar.Open"))); // oeffnen
        // The recent-files submenu is optional. Without it, Open is followed directly by Close.
        if ( p_FileMenu != null )
        {
            m_MenuGroup_File.add(p_FileMenu); // Liste mit den zuletzt benutzten Dateien
        }
        m_MenuGroup_File.add(createMenuItem(m_Actions.m_CloseAction, StgrResources.getText("menu.bar.Close"))); // schliessen
        // Ctrl+S is attached here, so the label comes from the action itself, not from the
        // resources.
        m_MenuGroup_File.add(createMenuItem(m_Actions.m_SaveAction, KeyEvent.VK_S, InputEvent.CTRL_MASK)); // speichern

        m_MenuGroup_File.add(createMenuItem(m_Actions.m_SaveAsAction, StgrResources.getText("menu.bar.SaveAs"))); // speichern unter
        m_MenuGroup_File.addSeparator();

        // SVG exportieren
        m_MenuGroup_File.add(createMenuItem(m_Actions.m_ExportAction,
                StgrResources.getMessage("menu.bar.ExportTo", "SVG"),
                StgrResources.getMessage("menu.bar.ExportToolTip", "svg"),
                Msg.EXP_SVG.name()));
        // PNG exportieren
        m_MenuGroup_File.add(createMenuItem(m_Actions.m_ExportAction,
                StgrResources.getMessage("menu.bar.ExportTo", "PNG"),
                StgrResources.getMessage("menu.bar.ExportToolTip", "png"),
                Msg.EXP_PNG.name()));
        m_MenuGroup_File.addSeparator();

        // Print settings and Print share m_PrinterAction and differ only in their Msg command.
        m_MenuGroup_File.add(createMenuItem(m_Actions.m_PrinterAction, StgrResources.getText("menu.bar.PrintSettings"), StgrResources.getText("menu.bar.PrintSetToolTip"), Msg.ACT_PRINTCFG.name())); // Druckereinstellungen
        m_MenuGroup_File.add(createMenuItem(m_Actions.m_PrinterAction, StgrResources.getText("menu.bar.Print"), StgrResources.getText("menu.bar.PrintToolTip"), Msg.ACT_PRINT.name())); // Drucken
        m_MenuGroup_File.addSeparator();

        // Alt+F4 triggers the exit action through the menu as well as through the window system.
        m_MenuGroup_File.add(createMenuItem(m_Actions.m_ExitAction, KeyEvent.VK_F4, InputEvent.ALT_MASK)); // beenden

        // 2. Strukturelemente-Menu erzeugen
        m_MenuGroup_StgrElements = new JMenu(StgrResources.getText("menu.grp.InsElm"));
        // Menus appear in the bar in the order they are added: File, Elements, Options, Help.
        add(m_MenuGroup_StgrElements);
        // Sequenz einfuegen
        m_MenuGroup_StgrElements.add(m_InsSeq = createMenuItem(m_Actions.m_InsertStgrElemAction, StgrResources.getText("menu.bar.InsSeq"), StgrResources.getText("menu.bar.InsSeqToolTip"), Msg.INS_SEQ.name()));
        // Untergraph einfuegen
        m_MenuGroup_StgrElements.add(m_InsSub = createMenuItem(m_Actions.m_InsertStgrElemAction, StgrResources.getText("menu.bar.InsSub"), StgrResources.getText("menu.bar.InsSubToolTip"), Msg.INS_SUB.name()));
        m_MenuGroup_StgrElements.addSeparator();
        // while einfuegen
        m_MenuGroup_StgrElements.add(m_InsWhile = createMenuItem(m_Actions.m_InsertStgrElemAction, StgrResources.getText("menu.bar.InsWhile"), StgrResources.getText("menu.bar.InsWhileToolTip"), Msg.INS_WHILE.name()));
        // repeat einfuegen
        m_MenuGroup_StgrElements.add(m_InsRepeat = createMenuItem(m_Actions.m_InsertStgrElemAction, StgrResources.getText("menu.bar.InsRep"), StgrResources.getText("menu.bar.InsRepToolTip"), Msg.INS_REPEAT.name()));
        m_MenuGroup_StgrElements.addSeparator();
        // if/then einfuegen
        m_MenuGroup_StgrElements.add(m_InsIf = createMenuItem(m_Actions.m_InsertStgrElemAction, StgrResources.getText("menu.bar.InsIf"), StgrResources.getText("menu.bar.InsIfToolTip"), Msg.INS_IF.name()));
        // case einfuegen
        m_MenuGroup_StgrElements.add(m_InsCase = createMenuItem(m_Actions.m_InsertStgrElemAction, StgrResources.getText("menu.bar.InsSwitch"), StgrResources.getText("menu.bar.InsSwitchToolTip"), Msg.INS_CASE.name()));
        // Verzweigungssenke einfuegen
        m_MenuGroup_StgrElements.add(m_InsTag = createMenuItem(m_Actions.m_InsertStgrElemAction, StgrResources.getText("menu.bar.InsBranch"), StgrResources.getText("menu.bar.InsBranchToolTip"), Msg.INS_TAG.name()));
        m_MenuGroup_StgrElements.addSeparator();
        // Zwischenablage (copy/paste)
        m_MenuGroup_StgrElements.add(createMenuItem(m_Actions.m_PasteAction, StgrResources.getText("menu.bar.InsClip"), StgrResources.getText("menu.bar.InsClipToolTip"), Msg.INS_CLIP.name()));
        m_MenuGroup_StgrElements.addSeparator();
        // Einfuegen abbrechen
        m_MenuGroup_StgrElements.add(m_InsCancel = createMenuItem(m_Actions.m_InsertCancelAction, StgrResources.getText("menu.bar.InsCancel"), StgrResources.getText("menu.bar.InsCancelToolTip"), Msg.INS_NONE.name()));
        // The bar starts in the no-insert state, matching updateInsertBtn(Msg.INS_NONE). Callers
        // should keep both in line by calling updateInsertBtn whenever the mode changes.
        m_InsCancel.setEnabled(false); // deaktivieren

        // 3. Optionen-Menu erzeugen
        m_MenuGroup_Options = new JMenu(StgrResources.getText("menu.grp.Options"));
        m_MenuGroup_Options.add(createMenuItem(m_Actions.m_OptionAction, StgrResources.getText("menu.bar.WholeSettings"), StgrResources.getText("menu.bar.WholeSettingsToolTip"), Msg.OPT_SETTINGS.name())); // Gesamt-Settings-Dialog
        m_MenuGroup_Options.addSeparator();

        JMenu l_PrgOptions = new JMenu(StgrResources.getText("menu.bar.GlobalSettings")); // Programmoptionen
        l_PrgOptions.setToolTipText(StgrResources.getText("menu.bar.GlobalSettingsToolTip"));
        l_PrgOptions.add(createMenuItem(m_Actions.m_OptionAction, StgrResources.getText("menu.bar.GlobalColorSettings"), StgrResources.getText("menu.bar.GlobalColorSettingsToolTip"), Msg.OPT_COLOR.name())); // Farben
        l_PrgOptions.add(createMenuItem(m_Actions.m_OptionAction, StgrResources.getText("menu.bar.GlobalFontSettings"), StgrResources.getText("menu.bar.GlobalFontSettingsToolTip"), Msg.OPT_FONT.name())); // Schriftart
        // This item is kept in a field so that updateDefaultMenu can grey it out when every
        // setting is already at its default.
        l_PrgOptions.add(m_GlobalDefault = createMenuItem(m_Actions.m_OptionAction, StgrResources.getText("menu.bar.GlobalDefaultSettings"), StgrResources.getText("menu.bar.GlobalDefaultSettingsToolTip"), Msg.OPT_DEFAULT.name())); // Standard wiederherstellen
        m_MenuGroup_Options.add(l_PrgOptions);
        m_MenuGroup_Options.addSeparator();

        JMenu l_PrjOptions = new JMenu(StgrResources.getText("menu.bar.PrjSettings")); // Projektoptionen
        l_PrjOptions.setToolTipText(StgrResources.getText("menu.bar.PrjSettingsToolTip"));
        l_PrjOptions.add(createMenuItem(m_Actions.m_OptionAction, StgrResources.getText("menu.bar.PrjColorSettings"), StgrResources.getText("menu.bar.PrjColorSettingsToolTip"), Msg.OPT_PRJCOLOR.name())); // Farben (Projekt)
        l_PrjOptions.add(createMenuItem(m_Actions.m_OptionAction, StgrResources.getText("menu.bar.PrjFontSettings"), StgrResources.getText("menu.bar.PrjFontSettingsToolTip"), Msg.OPT_PRJFONT.name())); // Schriftart (Projekt)
        // Project reset uses its own action, m_OptPrjResetAction, unlike the other option entries,
        // which share m_OptionAction.
        l_PrjOptions.add(createMenuItem(m_Actions.m_OptPrjResetAction, StgrResources.getText("menu.bar.PrjResetSettings"), StgrResources.getText("menu.bar.PrjResetSettingsToolTip"), Msg.OPT_PRJDEFAULT.name())); // Zur√ºcksetzen (Projekt)
        m_MenuGroup_Options.add(l_PrjOptions);
        m_MenuGroup_Options.addSeparator();

        // Export-Optionen
        m_MenuGroup_Options.add(createMenuItem(m_Actions.m_OptionAction, StgrResources.getText("menu.bar.ExportSettings"), StgrResources.getText("menu.bar.ExpSettingsToolTip"), Msg.OPT_EXPORT.name()));
        m_MenuGroup_Options.addSeparator();

        // Look & Feel
        if ( p_LaFMenu != null )
        {
            m_MenuGroup_Options.add(p_LaFMenu); // Auswahl des Look&Feels
        }
        m_MenuGroup_Options.addSeparator();

        // Sprache
        m_MenuGroup_Options.add(createMenuItem(m_Actions.m_OptionAction, StgrResources.getText("menu.bar.Locale"), StgrResources.getText("menu.bar.LocaleToolTip"), Msg.OPT_LOCALE.name()));

        // Options is added to the bar only after it is filled, but it still sits third, because
        // Help is added afterwards.
        add(m_MenuGroup_Options); // Optionenmenu zur Menueleiste hinzufuegen

        // 4. Hilfe-Menu erzeugen
        m_MenuGroup_Help = new JMenu(StgrResources.getText("menu.grp.Help"));
        add(m_MenuGroup_Help);
        m_MenuGroup_Help.add(createMenuItem(m_Actions.m_HelpAction, StgrResources.getText("menu.bar.HelpContents"))); // Hilfethemen
        m_MenuGroup_Help.add(createMenuItem(m_Actions.m_AboutAction, StgrResources.getText("menu.bar.HelpInfo"))); // Programminfo
    }

    /**
     * Menueintrag erzeugen
     * @param p_Action Aktion (wird direkt zugewiesen)
     * @param p_Key Acceleratortaste
     * @param p_KeyModifier Tastenmodifikation (ALT, CONTROL)
     * @return Eintrag
     */
    private JMenuItem createMenuItem ( AbstractAction p_Action, int p_Key, int p_KeyModifier )
    {
        // Menueintrag erzeugen
        JMenuItem l_Item = createMenuItem(p_Action);
        // getKeyStroke(key, modifiers) creates a key-pressed stroke, so the shortcut fires when
        // the key goes down.
        l_Item.setAccelerator(KeyStroke.getKeyStroke(p_Key, p_KeyModifier));
        return l_Item;
    }

    /**
     * Menueintrag erzeugen
     * @param p_Action Aktion (wird direkt zugewiesen)
     * @return Eintrag
     */
    private static JMenuItem createMenuItem ( AbstractAction p_Action )
    {
        // The item takes its text, icon and enabled state from the action. Disabling the action
        // therefore disables every item built from it.
        return new JMenuItem(p_Action);
    }

    /**
     * Menueintrag erzeugen
     * @param p_Action Aktion (wird direkt zugewiesen)
     * @param p_Text Beschriftung
     * @return Eintrag
     */
    private JMenuItem createMenuItem ( AbstractAction p_Action, String p_Text )
    {
        // Menueintrag erzeugen
        JMenuItem l_Item = new JMenuItem();
        // The action must be set before the text. setAction copies the action's name into the
        // item's text, so doing it the other way round would overwrite p_Text.
        l_Item.setAction(p_Action); // Listener zuweisen
        l_Item.setText(p_Text);
        return l_Item;
    }

    /**
     * Menueintrag erzeugen
     * @param p_Action Aktion (wird direkt zugewiesen)
     * @param p_Text Beschriftung
     * @param p_ToolTip ToolTip
     * @param p_Command Zusatzinformation (Action-Command)
     * @return Eintrag
     */
    public static JMenuItem createMenuItem ( AbstractAction p_Action, String p_Text, String p_ToolTip, String p_Command )
    {
        // Menueintrag erzeugen
        JMenuItem l_Item = createMenuItem(p_Action); // Listener zuweisen
        // This runs after the action is attached for the same reason: otherwise the action's name
        // would replace this label.
        l_Item.setText(p_Text);
        l_Item.setToolTipText(p_ToolTip);
        if ( p_Command != null )
        {
            // Several items share one action, for example both exports or all insert entries. The
            // listener can only tell which item was chosen from this command string. With null,
            // the item keeps the command derived from the action.
            l_Item.setActionCommand(p_Command);
        }
        return l_Item;
    }

    /**
     * Zustand der "Einfuegen"-Menueintraege von aussen nachziehen<br>
     * setzt Markierung und aktiviert/deaktiviert "Abbrechen" wenn notwendig
     * @param p_NewMode neuer Einfuegenmodus
     */
    public void updateInsertBtn ( Msg p_NewMode )
    {
        
        // MainMenu-Buttons
        m_InsSeq.setSelected(p_NewMode == Msg.INS_SEQ);
        m_InsSub.setSelected(p_NewMode == Msg.INS_SUB);

        m_InsIf.setSelected(p_NewMode == Msg.INS_IF);
        m_InsCase.setSelected(p_NewMode == Msg.INS_CASE);
        m_InsTag.setSelected(p_NewMode == Msg.INS_TAG);

        m_InsWhile.setSelected(p_NewMode == Msg.INS_WHILE);
        m_InsRepeat.setSelected(p_NewMode == Msg.INS_REPEAT);

        // Cancel is enabled for every mode except INS_NONE. That includes null and INS_CLIP, even
        // though no item here is marked for them.
        m_InsCancel.setEnabled(p_NewMode != Msg.INS_NONE);
    }

    /**
     * Zustand des "Standard"-Eintrages setzen
     * @param p_AllDefault Standard fuer alles an/ausgeschaltet
     */
    public void updateDefaultMenu ( boolean p_AllDefault )
    {
        // The item is enabled only while at least one setting differs from its default.
        m_GlobalDefault.setEnabled( !p_AllDefault );
    }

    /**
     * De-/Aktiviert die Menueleisten
     * @param p_Deactivate Groups deaktieren: true; aktivieren false
     */
    public void deactivateMenus ( boolean p_Deactivate )
    {
        // Menuegruppen deaktivieren (nur Datei, Optionen, Hilfe)
        JMenu[] l_DeactivateGroup = { m_MenuGroup_File, m_MenuGroup_Options, m_MenuGroup_Help };
        
        for ( JMenu l_Menu : l_DeactivateGroup )
        {
            // The groups are created in the constructor; this check only matters if this method
            // runs before createMenuBar has finished.
            if ( l_Menu != null )
            {
                // Only File, Options and Help are switched. The insert-elements menu is left in
                // whatever state it has, so its entries, including Cancel, keep working while the
                // other groups are off.
                l_Menu.setEnabled(!p_Deactivate);
            }
        }
    }
}
