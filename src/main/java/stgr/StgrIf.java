/*
 * An if-element with a text component across the top and two StgrGrp groups below it, side by
 * side, with a one-pixel gap between them. The class is its own LayoutManager, and the layout
 * methods and painting skip their work while the groups or text are null. initLayout creates the
 * groups, and it must run before searchFocusOwner, writeData, readData, copyElement or
 * readOldFile, which use the groups directly. writeData stores the superclass data, then the left
 * and right labels, then the left and right group, and readData reads them back in that order.
 * Painting draws the two labels in the lower corners of the text area, a horizontal line under it
 * and a vertical divider after the left group.
 */
package stgr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import utilities.OldFileReader;
import utilities.StgrResources;

public class StgrIf extends StgrBranch implements LayoutManager
{
  final int DEBUGOFFSET = 10;

  private StgrGrp m_GrpLeft;
  private StgrGrp m_GrpRight;
  /**
   * Default labels come from the resources; readData keeps them when the stream holds an empty
   * string.
   */
  private String  m_LeftText = StgrResources.getText("stgr.if.Yes");
  private String  m_RightText = StgrResources.getText("stgr.if.No");
  /**
   * Horizontal and bottom insets that drawLeftRightText uses to keep the labels off the edges of
   * the text area.
   */
  private int     m_LRTextMarginLR = 2;
  private int     m_LRTextMarginBottom = 1;

  public StgrIf()
  {
    this(null);
  }

  public StgrIf(String p_InitalText)
  {
    super(p_InitalText);
  }

  public void setLeftRightText(String p_LeftText, String p_RightText)
  {
    m_LeftText = p_LeftText;
    m_RightText = p_RightText;
  }

  public void setLRMargin(int p_Margin)
  {
    // One value serves as both the side margin and the bottom margin.
    setLRMargin(p_Margin, p_Margin);
  }

  public void setLRMargin(int p_MarginLR, int p_MarginBottom)
  {
    m_LRTextMarginLR = p_MarginLR;
    m_LRTextMarginBottom = p_MarginBottom;
  }

  /**
   * Sets this object as its own layout manager, creates and names both groups, and adds the text
   * component after them.
   */
  public void initLayout()
  {
    this.setLayout(this);
    add( m_GrpLeft = new StgrGrp());
    add( m_GrpRight = new StgrGrp());
    m_GrpLeft.setName("If-Left");
    m_GrpRight.setName("If-Right");
    add( m_Text );
  }

  /**
   * Left group's share of the combined width, for example 60 of 200 gives 0.3. Stays 0.5 until
   * both groups exist and have a width.
   */
  public float getCenterPos()
  {
    float l_CPos = 0.5f;
    if ( m_GrpLeft != null && m_GrpRight != null && m_GrpLeft.getWidth() + m_GrpRight.getWidth() > 0 )
      l_CPos = m_GrpLeft.getWidth()*1f / (m_GrpLeft.getWidth() + m_GrpRight.getWidth());
    return l_CPos;
  }

  protected void paintComponent(Graphics p_Graphic)
  {
    super.paintComponent(p_Graphic);
    if ( m_GrpLeft != null && m_GrpRight != null )
      if ( m_Text != null )
      {
        Rectangle l_Rect = m_Text.getBounds();
        // Draws on a copy of the context so that the colour changes do not reach p_Graphic; the
        // copy is disposed at the end.
        Graphics  t_Context = p_Graphic.create();
        t_Context.setColor(getFontColor());
        drawLeftRightText(t_Context, l_Rect);
        t_Context.setColor(getLineColor());
        // The line lies one row below the text area, in the one-pixel gap that layoutContainer
        // leaves between the text and the groups, and runs from x -1 to the full width.
        t_Context.drawLine(-1,
                            l_Rect.y + l_Rect.height,
                            getWidth(),
                            l_Rect.y + l_Rect.height );
        l_Rect = m_GrpLeft.getBounds();
        // The vertical divider sits in the one-pixel column between the groups and starts one row
        // higher so that it meets the horizontal line.
        t_Context.drawLine(l_Rect.x + l_Rect.width,
                            l_Rect.y - 1,
                            l_Rect.x + l_Rect.width,
                            l_Rect.y + l_Rect.height);
        t_Context.dispose();
      }
  }

  public void drawLeftRightText(Graphics p_GContext, Rectangle p_Bounds)
  {
    FontMetrics t_Metrics = p_GContext.getFontMetrics();

    // The baseline is the bottom of the bounds minus the maximum descent and the bottom margin, so
    // descenders stay inside; for example y 0, height 20, descent 4 and margin 1 give 15.
    int l_YPos = p_Bounds.y + p_Bounds.height - t_Metrics.getMaxDescent() - m_LRTextMarginBottom;
    int l_XPos = p_Bounds.x + m_LRTextMarginLR;
    p_GContext.drawString(m_LeftText, l_XPos, l_YPos);
    l_XPos = p_Bounds.x + p_Bounds.width + 1;
    // The right label is right-aligned: bounds x 0, width 100, string width 12 and margin 2 give
    // 100 + 1 - 12 - 2 = 87.
    l_XPos = l_XPos - t_Metrics.stringWidth(m_RightText) - m_LRTextMarginLR;
    p_GContext.drawString(m_RightText, l_XPos, l_YPos);
  }

  public StgrPanel searchFocusOwner()
  {
    StgrPanel l_FOwner;

    // The element itself is checked first, then the left group and then the right one; the first
    // non-null result is returned.
    l_FOwner = super.searchFocusOwner();

    if ( l_FOwner == null )
      l_FOwner = m_GrpLeft.searchFocusOwner();
    if ( l_FOwner == null )
      l_FOwner = m_GrpRight.searchFocusOwner();

    return l_FOwner;
  }

