/*
 * Triangular variant of StgrTextArea, with the triangle's top edge along the top of the component
 * and its apex at the bottom. contains limits mouse hits to the triangle, and paintComponent draws
 * the two slanted sides in the panel's line color. The apex's horizontal position comes from
 * getCenterPos, which is the owning StgrBranch's value or else the middle, so hit test and drawing
 * share one shape.
 */
package stgr;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.UIManager;

/**
 * Ein Textfeld in Dreiecksform: der Treffertest beschraenkt sich auf das Dreieck, dessen
 * Seiten als Linien gezeichnet werden.
 */
public class StgrTriangleText extends StgrTextArea {

	final int DEBUGOFFSET = 10;

	// ----------------------------------------------------------------------------------------

	public StgrTriangleText(StgrPanel p_StgrPanel) {
		super(p_StgrPanel);
	}

	// ----------------------------------------------------------------------------------------

	public StgrTriangleText(StgrPanel p_StgrPanel, int p_Margin) {
		super(p_StgrPanel, p_Margin);
	}

	// ----------------------------------------------------------------------------------------

	@Override
	public String getUIClassID() {
		return "StgrIfUI";
	}

	// ----------------------------------------------------------------------------------------

	@Override
	public void updateUI() {
		// Uses a UI registered under "StgrIfUI" in the UIManager defaults, which must be a
		// TriangleText_UI. Otherwise it installs a new TriangleText_UI.
		if (UIManager.get(this.getUIClassID()) != null) {
			setUI((TriangleText_UI) UIManager.getUI(this));
		} else {
			setUI(new TriangleText_UI());
		}
	}

	// ----------------------------------------------------------------------------------------

	@Override
	public boolean contains(int p_X, int p_Y) {
		return isInTriangle(p_X, p_Y);
	}

	// ----------------------------------------------------------------------------------------

	private boolean isInTriangle(int p_X, int p_Y) {
		// Points on or above the line from the top corner down to the apex at (XC, height-1) count
		// as inside. With width 101, height 51 and center 0.5, XC is 50: at x=25 the limit is
		// 25*50/50=25, so y=20 is inside and y=30 is not.
		Rectangle l_Rect = this.getBounds();
		float l_XC = this.getCenterPos() * (l_Rect.width - 1);
		float l_Y;
		if (p_X < l_XC) {
			l_Y = p_X * (l_Rect.height - 1) / l_XC;
		} else {
			l_Y = (l_Rect.width - 1 - p_X) * (l_Rect.height - 1) / ((l_Rect.width - 1) - l_XC);
		}
		if (l_Y >= p_Y) {
			return true;
		} else {
			return false;

		}
	}

	// ----------------------------------------------------------------------------------------

	public float getCenterPos() {
		float l_CPos = 0.5f;
		StgrPanel l_Panel = this.getStgrPanel();

		if (l_Panel instanceof StgrBranch) {
			l_CPos = ((StgrBranch) l_Panel).getCenterPos();
		}
		return l_CPos;
	}

	// ----------------------------------------------------------------------------------------

	@Override
	protected void paintComponent(Graphics p_GContext) {
		super.paintComponent(p_GContext);

		int t_CWidth = getWidth();
		int t_CHeight = getHeight();
		Graphics t_Context = p_GContext.create(); // copy instancing
		t_Context.setColor(getStgrPanel().getLineColor());
		int t_XCorner = (int) (t_CWidth * getCenterPos());
		// Each side is drawn only when it has length. A corner at 0 or at the right edge leaves
		// one side out, and the lines start at -1 so they run past the top corners.
		if (t_XCorner > 0) {
			t_Context.drawLine(-1, -1, t_XCorner, t_CHeight - 1);
		}
		if (t_XCorner < (t_CWidth - 1)) {
			t_Context.drawLine(t_XCorner, t_CHeight - 1, t_CWidth - 1, -1);
		}
		t_Context.dispose();
	}

	// ----------------------------------------------------------------------------------------

	@Override
	protected void printComponent(Graphics p_Graphic) {
		// Widens the clip one pixel to the left and top so the side lines starting at -1 also show
		// when printed.
		p_Graphic.setClip(-1, -1, getWidth() + 1, getHeight() + 1);
		super.printComponent(p_Graphic);
	}

}
