package stgr;

import javax.swing.UIManager;

/**
  * the TextArea for a StgrBranchPath panel
  */
public class StgrBranchPathText extends StgrTextArea
{
  /** added size to the debug window */
  final int DEBUGOFFSET = 10;

  public StgrBranchPathText( StgrPanel p_StgrPanel)
  { super( p_StgrPanel);
  }

  public StgrBranchPathText( StgrPanel p_StgrPanel, int p_Margin)
  { super( p_StgrPanel, p_Margin);
  }

  public String getUIClassID()
  { return "BranchPathText_UI"; 
  }
  
  public void updateUI()
  { if( UIManager.get( getUIClassID())!=null)
    { setUI( (BranchPathText_UI)UIManager.getUI(this));
    }
    else
    { setUI( new BranchPathText_UI());
    }
  }

  public boolean contains( int p_X, int p_Y)
  { // only the tilted area of the rectangle may react on moust actions
    // A point counts as inside only on or below the line y = x * angle; for example, with an angle
    // of 0.1 the point (100, 5) lies above the line and is rejected.
    if(  p_Y>=p_X*getAngel()
      && p_Y<getHeight())
    { return true;
    }
    return false;
  }

  protected float getAngel()
  { float l_Angel = 0;
    StgrPanel l_Panel = getStgrPanel();
    if( l_Panel instanceof StgrBranchPath)
    { // the angel has to be sichronised with the angel of the branch path
      l_Angel = ((StgrBranchPath)l_Panel).getAngel();
    }
    return l_Angel;
  }
}
