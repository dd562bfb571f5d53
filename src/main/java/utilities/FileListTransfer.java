/*
 * Wraps a single file as a Transferable for clipboard or drag-and-drop, offering it only in the
 * standard Java file list flavor.
 */
package utilities;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class FileListTransfer implements Transferable{
    final List<File> m_Files = new ArrayList<File>();

    public FileListTransfer(String p_FilePath){
        m_Files.add(new File(p_FilePath));
    }

    public FileListTransfer(File p_File){
        m_Files.add(p_File);
    }

    public Object getTransferData(DataFlavor p_Flavor)
            throws UnsupportedFlavorException, IOException{
        if (!isDataFlavorSupported(p_Flavor)) {
            throw new UnsupportedFlavorException( p_Flavor );
        }
        // The internal list itself is returned and holds exactly the one file given to the
        // constructor.
        return m_Files;
    }

    public DataFlavor[] getTransferDataFlavors(){
        return new DataFlavor[] {DataFlavor.javaFileListFlavor};
    }

    public boolean isDataFlavorSupported( DataFlavor p_Flavor ){
        return DataFlavor.javaFileListFlavor.equals( p_Flavor );
    }
}