  public void writeData(DataOutputStream p_OutS)
        throws IOException
  {
    // The order of the writes here must match the order of the reads in readData.
    super.writeData(p_OutS);

    p_OutS.writeUTF(m_LeftText);
    p_OutS.writeUTF(m_RightText);

    m_GrpLeft.writeData(p_OutS);
    m_GrpRight.writeData(p_OutS);
  }

  public void readData(DataInputStream p_InpStream, byte p_FVersion)
        throws IOException
  {

    super.readData(p_InpStream, p_FVersion);
    // The text and groups are laid out from the superclass data before the labels and groups are
    // read.
    doLayout();

    String t_Text = p_InpStream.readUTF();
    // An empty string keeps the current label.
    if ( t_Text.length() > 0 )
      m_LeftText = t_Text;
    t_Text = p_InpStream.readUTF();
    if ( t_Text.length() > 0 )
      m_RightText = t_Text;

    m_GrpLeft.readData(p_InpStream, p_FVersion);
    m_GrpRight.readData(p_InpStream, p_FVersion);
  }

  public StgrElement copyElement()
  {
    // The clone comes from super.copyElement and is cast to StgrIf, so its groups must already
    // exist before copyFrom fills them from this element's groups.
    StgrIf l_CloneIf = (StgrIf) super.copyElement();
    l_CloneIf.m_GrpLeft.copyFrom(m_GrpLeft);
    l_CloneIf.m_GrpRight.copyFrom(m_GrpRight);
    return l_CloneIf;
  }

  public void readOldFile(OldFileReader p_OldReader)
      throws IOException
  {

    super.readOldFile(p_OldReader);

    // The old format stores a float here; it is read and dropped so that the stream stays aligned
    // for the groups.
    p_OldReader.readFloat();

    m_GrpLeft.readOldFile(p_OldReader);
    m_GrpRight.readOldFile(p_OldReader);
  }

  /**
   * Both methods are no-ops because layoutContainer works from the fields and not from registered
   * components.
   */
  public void addLayoutComponent(String name, Component comp){}
  public void removeLayoutComponent(Component comp){}

  public Dimension preferredLayoutSize(Container p_Parent)
  {
    // The result has a floor of 40 x 40. Text 30x15, left 50x40 and right 20x60 give width max(40,
    // 30, 50+1+20) = 71 and height max(40, 15+1+60) = 76.
    Dimension l_Pref = new Dimension(40, 40);

    if ( m_GrpLeft != null && m_GrpRight != null && m_Text != null )
    {
      Dimension t_Left = m_GrpLeft.getPreferredSize();
      Dimension t_Right = m_GrpRight.getPreferredSize();
      Dimension t_Text  = m_Text.getPreferredSize();
      l_Pref.width = Math.max(l_Pref.width, t_Text.width );
      l_Pref.width = Math.max(l_Pref.width, t_Left.width+1+t_Right.width);
      l_Pref.height = Math.max(l_Pref.height, t_Text.height+1
                               + Math.max(t_Left.height, t_Right.height));
    }
    return l_Pref;
  }

  public Dimension minimumLayoutSize(Container p_Parent)
  {
    // Uses the same arithmetic as preferredLayoutSize, but with the minimum sizes.
    Dimension l_Min = new Dimension(40, 40);

    if ( m_GrpLeft != null && m_GrpRight != null && m_Text != null )
    {
      Dimension t_Left = m_GrpLeft.getMinimumSize();
      Dimension t_Right = m_GrpRight.getMinimumSize();
      Dimension t_Text  = m_Text.getMinimumSize();
      l_Min.width = Math.max(l_Min.width, t_Text.width );
      l_Min.width = Math.max(l_Min.width, t_Left.width+1+t_Right.width);
      l_Min.height = Math.max(l_Min.height, t_Text.height+1
                               + Math.max(t_Left.height, t_Right.height));
    }
    return l_Min;
  }

  public void layoutContainer(Container p_Parent)
  {
    if ( m_GrpLeft != null && m_GrpRight != null && m_Text != null )
    {
      // The split uses the groups' minimum sizes, not their preferred sizes.
      Dimension t_Left = m_GrpLeft.getMinimumSize();
      Dimension t_Right = m_GrpRight.getMinimumSize();

      Insets l_Insets = getInsets();
      int l_Width = getWidth() - (l_Insets.left + l_Insets.right);
      int l_Height = getHeight() - (l_Insets.top + l_Insets.bottom);
      int l_XPos = l_Insets.left;
      int l_YPos = l_Insets.top;
      int t_Height = m_Text.getMinimumSize().height;

      m_Text.setBounds(l_XPos, l_YPos, l_Width, t_Height);

      l_YPos += t_Height+1;
      // The width is shared in proportion to the minimum widths: width 201, left 60 and right 140
      // give 201*60/201 = 60. The +1 keeps the divisor above zero when both widths are 0.
      int t_Width = l_Width * t_Left.width/(t_Left.width + t_Right.width+1);
      // When only the left group is empty it keeps just its minimum width; when only the right one
      // is empty, the right keeps its minimum width and the left takes the rest.
      if ( m_GrpLeft.isEmpty() && !m_GrpRight.isEmpty() )
        t_Width = t_Left.width;
      else if ( !m_GrpLeft.isEmpty() && m_GrpRight.isEmpty() )
        t_Width = l_Width - t_Right.width - 1;

      m_GrpLeft.setBounds(l_XPos, l_YPos, t_Width, l_Height-t_Height-1 );
      // The right group starts after the one-pixel divider and takes the remaining width.
      m_GrpRight.setBounds(l_XPos+t_Width+1, l_YPos, l_Width-t_Width-1, l_Height-t_Height-1 );

      m_Text.repaint();
    }
  }
}
