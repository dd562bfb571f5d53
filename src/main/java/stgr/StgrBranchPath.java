package stgr;

import gui.Config;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.Transient;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import utilities.OldFileReader;

/**
  * Branch-Track Element the element for the sub-branch construction with a text area
  */
public class StgrBranchPath extends StgrElement implements LayoutManager
{
  /** added size to the debug window */
  final int DEBUGOFFSET = 1;
  /** basic width for the path */
  final int MINW        = 50;

  /** group panel with the tracks */
  private StgrGrp m_GrpPanel;

  public StgrBranchPath()
  { this(null);
  }

  public StgrBranchPath(String p_InitalText)
  { super(p_InitalText);
  }

  public void initTextArea()
  { m_Text = new StgrBranchPathText( this, Config.SE_TEXTMARGIN);
    m_Text.setFocusTraversalKeysEnabled(false);
    m_Text.setMinWidth(MINW);
  }

  public void initLayout()
  { setLayout( this);
    add( m_Text);
    add( m_GrpPanel = new StgrGrp());
  }

  protected void paintComponent( Graphics p_Graphic)
  { super.paintComponent( p_Graphic);
    if( m_Text!=null)
    {  // draw horizontal line height of the text area
       Rectangle l_Rect = m_Text.getBounds();
       Graphics t_Context = p_Graphic.create();
       t_Context.setColor( getLineColor());
       t_Context.drawLine( -1, l_Rect.height, getWidth(), l_Rect.height);
       t_Context.dispose();
    }

    // mark the insert position on the left or right border
    switch( m_MousePos)
    {  case MOUSE_LEFT:  p_Graphic.fillRect( 0,             0,      INS_RAND, getHeight());
                break;
       // The right marker starts at getDy(), below where the sloped edge meets the right border.
       case MOUSE_RIGHT:  p_Graphic.fillRect( getWidth()-INS_RAND, getDy(), INS_RAND, getHeight()-getDy());
                break;
    }
  }

  protected float getAngel()
  { float l_Angel = 0.1F;
    Container l_Parent = getParent();
    // Outside a multi-branch the fixed slope of 0.1 is used, so the drop is a tenth of the width.
    if(l_Parent instanceof StgrMultiBranch)
    { // the angel has to be sichronised with the angel of the multi-branch
      l_Angel = ((StgrMultiBranch)l_Parent).getAngel();
    }
    return l_Angel;
  }

  private int getDy()
  { return (int) (getWidth()*getAngel());
  }

  /** calculates the minimum height of the text area if a given with is set
    * @param p_Width component width
    */
  protected int getMinTextHeight( int p_Width)
  { int l_TriangleHeight = (int)(p_Width*getAngel());
    int l_TextHeight     = m_Text.getMinimumSize().height;
    return Math.max( l_TriangleHeight, l_TextHeight);
  }

  protected boolean checkInsertPos( Point p_Pos)
  { boolean l_Found = false;
    // Points more than INS_RAND pixels from the top and bottom edges cannot be a parent insert
    // position, so any pending parent marker is cleared.
    if( p_Pos.y>=INS_RAND && p_Pos.y<getHeight()-INS_RAND)
    { cancelParentInsertPos();
    }
    else
    { l_Found = processParentInsertPos( p_Pos);
    }
    // The right border only counts below the slope drop, which matches the strip painted for
    // MOUSE_RIGHT starting at getDy().
    if (   m_LState.isInsertTag()
        && l_Found==false
        &&  (   p_Pos.x<INS_RAND
             || (p_Pos.x>=getWidth()-INS_RAND && p_Pos.y>getDy())))
    { if( p_Pos.x<INS_RAND)
      { setMousePos( MOUSE_LEFT);
      }
      else
      { setMousePos( MOUSE_RIGHT);
      }
      l_Found = true;
    }
    else
    { setMousePos( MOUSE_NONE);
    }
    return l_Found;
  }

  protected void insertFromClipboard( MouseEvent p_MEvent)
  // inserts from the clip-board
  { if( getParent() instanceof StgrMultiBranch)
    { // on a free plassed of a group carry out the insert
      StgrMultiBranch l_Grp = (StgrMultiBranch)getParent();
      l_Grp.handleInsertFromClipboard( this, m_MousePos, p_MEvent);
    }
  }

  protected boolean handleInsertNewElement( MouseEvent p_MEvent)
  { boolean l_Done      = false;
    // Holding Shift suppresses the default text for the new path.
    boolean t_DefText   = (p_MEvent.getModifiersEx()&MouseEvent.SHIFT_DOWN_MASK)==0;
    if( getParent() instanceof StgrMultiBranch)
    { StgrMultiBranch l_Grp = (StgrMultiBranch)getParent();
      l_Done = true;
      switch( m_MousePos)
      { case MOUSE_LEFT:   l_Grp.insertNewPath( this, false, t_DefText);
                  break;
        case MOUSE_RIGHT:   l_Grp.insertNewPath( this, true,  t_DefText);
                  break;
        // Other positions are passed to the group, which decides whether anything was inserted.
        default:  l_Done = l_Grp.handleInsertNewElement( p_MEvent);
      }
    }
    return l_Done;
  }

