/*
 * Builds the Swing actions and window listener used by the menus and the layer panel's popup, and
 * forwards each one to the StgrMainAppl given in the constructor. Several actions take their
 * target from the event's action command, which must match a Msg constant name. Field initializers
 * create all actions before the constructor sets m_Stgr, which is safe because m_Stgr is read only
 * when an action fires.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

import stgr.Msg;

import utilities.StgrResources;

public class StgrMainActions {

  public StgrMainActions(StgrMainAppl p_Stgr) {
    m_Stgr = p_Stgr;
  }

  protected AbstractAction m_NewAction = new NewAction();
  protected AbstractAction m_SaveAction = new SaveAction();
  protected AbstractAction m_ExitAction = new ExitAction();
  protected AbstractAction m_CloseAction = new CloseAction();
  protected AbstractAction m_SpareAction = new SpareAction();
  protected AbstractAction m_InsertStgrElemAction = new InsertStgrElemAction();
  /**
   * Built from the same class as the insert action, so it forwards its action command in the same
   * way.
   */
  protected AbstractAction m_InsertCancelAction = new InsertStgrElemAction();
  protected AbstractAction m_CutAction = new CutAction();
  protected AbstractAction m_OpenAction = new OpenAction();
  protected AbstractAction m_SaveAsAction = new SaveAsAction();
  protected AbstractAction m_ExportAction = new ExportAction();
  protected AbstractAction m_CopyAction = new CopyAction();
  protected AbstractAction m_PasteAction = new PasteAction();
  protected AbstractAction m_AboutAction = new AboutAction();
  protected AbstractAction m_OptionAction = new OptionAction();
  protected AbstractAction m_OptPrjResetAction = new OptionPrjResetAction();
  protected AbstractAction m_PrinterAction = new PrinterAction();
  protected AbstractAction m_HelpAction = new HelpAction();
  protected WindowAdapter m_WindowAdapter = new MainWindowAdapter();

  private StgrMainAppl m_Stgr;

  /**
   * Forwards only messages belonging to the same group as INS_NONE; any other message is dropped
   * silently.
   */
  public void setInsertMode(Msg p_Msg) {
    if (p_Msg.isGroup(Msg.INS_NONE.getGroup())) {
      m_Stgr.setInsertMode(p_Msg);
    }
  }

  private class NewAction extends AbstractAction {

    public NewAction() {
      putValue(AbstractAction.NAME, StgrResources.getText("action.name.New"));
      putValue(AbstractAction.SHORT_DESCRIPTION, StgrResources.getText("action.descr.New"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      m_Stgr.actionNew();
    }

  }

  private class SaveAction extends AbstractAction {

    public SaveAction() {
      putValue(AbstractAction.NAME, StgrResources.getText("action.name.Save"));
      putValue(AbstractAction.SHORT_DESCRIPTION, StgrResources.getText("action.descr.Save"));
    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      // The project popup sends CMD_PRJSAVE and gets saveProject; any other command, compared
      // ignoring case, falls back to actionSave without "save as".
      if (Msg.CMD_PRJSAVE.name().equalsIgnoreCase(p_Event.getActionCommand())) {
        m_Stgr.saveProject(false);
      } else {
        m_Stgr.actionSave(false);
      }
    }

  }

  private class SaveAsAction extends AbstractAction {

    public SaveAsAction() {
      putValue(AbstractAction.NAME, StgrResources.getText("action.name.SaveAs"));
      putValue(AbstractAction.SHORT_DESCRIPTION, StgrResources.getText("action.descr.SaveAs"));
    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      m_Stgr.actionSave(true);
    }

  }

  private class ExitAction extends AbstractAction {

    public ExitAction() {
      putValue(AbstractAction.NAME, StgrResources.getText("action.name.Exit"));
      putValue(AbstractAction.SHORT_DESCRIPTION, StgrResources.getText("action.descr.Exit"));
    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      m_Stgr.exitAppl();
    }

  }

  private class CloseAction extends AbstractAction {

    public CloseAction() {
      putValue(AbstractAction.NAME, StgrResources.getText("action.name.Close"));
      putValue(AbstractAction.SHORT_DESCRIPTION, StgrResources.getText("action.descr.Close"));
    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      m_Stgr.closeProject();
    }

  }

  private class CutAction extends AbstractAction {

    public CutAction() {
      putValue(AbstractAction.NAME, StgrResources.getText("action.name.Cut"));
      putValue(AbstractAction.SHORT_DESCRIPTION, StgrResources.getText("action.descr.Cut"));
    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      m_Stgr.actionClipboardCut();
    }

  }

  private class CopyAction extends AbstractAction {

    public CopyAction() {
      putValue(AbstractAction.NAME, StgrResources.getText("action.name.Copy"));
      putValue(AbstractAction.SHORT_DESCRIPTION, StgrResources.getText("action.descr.Copy"));
    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      m_Stgr.actionClipboardCopy();
    }

  }

  private class PasteAction extends AbstractAction {

    public PasteAction() {
      putValue(AbstractAction.NAME, StgrResources.getText("action.name.Paste"));
      putValue(AbstractAction.SHORT_DESCRIPTION, StgrResources.getText("action.descr.Paste"));
    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      m_Stgr.actionClipboardPaste(false);
    }

  }

  private class OpenAction extends AbstractAction {

    public OpenAction() {
      putValue(AbstractAction.NAME, StgrResources.getText("action.name.Open"));
      putValue(AbstractAction.SHORT_DESCRIPTION, StgrResources.getText("action.descr.Open"));
    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      m_Stgr.openStgr();
    }

  }

  private class SpareAction extends AbstractAction {

    public SpareAction() {
      putValue(AbstractAction.SHORT_DESCRIPTION, StgrResources.getText("action.descr.Spare"));
    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      // Reports the event source on standard output with an error text and does nothing more.
      System.out.println(StgrResources.getText("action.err.Spare") + p_Event.getSource());
    }

  }

  private class InsertStgrElemAction extends AbstractAction {

    public InsertStgrElemAction() {
    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      // The raw command string is passed through unchanged, so the application decides which
      // element it means.
      m_Stgr.actionInsertStgrElem(p_Event.getActionCommand());
    }

  }

  private class ExportAction extends AbstractAction {

    public ExportAction() {

    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      // Enum.valueOf is case-sensitive and throws when the command is not a Msg constant name,
      // unlike the save check above.
      Msg t_Msg = Msg.valueOf(p_Event.getActionCommand());
      m_Stgr.actionExport(t_Msg);
    }

  }

  private class AboutAction extends AbstractAction {

    public AboutAction() {

    }

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      // The dialog is shown over the application's main window.
      InfoDialog.showDlg(m_Stgr.getGUI());
    }

  }

  private class OptionAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      // The command selects the option dialog; the popup passes OPT_SCALE, OPT_PRJCOLOR,
      // OPT_PRJFONT or OPT_PRJINHERIT.
      Msg t_Msg = Msg.valueOf(p_Event.getActionCommand());
      m_Stgr.actionOption(t_Msg);
    }

  }

  private class OptionPrjResetAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      // Ignores the action command and always resets to project defaults.
      m_Stgr.actionOption(Msg.OPT_PRJDEFAULT);
    }

  }

  private class MainWindowAdapter extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
      // Closing the window goes through the same exit path as the exit action.
      m_Stgr.exitAppl();
    }

  }

  private class PrinterAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      // The command names the print operation as a Msg constant, parsed like the export and option
      // commands.
      Msg t_Msg = Msg.valueOf(p_Event.getActionCommand());
      m_Stgr.actionPrint(t_Msg);
    }

  }

  private class HelpAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent p_Event) {
      // Passes the application properties to the quick help dialog.
      QuickHelpDialog.showQuickHelp(m_Stgr.getApplProperties());
    }

  }

}
