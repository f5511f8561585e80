/*
 * Inflates a gzip file into a plain file. Each overload converts its arguments and calls the next,
 * ending in the stream version, which copies through a GZIPInputStream in chunks of up to
 * BUFFER_SIZE bytes. The one-argument forms choose the output name themselves and return it.
 */
package lorretor.util.zip.decompress;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class GZipDecompress
{
	static public int BUFFER_SIZE=10000;
	public static String decompress(String inputFile)
		throws NullPointerException,IOException,SecurityException
	{ return decompress(new File(inputFile)).getAbsolutePath();
	}

	public static void decompress(String inputFile,String outputFile)
		throws NullPointerException,IOException,SecurityException
	{	decompress(new File(inputFile),new File(outputFile));
	}
	
	public static File decompress(File inputFile)
		throws NullPointerException,IOException,SecurityException
	{	String path=inputFile.getAbsolutePath();
		// The last ".gz" is found case-insensitively and cut off, so "/tmp/Data.GZ" becomes
		// "/tmp/Data".
		File outputFile=new File(path.substring(0,path.toLowerCase().lastIndexOf(".gz")));
		decompress(inputFile,outputFile);
		return outputFile;
	}
	
	public static void decompress(File inputFile,File outputFile)
		throws NullPointerException,IOException,SecurityException
	{	decompress(new FileInputStream(inputFile),outputFile);
	}
	
	public static void decompress(InputStream inputFileStream,File outputFile)
		throws NullPointerException,IOException,SecurityException
	{	DataInputStream		dis=null;
		DataOutputStream 	dos=null;
		try
		{	if (outputFile.exists() || outputFile.createNewFile())
			{	byte[] b=new byte[BUFFER_SIZE];
				// GZIPInputStream reads the gzip header when it is constructed, so an input that
				// is not gzip fails here with an IOException.
				dis = new DataInputStream(new GZIPInputStream(inputFileStream)); 
				dos	= new DataOutputStream(new FileOutputStream(outputFile));
				while(dis.available()==1)dos.write(b,0,dis.read(b,0,b.length));
			}
		} 
		catch (EOFException eOFX){System.out.println("End of stream encountered");}
		catch (IndexOutOfBoundsException i)	{}
		// Closing dis also closes inputFileStream through the gzip wrapper.
		if(dis!=null) {dis.close();}
		if(dos!=null) {dos.close();}
	}
}
