/*
 * Reads values from a tagged binary format in which each value starts with a one-byte type tag
 * followed by its payload. A reader that finds an unexpected tag stores it in m_ActualType and
 * throws IOException or returns false; the next readType hands that tag back instead of reading a
 * new byte. This lets callers probe for list starts and ends or try another type without losing
 * data. readFont, readBounds and readColor combine the basic readers in a fixed order, and
 * readFont keeps the colour it reads for getFontColor.
 */
package utilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

public class OldFileReader
{

    private final static byte[] OLDFID = new byte[] { 0x06, 0x08, 0x53, 0x54, 0x47, 0x52, 0x2D,
            0x56, 0x30, 0x31 };

    private DataInputStream m_Stream;
    /**
     * Pending tag handed back by readType; -1 means none is pending.
     */
    private byte m_ActualType = -1;
    private Color m_FontColor = null;

    public OldFileReader(DataInputStream p_DataInStream)
    {
        m_Stream = p_DataInStream;
    }

    public byte readType() throws IOException
    {
        byte l_Type;
        if (m_ActualType >= 0)
            l_Type = m_ActualType;
        else
            l_Type = m_Stream.readByte();

        m_ActualType = -1;
        return l_Type;
    }

    /**
     * Adds bytes least significant first, so bytes 0x34 0x12 give 0x1234. Because of the do-while,
     * at least one byte is read even when p_Len is zero or less.
     */
    private int readAsUInt(int p_Len) throws IOException
    {
        int l_Value = 0;
        int l_Multipl = 1;
        do
        {
            l_Value += l_Multipl * m_Stream.readUnsignedByte();
            l_Multipl *= 256;
        }
        while (--p_Len > 0);
        return l_Value;
    }

    // multi-byte values are stored little-endian
    private int readAsInt(int p_Len) throws IOException
    {
        int l_Value = 0;

        switch (p_Len)
        {
            case 1:
                l_Value = m_Stream.readByte();
                break;
            case 2:
                // Shifting the big-endian short into the upper half and then reversing all four
                // bytes swaps the two bytes into the low half; the short cast then restores the
                // sign, so bytes 0x34 0x12 give 0x1234.
                l_Value = m_Stream.readShort() << 16;
                l_Value = (short) Integer.reverseBytes(l_Value);
                break;
            case 4:
                l_Value = m_Stream.readInt();
                l_Value = Integer.reverseBytes(l_Value);
                break;
            default:
                throw new IOException("Ungueltige Integer-Laenge!");
        }
        return l_Value;
    }

    public int readInt() throws IOException
    {
        int l_Value = -1;
        byte l_Type = readType();

        switch (l_Type)
        {
            case 0x02:
                l_Value = readAsInt(1);
                break;
            case 0x03:
                l_Value = readAsInt(2);
                break;
            case 0x04:
                l_Value = readAsInt(4);
                break;
            default:
                m_ActualType = l_Type;
                throw new IOException("Falscher Typ! Integer erwartet!");
        }
        return l_Value;
    }

    public String readString() throws IOException
    {
        String l_Str = null;
        int l_Len = 0;
        byte l_Type = readType();

        // Tags 0x06 and 0x07 carry an unsigned one-byte length (0 to 255) followed by ISO-8859-1
        // bytes, while tag 0x0C yields null.
        switch (l_Type)
        {
            case 0x07:
            case 0x06:
                l_Len = m_Stream.readUnsignedByte();
                byte[] t_Bytes = new byte[l_Len];
                m_Stream.readFully(t_Bytes);
                l_Str = new String(t_Bytes, "ISO-8859-1");
                break;
            case 0x0C:
                break;
            default:
                m_ActualType = l_Type;
                throw new IOException("Falscher Typ! String erwartet!");
        }
        return l_Str;
    }


    // the 10-byte float is skipped, not decoded
    public double readFloat() throws IOException
    {
        double l_Value = 1.0;
        byte l_Type = readType();

        if (l_Type == 0x05)
        {
            byte[] t_Array = new byte[10];

            m_Stream.readFully(t_Array);
        }
        else
        {
            m_ActualType = l_Type;
            throw new IOException("Falscher Typ! String erwartet!");
        }

        return l_Value;
    }

    public boolean readListStart() throws IOException
    {
        byte l_Type = readType();
        // Any tag other than a list start stays pending, so a false result consumes nothing.
        if (l_Type != 0x01)
            m_ActualType = l_Type;

        if (l_Type == 0x01)
            return true;
        else
            return false;
    }

    public boolean readListEnd() throws IOException
    {
        byte l_Type = readType();
        if (l_Type != 0x00)
            m_ActualType = l_Type;

        if (l_Type == 0x00)
            return true;
        else
            return false;
    }

    public boolean readBoolean() throws IOException
    {
        byte l_Type = readType();
        boolean l_Bool;

        switch (l_Type)
        {
            case 0x08:
                l_Bool = false;
                break;
            case 0x09:
                l_Bool = true;
                break;
            default:
                m_ActualType = l_Type;
                throw new IOException("Falscher Typ! String erwartet!");
        }
        return l_Bool;
    }

    public Font readFont() throws IOException
    {

        int l_JavaStyle = 0;
        Font l_AFont = null;

        String l_FontName = readString();
        // The stored size is negated, so a stored -12 gives size 12; the integer after the colour
        // is read and discarded.
        int l_Size = -readInt();
        m_FontColor = readColor();

        readInt();

        int t_Style = readInt();
        // Only the low two bits are kept, and they match Font.BOLD (1) and Font.ITALIC (2); for
        // example, a stored 0x07 becomes 3, bold italic.
        l_JavaStyle = (t_Style) & 0x03;


        l_AFont = new Font(l_FontName, l_JavaStyle, l_Size);

        return l_AFont;
    }

    public Rectangle readBounds() throws IOException
    {

        int t_X = readInt();
        int t_Y = readInt();
        int t_Width = readInt();
        int t_Height = readInt();



        return new Rectangle(t_X, t_Y, t_Width, t_Height);
    }

    public boolean isOldFormat() throws IOException
    {
        boolean l_OldFormat = false;

        byte[] l_FileID = new byte[10];

        // The bytes read here are consumed from the stream whatever the result.
        m_Stream.read(l_FileID);

        l_OldFormat = isOldFormat(l_FileID);

        return l_OldFormat;
    }

    public static boolean isOldFormat(byte[] p_FileID)
    {
        // Shorter arrays are padded with zeros and longer ones truncated, so only the first
        // OLDFID.length bytes are compared.
        byte[] l_FileID = Arrays.copyOf(p_FileID, OLDFID.length);
        return Arrays.equals(OLDFID, l_FileID);
    }

    public Color readColor() throws IOException
    {
        int t_RGB = readInt();
        // A negative value means no colour (null); otherwise red comes from the lowest byte, then
        // green, then blue, so 0x0000FF gives pure red.
        return t_RGB < 0 ? null : new Color(t_RGB & 0xFF, (t_RGB >> 8) & 0xFF, (t_RGB >> 16) & 0xFF);
    }

    public Color getFontColor()
    {
        return m_FontColor;
    }
}
