/*
 * Picks the archive format from the lowercased archive name and hands the work to the zip or gzip
 * classes, in either direction. A name ending in ".tgz" prints a warning under -v and returns
 * without reading or writing anything. Every exception thrown below is caught and reported as
 * "file error", with a stack trace only under -v.
 */
import java.io.File;

import lorretor.util.zip.compress.GZipCompress;
import lorretor.util.zip.compress.ZipCompress;
import lorretor.util.zip.decompress.GZipDecompress;
import lorretor.util.zip.decompress.ZipDecompress;

public class Noyau
{
	/**
	 * The archive format is chosen from the archive name only: ".gz" means gzip, and anything else
	 * is treated as zip.
	 */
	public void decompress(File archive,File[] outputFile)
	{	boolean GZIP=false,TGZ=false;
		// Lowercasing lets "DATA.GZ" match in the same way as "data.gz".
		String fileName=archive.getName().toLowerCase();
		if(fileName.endsWith(".gz"))GZIP=true;
		else if(fileName.endsWith(".tgz"))
		{	if(Jzipper.DEBUG)System.out.println("Warning: this application can't manage tar file, this just uncompress");
			GZIP=TGZ=true;
			return;
		}
		
		// With a target given, zip extraction needs it to be missing or a directory, while gzip
		// writes straight into it as a file; without a target, each format's one-argument
		// decompress chooses the location.
		try
		{	if(outputFile!=null && outputFile.length>0)
			{	if(GZIP==false && (outputFile[0].exists()==false ||
					outputFile[0].isDirectory()))ZipDecompress.decompress(archive,outputFile[0]);
				else if(GZIP==true)GZipDecompress.decompress(archive,outputFile[0]);
				else System.out.println("Error: \""+outputFile[0]+"\" is not a directory");
			}
			else
			{	if(GZIP==true)GZipDecompress.decompress(archive);
				else if(GZIP==false)ZipDecompress.decompress(archive);
				else {if(Jzipper.DEBUG)System.out.println("you must give an output directory or file");}
			}
		}catch(Exception e){System.out.println("file error\n");if(Jzipper.DEBUG)e.printStackTrace();}
	}
	
	public void compress(File archive,File[] inputFile)
	{	boolean GZIP=false,TGZ=false;
		String fileName=archive.getName().toLowerCase();
		if(fileName.endsWith(".gz"))GZIP=true;
		else if(fileName.endsWith(".tgz"))
		{	if(Jzipper.DEBUG)System.out.println("Warning: this application can't manage tar file, this just uncompress");
			GZIP=TGZ=true;
			return;
		}
		
		// Zip gets the whole input list but gzip only inputFile[0]; an empty or null list writes
		// nothing.
		try
		{	if(inputFile!=null && inputFile.length>0)
			{	if(GZIP==false)ZipCompress.compress(archive,inputFile);
				else if(GZIP==true)GZipCompress.compress(archive,inputFile[0]);
			}
			else
			{	if(GZIP==false);
				else if(GZIP==true);
				else {if(Jzipper.DEBUG)System.out.println("you must give an output directory or file");}
			}
		}catch(Exception e){System.out.println("file error\n");if(Jzipper.DEBUG)e.printStackTrace();}
	}
}
