/*
 * Builds a zip archive from a list of files and directories, walking directories recursively so
 * that each entry name carries the file's path relative to the argument it came from. The public
 * compress methods create the archive file and the ZipOutputStream, the private recursive one adds
 * entries to it, and copy streams one file's bytes into the current entry. A file whose canonical
 * path equals the archive's own is skipped, so an archive placed inside a compressed directory is
 * not added to itself.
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * effectue la compression zip d'un fichier.
 */
public class ZipCompress
{
	static public int BUFFER_SIZE=10000;
	public static void compress(String outputFile,String[] inputFile)
		throws NullPointerException,IOException,SecurityException
	{	File[] input=new File[inputFile.length];
		// pointage sur la liste des fichier a compresser
		for(int i=0;i<input.length;i++) input[i]=new File(inputFile[i]);
		compress(new File(outputFile),input);
	}
	
	public static void compress(File outputFile,File[] inputFile)
		throws NullPointerException,IOException,SecurityException
	{	// creation de l"archive zip
		// The stream is closed in finally, so the archive file is released even when an entry
		// fails.
		if(outputFile.exists() || outputFile.createNewFile())
		{	ZipOutputStream outputStream=
				new ZipOutputStream(new FileOutputStream(outputFile));
			// compresse les fichiers
			try
			{	compress(outputStream,outputFile,inputFile,"");
			}finally{outputStream.close();}
		}
	}

	/** compress methode recursive
	* permet de compresser l'arborescence des fichiers passer en argument 
	* a partir d'un arbre de requete
	*/
	private static void compress(ZipOutputStream outputStream,File outputFile,File[] inputFile,String pathName)
		throws NullPointerException,IOException,SecurityException
	{	for(int i=0;i<inputFile.length;i++)
		{	if(inputFile[i].isFile())
			{	if(outputFile.getCanonicalPath().compareTo(inputFile[i].getCanonicalPath())!=0)
				{	outputStream.putNextEntry(new ZipEntry(pathName+inputFile[i].getName()));
					copy(outputStream,inputFile[i]);    
					outputStream.closeEntry();
				}
			}
			else
			{	String tmpPathName=null;
				
				// A "." or ".." argument adds no prefix, so "." holding x.txt gives the entry
				// "x.txt", while a directory docs holding r.txt gives "docs/r.txt".
				if(inputFile[i].getName().compareTo(".")==0 || inputFile[i].getName().compareTo("..")==0)
					tmpPathName="";
				else if(pathName.compareTo(".")==0 || pathName.compareTo("..")==0 ||
					pathName.compareTo("./")==0 || pathName.compareTo("../")==0)
					tmpPathName=inputFile[i].getName()+"/";
				else tmpPathName=pathName+inputFile[i].getName()+"/";
				compress(outputStream,outputFile,inputFile[i].listFiles(),tmpPathName);
			}
		}
	}
	
	/**
	* effectu la copie d'un fichier dans l'archive zip
	*/
	private static void copy(OutputStream outputStream,File inputFile)
		throws NullPointerException,IOException,SecurityException
	{	DataInputStream 	dis=null;
		DataOutputStream 	dos=null;
		try
		{	byte[] b=new byte[BUFFER_SIZE];
			dis = new DataInputStream(new FileInputStream(inputFile));
			// dos wraps the shared zip stream and is not closed, because closing it would end the
			// whole archive; only the file input is closed at the end.
			dos	= new DataOutputStream(outputStream);
			while(dis.available()>0)
				dos.write(b,0,dis.read(b,0,b.length));
		} 
		catch (EOFException eOFX){System.out.println("End of stream encountered");}
		catch (IndexOutOfBoundsException i)	{}
		dis.close();
	}
}