  public void removeThis()
  { if( getParent() instanceof StgrMultiBranch)
    { sendToChilds( Msg.CMD_CLRSET, this);
      StgrMultiBranch l_Grp = (StgrMultiBranch)getParent();
      // Entfernen des Elements im Multibranchface
      l_Grp.removeStgrElement( this);
    }
  }

  public StgrPanel searchFocusOwner()
  // search for a child responceble for the board
  { StgrPanel l_FOwner = super.searchFocusOwner();
    if( l_FOwner==null)
    { l_FOwner = m_GrpPanel.searchFocusOwner();
    }
    return l_FOwner;
  }

  public void writeData( DataOutputStream p_OutS) throws IOException
  { super.writeData( p_OutS);
    // The group panel data follows the element's own data, and readData must keep the same order.
    m_GrpPanel.writeData( p_OutS);
  }

  public void readData( DataInputStream p_InpStream, byte p_FVersion)
  throws IOException
  { super.readData( p_InpStream, p_FVersion);
    m_GrpPanel.readData( p_InpStream, p_FVersion);
  }

  /** makes a full copy of the element and its group panel
    * @return cloned object
    */
  public StgrElement copyElement()
  { StgrBranchPath l_CloneBranchPath = (StgrBranchPath)super.copyElement();
    // The clone must already have its own group panel, and this copies this panel's content into
    // it.
    l_CloneBranchPath.m_GrpPanel.copyFrom( m_GrpPanel);
    return l_CloneBranchPath;
  }

  protected boolean isEmpty()
  { return m_GrpPanel.isEmpty();
  }

  public void readOldFile( OldFileReader p_OldReader) throws IOException
  { super.readOldFile( p_OldReader);
    m_GrpPanel.readOldFile( p_OldReader);
  }

  @Transient
  public Dimension getMinimumSize()
  { return super.getMinimumSize();
  }

  // LayoutManager
  public void addLayoutComponent( String name, Component comp) 
  {  // no actions
  }
  
  public void removeLayoutComponent( Component comp)
  { 
    // no actions
  }
  
  public Dimension preferredLayoutSize( Container p_Parent)
  { Dimension l_Pref = new Dimension( 40, 50);
    if( m_Text!=null && m_GrpPanel!=null)
    { l_Pref.width = Math.max( l_Pref.width, m_Text.getPreferredSize().width);
      l_Pref.width = Math.max( l_Pref.width, m_GrpPanel.getPreferredSize().width);
      int t_TextHeight = Math.max( getMinTextHeight( l_Pref.width), m_Text.getPreferredSize().height);
      // The 1 is the separator pixel between the text and the group panel, the same as in
      // layoutContainer.
      l_Pref.height = Math.max( l_Pref.height, t_TextHeight+1+m_GrpPanel.getPreferredSize().height);
    }
    return l_Pref;
  }

  public Dimension minimumLayoutSize( Container p_Parent)
  { Dimension l_Min = new Dimension( 40, 40);
    if( m_Text!=null && m_GrpPanel!=null)
    { l_Min.width  = Math.max( l_Min.width, m_Text.getMinimumSize().width);
      l_Min.width  = Math.max( l_Min.width, m_GrpPanel.getMinimumSize().width);
      // The text height is taken at the minimum width because the slope drop grows with the width.
      l_Min.height = Math.max( l_Min.height, getMinTextHeight( l_Min.width)+1+m_GrpPanel.getMinimumSize().height);
    }
    return l_Min;
  }

  public void layoutContainer( Container p_Parent)
  { if( m_Text!=null && m_GrpPanel!=null)
    { Insets l_Insets = getInsets();
      int l_Width  = getWidth()  - (l_Insets.left + l_Insets.right);
      int l_Height = getHeight() - (l_Insets.top + l_Insets.bottom);
      
      int l_XPos = l_Insets.left;
      int l_YPos = l_Insets.top;
      
      // The text height is the larger of the slope drop over the full width and the text's minimum
      // height, so the sloped line never cuts into the group panel; for example, a width of 200 at
      // the default angle of 0.1 gives at least 20 pixels.
      int t_Height = getMinTextHeight( l_Width);

      m_Text.setBounds( l_XPos, l_YPos, l_Width, t_Height);
      // The extra pixel keeps the gap where paintComponent draws the horizontal line at the text
      // height.
      l_YPos += t_Height + 1; 
      // l_YPos already includes the top inset, which is added back to the inner height.
      m_GrpPanel.setBounds( l_XPos, l_YPos, l_Width, l_Height+l_Insets.top-l_YPos);
    }
  }

}
