/*
 * Extracts the file entries of a zip archive under an output directory, which defaults to the
 * archive's parent folder. Entry names are mapped to local paths, and entries whose canonical path
 * lands outside the output directory are skipped. Missing parent folders are created, and copy
 * streams each entry's bytes into its file. Directory entries make no folder of their own; folders
 * appear only as parents of extracted files.
 */
package lorretor.util.zip.decompress;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipDecompress
{
	static public int BUFFER_SIZE=10000;
	public static void decompress(String inputFile)
		throws NullPointerException,IOException,SecurityException
	{	File input=new File(inputFile);
		decompress(input,input.getParentFile());
	}

	public static void decompress(String inputFile,String outputDirectory)
		throws NullPointerException,IOException,SecurityException
	{	decompress(new File(inputFile),new File(outputDirectory));
	}
	
	// decompresse dans le repertoire contenant l'archive
	public static void decompress(File inputFile)
		throws NullPointerException,IOException,SecurityException
	{	decompress(inputFile,inputFile.getParentFile());
	}
	
	/**
	 * A null directory, as when a bare name like "a.zip" has no parent, means the current
	 * directory; a missing one is created along with its parents.
	 */
	public static void decompress(File inputFile,File outputDirectory)
		throws NullPointerException,IOException,SecurityException
	{	if(outputDirectory==null)outputDirectory=new File(".");
		else if(!outputDirectory.exists())outputDirectory.mkdirs();
		else if(!outputDirectory.isDirectory())throw new IOException("output dir is not valid");
		
		ZipFile zipFile=new ZipFile(inputFile);
		ZipEntry zipEntry;
		File outputFile;
		String name;
		Enumeration<? extends ZipEntry> entries=zipFile.entries();
		String rootPath=outputDirectory.getCanonicalPath();
		// The trailing separator keeps "/out" from accepting "/outer/x" as lying inside it.
		if(!rootPath.endsWith(File.separator))rootPath+=File.separator;
	
		while (entries.hasMoreElements())
		{	zipEntry=entries.nextElement();
			name=zipEntry.getName().replace('/',File.separatorChar);
			// With rootPath "/out/", an entry "../x" resolves to "/x" and is passed over.
			outputFile=new File(outputDirectory.getAbsolutePath()+File.separator+name);
			// ignore les entrees qui sortiraient du repertoire de sortie
			if(!outputFile.getCanonicalPath().startsWith(rootPath))continue;
			
			// Names ending in a separator are directory entries and are skipped; for a file, the
			// text before its last separator is the parent folder, which is created first.
			if(name.charAt(name.length()-1)!=File.separatorChar)
			{	if(!(new File(outputFile.getAbsolutePath().substring(0,
						outputFile.getAbsolutePath().lastIndexOf(File.separatorChar)))).exists())
					(new File(outputFile.getAbsolutePath().substring(0,
						outputFile.getAbsolutePath().lastIndexOf(File.separatorChar)))).mkdirs();
				outputFile.createNewFile();
				copy(zipFile.getInputStream(zipEntry),outputFile);
			}
		}
		zipFile.close();
	}
	
	private static void copy(InputStream inputFileStream,File outputFile)
		throws NullPointerException,IOException,SecurityException
	{	DataInputStream		dis=null;
		DataOutputStream 	dos=null;
		try
		{	if (outputFile.exists() || outputFile.createNewFile())
			{	byte[] b=new byte[BUFFER_SIZE];
				dis = new DataInputStream(inputFileStream);
				dos	= new DataOutputStream(new FileOutputStream(outputFile));
				while(dis.available()>0)dos.write(b,0,dis.read(b,0,b.length));
			}
		} 
		catch (EOFException eOFX){System.out.println("End of stream encountered");}
		catch (IndexOutOfBoundsException i)	{}
		// Closing dis also closes the entry stream obtained from zipFile.
		dis.close();
		if(dos!=null) {dos.close();}
	}
}
