/*
 * Gzip-compresses one file. The String and File overloads narrow down to the stream version, which
 * copies the input through a GZIPOutputStream in chunks of up to BUFFER_SIZE bytes.
 */
package lorretor.util.zip.compress;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * effectue la compression gz d'un fichier.
 */
public class GZipCompress
{
	static public int BUFFER_SIZE=10000;
	public static void compress(String outputFile,String inputFile)
		throws NullPointerException,IOException,SecurityException
	{	compress(new File(outputFile),new File(inputFile));
	}
	
	/**
	 * An existing output file is reopened by FileOutputStream, which truncates it before writing.
	 */
	public static void compress(File outputFile,File inputFile)
		throws NullPointerException,IOException,SecurityException
	{	if(outputFile.exists() || outputFile.createNewFile())
		compress(new FileOutputStream(outputFile),inputFile);
	}
	
	public static void compress(OutputStream outputStream,File inputFile)
		throws NullPointerException,IOException,SecurityException
	{	DataInputStream 	dis=null;
		DataOutputStream 	dos=null;
		GZIPOutputStream gzos=null;
		try
		{	byte[] b=new byte[BUFFER_SIZE];
			dis = new DataInputStream(new FileInputStream(inputFile));
			
			gzos=new GZIPOutputStream(outputStream);
			dos	= new DataOutputStream(gzos); 
			// Each pass reads up to b.length bytes and writes exactly the count that read
			// returned.
			while(dis.available()>0)
				dos.write(b,0,dis.read(b,0,b.length)); 
		} 
		catch (EOFException eOFX){System.out.println("End of stream encountered");}
		catch (IndexOutOfBoundsException i)	{}
		catch (IOException iOX){outputStream.close();throw iOX;}
		dis.close();
		// Closing dos also closes the gzip stream and the outputStream beneath it.
		if(dos!=null) {dos.close(); gzos.finish();}
	}
}
