/*
 * Classifies every installed font family on a background thread while a ProgressMonitor shows the
 * progress and the current name. A family counts as a text font when it can display all of
 * FontList.HASCHARS, and a text font counts as monospaced when 'm' and 'i' have equal width at 12
 * points. When the run finishes without being cancelled, done stores both lists in FontList's
 * static fields and tells the chooser to pick its smallest filter list. Cancelling the dialog
 * cancels the worker, and then neither list is published.
 */
package utilities;

import java.awt.Component;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;

class FontListWorker extends SwingWorker<Void, String> implements PropertyChangeListener {

	private Component m_Parent;
	private StgrFontChooser m_Chooser;
	private ProgressMonitor m_Dlg;

	private ArrayList<String> m_TextList = new ArrayList<String>();
	private ArrayList<String> m_MonoList = new ArrayList<String>();

	public FontListWorker(Component p_Parent, StgrFontChooser p_Chooser) {
		m_Parent = p_Parent;
		m_Chooser = p_Chooser;

		m_Dlg = new ProgressMonitor(m_Parent, StgrResources.getText("font.dlg.progress.Msg"), "", 0, 100);
		m_Dlg.setMillisToDecideToPopup(100);
		m_Dlg.setMillisToPopup(200);

		// Listens to its own property changes so that setProgress values reach the monitor.
		addPropertyChangeListener(this);
	}

	@Override
	protected Void doInBackground() throws Exception {
		String[] l_NameList = FontList.getFontFamilyNames();

		int l_Count = 0;
		int l_Max = l_NameList.length;
		String t_Family;
		Font t_Font;
		int t_CharCount;
		double t_WidthM;
		double t_WidthI;
		// A context with no transform, antialiasing or fractional metrics, so widths are measured
		// the same way for every font.
		FontRenderContext l_Kontext = new FontRenderContext(null, false, false);

		for (l_Count = 0; (l_Count < l_Max) && !this.isCancelled(); l_Count++) {
			t_Family = l_NameList[l_Count];
			t_Font = new Font(t_Family, Font.PLAIN, 12);
			t_CharCount = t_Font.getNumGlyphs();
			if (t_Font.canDisplayUpTo(FontList.HASCHARS) == -1) {
				m_TextList.add(t_Family);

				// Fonts with more glyphs than MAXFONTCHARS are never tested for monospacing.
				if (t_CharCount <= FontList.MAXFONTCHARS) {
					t_WidthM = t_Font.getStringBounds("m", l_Kontext).getWidth();
					t_WidthI = t_Font.getStringBounds("i", l_Kontext).getWidth();
					if (t_WidthM == t_WidthI) {
						m_MonoList.add(t_Family);
					}
				}
			}
			// Percentage of families handled: with 250 families the 125th (l_Count 124) gives 50.
			setProgress(100 * (l_Count + 1) / l_Max);
			publish(t_Family);

			// The monitor is polled once per family; the loop condition then ends the scan.
			if (m_Dlg.isCanceled()) this.cancel(true);
		}

		return null;
	}


	public void done() {
		if (!this.isCancelled()) {
			FontList.setTextFontNames(m_TextList.toArray(new String[m_TextList.size()]));
			FontList.setMonoTextFontNames(m_MonoList.toArray(new String[m_MonoList.size()]));
			if (m_Chooser != null) {
				m_Chooser.selectSmallestFilterList();
			}
		}
	}


	protected void process(List<String> p_Status) {
		// Published names arrive in batches, and only the newest one is shown.
		m_Dlg.setNote(StgrResources.getMessage("font.dlg.progress.Note", p_Status.get(p_Status.size() - 1)));
	}


	public void propertyChange(PropertyChangeEvent p_Event) {
		if ("progress" == p_Event.getPropertyName()) {
			int progress = (Integer) p_Event.getNewValue();
			m_Dlg.setProgress(progress);
		}
	}

} // class FontListWorker
