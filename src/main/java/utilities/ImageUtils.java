/*
 * Saves images as PNG files and puts files on the system clipboard. writePNG first makes sure the
 * target exists and is writable. It then either writes plainly through ImageIO or, for a scale of
 * 2 or more, finds a PNG writer with editable standard metadata, merges a pixel size derived from
 * the screen resolution into it through setDPI, and writes with that metadata. printResolution_
 * reads the same metadata entries back from a writer's default metadata and prints them as dots
 * per inch.
 */
package utilities;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ImageUtils {


	public static boolean writePNG(BufferedImage p_Image, String p_FName, int p_Scale) throws IOException {
		File l_File = new File(p_FName);
		return writePNG(p_Image, l_File, p_Scale);
	}

	/**
	 * Writes the image as PNG; with a scale of 2 or more the resolution
	 * (scale times screen resolution) is stored in the metadata.
	 */
	public static boolean writePNG(BufferedImage p_Image, File p_File, int p_Scale) throws IOException {
		boolean l_Successed = false;

		// isWriteable creates the file if it is absent; when it reports false the method throws
		// rather than returning false.
		if (isWriteable(p_File)) {
			int l_Sdpi = Toolkit.getDefaultToolkit().getScreenResolution();

			if ((p_Scale >= 2) && (l_Sdpi >= 1)) {
				ImageWriter l_IWriter = null;
				IIOMetadata l_MetaData = null;
				ImageWriteParam l_WriteParam = null;

				Iterator<ImageWriter> t_Iterator = ImageIO.getImageWritersByFormatName("png");
				// Takes the first PNG writer whose default ARGB metadata is writable and supports
				// the standard javax_imageio_1.0 tree that setDPI needs; if none qualifies,
				// nothing is written and false is returned.
				while (t_Iterator.hasNext() && (l_MetaData == null)) {
					l_IWriter = t_Iterator.next();
					l_WriteParam = l_IWriter.getDefaultWriteParam();
					ImageTypeSpecifier t_TypeSpecifier = ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_ARGB);
					l_MetaData = l_IWriter.getDefaultImageMetadata(t_TypeSpecifier, l_WriteParam);
					if (l_MetaData.isReadOnly() || !l_MetaData.isStandardMetadataFormatSupported()) {
						l_MetaData = null;
					}
				}

				if ((l_MetaData != null) && (l_IWriter != null)) {
					// Scale times screen dpi, divided by 25.4 mm per inch: scale 2 at 96 dpi gives
					// 192 / 25.4, about 7.56.
					double dotsPerMilli = 1.0 * p_Scale * l_Sdpi / 10.0 / 2.54;

					setDPI(l_MetaData, dotsPerMilli);

					// Write image; the stream overwrites in place, so an older, longer file is removed first
					p_File.delete();
					ImageOutputStream stream = ImageIO.createImageOutputStream(p_File);
					// The stream is closed even when write throws; the exception still propagates
					// and l_Successed stays false.
					try {
						l_IWriter.setOutput(stream);
						l_IWriter.write(l_MetaData, new IIOImage(p_Image, null, l_MetaData), l_WriteParam);
						l_Successed = true;
					}
					finally {
						stream.close();
					}
				}
			}

			else {
				// simple and fast
				l_Successed = ImageIO.write(p_Image, "png", p_File);
			}
		}
		else {
			throw new IOException("no write access");
		}

		return l_Successed;
	}


	/**
	 * Writes the same value into HorizontalPixelSize and VerticalPixelSize under Dimension, then
	 * merges that tree into the writer's metadata.
	 */
	private static void setDPI(IIOMetadata p_Metadata, double p_DPM) throws IIOInvalidTreeException {
		// for PNG, it's dots per milli
		double dotsPerMilli = p_DPM;

		IIOMetadataNode horiz = new IIOMetadataNode("HorizontalPixelSize");
		horiz.setAttribute("value", Double.toString(dotsPerMilli));

		IIOMetadataNode vert = new IIOMetadataNode("VerticalPixelSize");
		vert.setAttribute("value", Double.toString(dotsPerMilli));

		IIOMetadataNode dim = new IIOMetadataNode("Dimension");
		dim.appendChild(horiz);
		dim.appendChild(vert);

		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_1.0");
		root.appendChild(dim);

		p_Metadata.mergeTree("javax_imageio_1.0", root);
	}


	public static void printResolution_() {
		// Search PNG writer
		IIOMetadata metadata = null;
		Iterator<ImageWriter> iw = javax.imageio.ImageIO.getImageWritersByFormatName("png");
		while (iw.hasNext() && metadata == null) {
			ImageWriter writer = iw.next();
			ImageWriteParam writeParam = writer.getDefaultWriteParam();
			// Uses the RGB defaults, so it shows what a writer would store without any setDPI
			// call.
			ImageTypeSpecifier typeSpecifier = ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB);
			metadata = writer.getDefaultImageMetadata(typeSpecifier, writeParam);
			if (metadata.isReadOnly() || !metadata.isStandardMetadataFormatSupported()) {
				metadata = null;
			}
		}

		if (metadata != null) {
			Node nnm;
			IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree("javax_imageio_1.0");

			NodeList nodes = root.getElementsByTagName("HorizontalPixelSize");
			if (nodes.getLength() > 0) {
				IIOMetadataNode dpcWidth = (IIOMetadataNode) nodes.item(0);
				NamedNodeMap nnmap = dpcWidth.getAttributes();
				nnm = nnmap.item(0);
				float f = Float.parseFloat(nnm.getNodeValue());
				// Converts millimetres per pixel back to dpi: a value of 0.2646 gives 25.4 /
				// 0.2646, about 96.
				int xDPI = Math.round(254.f / 10f / f);
				System.out.println("xDPI: " + xDPI);
			}
			else System.out.println("xDPI: -");

			if (nodes.getLength() > 0) {
				nodes = root.getElementsByTagName("VerticalPixelSize");
				IIOMetadataNode dpcHeight = (IIOMetadataNode) nodes.item(0);
				NamedNodeMap nnmap = dpcHeight.getAttributes();
				nnm = nnmap.item(0);
				float f = Float.parseFloat(nnm.getNodeValue());
				int yDPI = Math.round(254.f / 10f / f);
				System.out.println("yDPI: " + yDPI);
			}
			else System.out.println("yDPI: -");
		}
	}


	/**
	 * Any IOException from createNewFile, such as a missing parent directory, results in false.
	 */
	private static boolean isWriteable(File p_File) {
		boolean l_Writeable = false;

		try {
			p_File.createNewFile();
			l_Writeable = p_File.canWrite();
		}
		catch (IOException e) { }

		return l_Writeable;
	}


	public static void copyFile2Clipboard(File p_File) {
		Clipboard l_Clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// A null owner means no notice is sent when other content replaces it on the clipboard.
		l_Clipboard.setContents(new FileListTransfer(p_File), null);
	}
}
