/*
 * A multi-way branch: a text component across the top and StgrBranchPath columns below it, side by
 * side, each separated by one pixel. The constructor appends the default-else path last, after the
 * case paths. As its own LayoutManager it shifts each path down by getDy of its x position, so
 * that the path tops follow a slope from the top-left corner to the text height plus one at the
 * right edge; paintComponent draws the separators starting on that slope. Paths added by
 * insertion, clipboard paste, removal and both file readers go through insertStgrElement, which
 * keeps index 0 ahead of them and sends STG_CHANGED. Paths are written and read in component
 * order.
 */
package stgr;

import clipBoard.StgrClipboard;

import gui.Config;
import gui.StgrMainAppl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.Transient;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import utilities.OldFileReader;
import utilities.PropertyName;

public class StgrMultiBranch extends StgrBranch
                             implements LayoutManager
{
  final int DEBUGOFFSET = 1;

  public StgrMultiBranch()
  {
    this(null);
  }

  public StgrMultiBranch(String p_InitalText)
  {
    this(p_InitalText, Config.INITCASECOUNT);
  }

  /**
   * p_AnzDefault 3 gives paths named from the case property plus "_A" and "_B", then one path
   * named from the else property. Names are filled only when the initial text is not empty, and a
   * count of 0 or less adds no paths. m_Text must already be set by the superclass constructor.
   */
  public StgrMultiBranch(String p_InitalText, int p_AnzDefault)
  {
    super(p_InitalText);
    if ( p_AnzDefault > 0 )
    {
      boolean t_DefText = (m_Text.getText().length() > 0);
      char t_AddChar = 'A';
      for ( ; p_AnzDefault > 1 ; p_AnzDefault-- )
      {
        add( new StgrBranchPath(t_DefText
                                ? StgrMainAppl.s_Appl.getApplProperties().getProperty(PropertyName.DEFTEXT_CASE.m_Key)
                                    + "_" + t_AddChar
                                : "") );
        t_AddChar++;
      }
      add( new StgrBranchPath(t_DefText
                              ? StgrMainAppl.s_Appl.getApplProperties().getProperty(PropertyName.DEFTEXT_CASEELSE.m_Key)
                              : "") );
    }
  }

  public void initLayout()
  {
    this.setLayout(this);
    add( m_Text );
  }

  public float getCenterPos()
  {
    // Fixed at 1, with no width-based ratio as StgrIf computes.
    return  1F;
  }

  protected void paintComponent(Graphics p_Graphic)
  {
    super.paintComponent(p_Graphic);

    if ( m_Text != null )
    {
      int t_Height = getBounds().height;
      Graphics  t_Context = p_Graphic.create();
      t_Context.setColor(getLineColor());
      int l_XPos = 0;
      StgrBranchPath[] l_Path = getPathElements();
      // A separator is drawn at the right edge of each path except the last, from the slope height
      // at that x down to the bottom.
      for ( int l_Idx = 0; l_Idx < l_Path.length-1 ; l_Idx++)
      {
        l_XPos = l_Path[l_Idx].getX() + l_Path[l_Idx].getWidth();
        t_Context.drawLine(l_XPos, getDy(l_XPos), l_XPos, t_Height);
      }
    }
  }

  /**
   * Text height 19 (so 20 with the extra pixel), width 200 and p_Dx 50 give 50*20/200 = 5. The
   * result is 0 when there is no text or the width is 0, which avoids dividing by zero.
   */
  private int getDy(int p_Dx)
  {
    int l_Dy = 0;
    int t_Width = getBounds().width;
    if ( m_Text != null && t_Width > 0 )
    {

      int t_Height = m_Text.getBounds().height + 1;
      l_Dy = p_Dx * t_Height / t_Width;
    }
    return  l_Dy;
  }

  protected float getAngel()
  {
    // Measuring the slope over 10000 pixels limits integer truncation: height 20 over width 200
    // gives getDy 1000 and so 0.1.
    final int t_MaxWidth = 10*1000;

    return getDy(t_MaxWidth) / (t_MaxWidth*1F);
  }

  public boolean insertNewPath(StgrElement p_AtPosStgr, boolean p_After, boolean p_WithDefaultText)
  {
    StgrBranchPath l_InsertStgr = null;

    // Only an INS_TAG insert message creates a new path. INS_NONE does nothing, and any other
    // message prints an error. The method returns true only when a path was created.
    if ( getLastInsertMsg() != Msg.INS_NONE )
    {
      int l_Pos = getComponentZOrder(p_AtPosStgr);
      // The new path goes at the reference element's z-order index, or one past it when p_After is
      // set.
      l_Pos += (p_After ? 1 : 0);
      if ( getLastInsertMsg() == Msg.INS_TAG )
      {
        l_InsertStgr = new StgrBranchPath( p_WithDefaultText
          ? StgrMainAppl.s_Appl.getApplProperties().getProperty(PropertyName.DEFTEXT_CASE.m_Key)
          : "" );
        insertStgrElement(l_InsertStgr, l_Pos);
        sendToFrame(Msg.INS_NEWELEM, l_InsertStgr);
      }
      else
        System.err.println("StgrMultiBranch: gewünschtes Stgr-Element <" + getLastInsertMsg().name()
                            + "> kann nicht eingefügt werden");
    }
    if ( l_InsertStgr != null )
      return true;
    else
      return false;
  }

  protected void handleInsertFromClipboard(StgrElement p_RefElem, byte p_MousePos, MouseEvent p_MEvent)
  {
    // In insert-tag state, only a StgrBranchPath at the top of the clipboard is pasted, and other
    // elements are ignored. Holding Ctrl sends INS_CLIPRETR instead of INS_DONE. Outside that
    // state the generic insertFromClipboard handles the paste.
    if ( m_LState.isInsertTag() )
    {
      // mouse positions MOUSE_LEFT and MOUSE_RIGHT insert before resp. after the reference
      // element
      if ( p_MousePos == MOUSE_LEFT ||
           p_MousePos == MOUSE_RIGHT )
      {
        int l_Pos = getComponentZOrder(p_RefElem);
        l_Pos += ( p_MousePos == MOUSE_RIGHT ? 1 : 0);
        StgrElement l_Element;
        StgrClipboard l_Clipboard = getClipboard4Msg();
        if ( l_Clipboard != null )
        {
          l_Element = l_Clipboard.getTopElement();
          if ( l_Element != null && l_Element instanceof StgrBranchPath )
          {
            insertStgrElement( (StgrBranchPath) l_Element, l_Pos);
            l_Clipboard.clearTop();
            if ( (p_MEvent.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0 )
              sendToFrame(Msg.INS_DONE, this);
            else
              sendToFrame(Msg.INS_CLIPRETR, this);
          }
        }
      }
      else
        System.err.println("StgrBranchPath#insertFromClipBoard : ungültige Einfügeposition!");
    }
    else
      insertFromClipboard(p_MEvent);
  }

  private void insertStgrElement(StgrBranchPath p_Stgr, int p_Pos)
  {
    // Positions below 1, except -1, move to 1 so that the component at index 0 stays first.
    // Positions at or past the component count become -1, which makes add append.
    if ( p_Pos < 1 && p_Pos != -1 )
      p_Pos = 1;
    if ( p_Pos >= getComponentCount() )
      p_Pos = -1;
    p_Stgr.getPreferredSize();
    // The new path's children receive the current insert message before the path is added.
    p_Stgr.sendToChilds(getLastInsertMsg(), this);
    add(p_Stgr, p_Pos);
    p_Stgr.revalidate();
    sendToFrame(Msg.STG_CHANGED, this);
  }

  public void removeStgrElement(StgrElement p_Stgr)
  {
    remove(p_Stgr);
    // Removing the last path adds a new else path, so at least one path always remains.
    if ( getPathCount() == 0 )
    {
      insertStgrElement( new StgrBranchPath(StgrMainAppl.s_Appl.getApplProperties().getProperty(PropertyName.DEFTEXT_CASEELSE.m_Key)),
                         1);
    }

    revalidate();
    repaint();
    sendToFrame(Msg.STG_CHANGED, this);
  }

  private Dimension getMinPathDim()
  {
    return getMinPathDim(null);
  }

  /**
   * The returned width is the sum of the path minimum widths plus one pixel between neighbours.
   * Height includes each path's slope offset. p_EmptyMinPath receives the pixels between the paths
   * plus the minimum widths of the empty paths, which is the part layout never stretches.
   */
  private Dimension getMinPathDim(Dimension p_EmptyMinPath)
  {
    Dimension l_Dim = new Dimension();
    int l_EmptyWidth = 0;
    Component l_Comp;
    Dimension l_Min;
    int l_Count = getComponentCount();
    for ( int l_Idx = 0; l_Idx < l_Count ; l_Idx++)
    {
      l_Comp = getComponent(l_Idx);
      if ( l_Comp instanceof StgrBranchPath )
      {
        l_Min = l_Comp.getMinimumSize();
        // The height includes each path's slope offset at its current x position, so it reflects
        // the last layout.
        l_Dim.height = Math.max(l_Dim.height, l_Min.height+getDy(l_Comp.getX()));
        // A pixel is added only between neighbours, and it counts as part of the width that is
        // never stretched.
        if ( l_Dim.width != 0 )
        {
          l_Dim.width++;
          l_EmptyWidth++;
        }
        l_Dim.width += l_Min.width;
        if ( ((StgrBranchPath)l_Comp).isEmpty() )
          l_EmptyWidth += l_Min.width;
      }
    }
    if ( p_EmptyMinPath != null )
      p_EmptyMinPath.setSize( l_EmptyWidth, l_Dim.height );

    return l_Dim;
  }

  private int getPathCount()
  {
    int l_PCount = 0;
    Component l_Comp;
    int l_Count = getComponentCount();
    for ( int l_Idx = 0; l_Idx < l_Count ; l_Idx++)
    {
      l_Comp = getComponent(l_Idx);
      if ( l_Comp instanceof StgrBranchPath )
        l_PCount++;
    }

    return  l_PCount;
  }

  private StgrBranchPath[] getPathElements()
  {
    int l_PCount = 0;
    Component l_Comp;
    int l_Count = getComponentCount();
    // The first pass fills an array sized for all components, and the second pass trims it to the
    // paths, keeping component order.
    StgrBranchPath[] t_Elements = new StgrBranchPath[ l_Count ];
    for ( int l_Idx = 0; l_Idx < l_Count ; l_Idx++)
    {
      l_Comp = getComponent(l_Idx);
      if ( l_Comp instanceof StgrBranchPath )
      {
        t_Elements[l_PCount] = (StgrBranchPath) l_Comp;
        l_PCount++;
      }
    }

    StgrBranchPath[] l_Elements = new StgrBranchPath[ l_PCount ];
    for ( int l_Idx = 0; l_Idx < l_PCount ; l_Idx++)
    {
      l_Elements[l_Idx] = t_Elements[l_Idx];
    }

    return  l_Elements;
  }

  public StgrPanel searchFocusOwner()
  {
    StgrPanel l_FOwner;

    l_FOwner = super.searchFocusOwner();

    StgrBranchPath[] l_Path = getPathElements();
    int l_Idx = 0;
    // Paths are searched in order after the element itself, stopping at the first non-null result.
    while ( l_Idx < l_Path.length && l_FOwner == null )
    {
      l_FOwner = l_Path[l_Idx].searchFocusOwner();
      l_Idx++;
    }

    return l_FOwner;
  }

  public void writeData(DataOutputStream p_OutS)
        throws IOException
  {
    super.writeData(p_OutS);
    int l_Count = getPathCount();
    // The count is stored in one byte and capped at 255, and readData reads it as an unsigned
    // byte.
    if ( l_Count > 0xFF )
      l_Count = 0xFF;
    p_OutS.writeByte(l_Count);
    StgrBranchPath[] l_Elements = getPathElements();
    for ( int l_Idx = 0; l_Idx < l_Elements.length ; l_Idx++)
    {
      StgrBranchPath l_Path = l_Elements[l_Idx];
      l_Path.writeData(p_OutS);
    }

  }

  public void readData(DataInputStream p_InpStream, byte p_FVersion)
        throws IOException
  {
    super.readData(p_InpStream, p_FVersion);

    // Every path record starts with ID byte STGRCASE and its text, followed by the path's own data.
    for (   int l_Count = p_InpStream.readUnsignedByte();
            l_Count > 0;
            l_Count-- )
    {
      byte l_ID = p_InpStream.readByte();
      // Any other ID ends the read with an IOException.
      if ( l_ID == STGRCASE )
      {
        String l_Text = p_InpStream.readUTF();
        StgrBranchPath l_Stgr = new StgrBranchPath(l_Text);
        // Each path is appended with -1 before its own data is read.
        insertStgrElement(l_Stgr, -1);
        l_Stgr.readData(p_InpStream, p_FVersion);
      }
      else
      {
        throw new IOException("falsche Element-ID <$" + Integer.toHexString(l_ID) +
                              "> als Zweig der Mehrfachverzweigung aus File gelesen!");
      }
    }
  }

  public StgrElement copyElement()
  {
    StgrMultiBranch l_CloneMultiBranch = (StgrMultiBranch) super.copyElement();
    StgrBranchPath[] l_Path = getPathElements();
    // Path copies are added with add rather than insertStgrElement, so no insert or change
    // messages are sent.
    for ( int l_Idx = 0; l_Idx < l_Path.length; l_Idx++)
      l_CloneMultiBranch.add(l_Path[l_Idx].copyElement());

    return l_CloneMultiBranch;
  }

  public void readOldFile(OldFileReader p_OldReader)
      throws IOException
  {
    super.readOldFile(p_OldReader);

    // The old format wraps the paths in list start and end markers. Each entry is its text
    // followed by its data, and each path reads its data before it is inserted.
    if ( p_OldReader.readListStart() )
    {
      while ( !p_OldReader.readListEnd() )
      {
        String l_Text = p_OldReader.readString();
        StgrBranchPath l_Stgr = new StgrBranchPath(l_Text);
        l_Stgr.readOldFile(p_OldReader);
        insertStgrElement(l_Stgr, -1);
      }
    }
    else
      throw new IOException("falsches Fileformat in Mehrfachverzweigung!");
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
  }

  @Transient
  public Dimension getMinimumSize()
  {
    return super.getMinimumSize();
  }

  public Dimension preferredLayoutSize(Container p_Parent)
  {
    // The floor is 40 x 50. The text height replaces the floor height rather than being compared
    // with it, then the sum of the paths' minimum sizes is applied as a floor for both dimensions.
    Dimension l_Pref = new Dimension(4*10, 5*10);
    if ( m_Text != null )
    {
      l_Pref.width = Math.max(l_Pref.width, m_Text.getPreferredSize().width);
      l_Pref.height = m_Text.getPreferredSize().height;
    }
    Dimension l_PathDim = getMinPathDim();
    l_Pref.width = Math.max(l_Pref.width, l_PathDim.width);
    l_Pref.height = Math.max(l_Pref.height, l_PathDim.height);

    return  l_Pref;
  }

  public Dimension minimumLayoutSize(Container p_Parent)
  {
    Dimension l_Min = new Dimension(4*10, 5*10);
    if ( m_Text != null )
    {
      l_Min.width = Math.max(l_Min.width, m_Text.getMinimumSize().width);
      l_Min.height = m_Text.getMinimumSize().height;
    }
    Dimension l_PathDim = getMinPathDim();
    l_Min.width = Math.max(l_Min.width, l_PathDim.width);
    l_Min.height = Math.max(l_Min.height, l_PathDim.height);

    return  l_Min;
  }

  public void layoutContainer(Container p_Parent)
  {
    if ( m_Text != null )
    {
      Insets l_Insets = getInsets();
      int l_Width = getWidth() - (l_Insets.left + l_Insets.right);
      int l_Height = getHeight() - (l_Insets.top + l_Insets.bottom);
      int l_XPos = l_Insets.left;
      int l_YPos = l_Insets.top;
      int l_THeight = m_Text.getMinimumSize().height;

      m_Text.setBounds(l_XPos, l_YPos, l_Width, l_THeight);

      Dimension t_EmptyMin = new Dimension();
      Dimension t_MinPathDim = getMinPathDim(t_EmptyMin);
      // Only the width of the non-empty paths is stretched. Width 300 with minimum widths 50, 40
      // (empty) and 60 gives a total of 152, of which 42 is fixed (two gaps plus 40), so the
      // factor is (300-42)/(152-42) ≈ 2.345.
      double l_Stretch = (l_Width - t_EmptyMin.width)*1./(t_MinPathDim.width - t_EmptyMin.width);
      StgrBranchPath[] l_Path = getPathElements();
      for ( int l_Idx = 0; l_Idx < l_Path.length; l_Idx++)
      {
        int t_Width = l_Path[l_Idx].getMinimumSize().width;
        if ( !l_Path[l_Idx].isEmpty() )
          t_Width = (int)(t_Width*l_Stretch + 0.5);
        // The last path takes whatever is left, so rounding leaves no gap: 300 - (117+1+40+1) =
        // 141.
        if ( l_Idx == (l_Path.length-1) )
          t_Width = l_Width - l_XPos;
        // Each path is moved down by the slope at its left edge and shortened by the same amount,
        // so all bottoms line up.
        int l_Dy = getDy(l_XPos);
        l_Path[l_Idx].setBounds(  l_XPos,
                                  l_YPos+l_Dy,
                                  t_Width,
                                  l_Height-l_Dy);
        // Invalidating marks the path for a new layout of its own children at its new size.
        l_Path[l_Idx].invalidate();
        l_XPos = l_XPos + t_Width + 1;
      }
    }
  }
}
