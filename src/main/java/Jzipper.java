/*
 * Command-line entry point that reads option flags, then an archive name and a list of files. It
 * checks that the files it needs exist and passes the work to Noyau. Flags are read only up to the
 * first argument that is not a flag. That argument becomes the archive, and each later argument
 * becomes an input or output file. The public DEBUG flag, set by -v, tells Noyau whether to print
 * warnings and stack traces.
 */
import java.io.DataInputStream;
import java.io.File;
import java.net.URL;

public class Jzipper
{
	/**
 	* Application main
 	* permet de charger les arguments
 	* controle et lance le decompresseur/compresseur adequat.
 	*/
	public static boolean DEBUG=false;
	public static void main(String[] args)
	{	int position					=0;
		int COMPRESSION					=0;
		int DECOMPRESSION				=0;
		int GZIP,ZIP,J;
		boolean HELP					=false;
		GZIP=ZIP						=0;
		String archiveName=null;
		
		/*load arguments*/for(;position<args.length;position++)
		{ if(args[position].compareTo("-v")	==0) 				DEBUG=true;
			else if(args[position].compareTo("-h")==0)		{ HELP=true;break;		}
			else if(args[position].compareTo("-d")==0)		{ DECOMPRESSION=1;			}
			else if(args[position].compareTo("-c")==0)		{ COMPRESSION=1;			}
			else if(args[position].compareTo("-a")==0)		{ ZIP=1;						}
			else if(args[position].compareTo("-g")==0)	{ GZIP=1;					}
			else break;
		}
		
		// position reaches args.length when no archive name follows the flags; for example "-c -v"
		// ends with position 2, so help is shown instead.
		if(HELP || position>=args.length)
		{	try
			{	URL helpUrl=ClassLoader.getSystemClassLoader().getResource("help.txt");
				System.out.println(helpUrl);
				DataInputStream in=new DataInputStream(helpUrl.openStream());
				while(in.available()>0)
				{	String line=in.readLine();
					if(line!=null)System.out.println(line);
				}
			}catch (Exception eX){System.out.println("erreur: "+eX.getMessage());eX.printStackTrace();}
			System.exit(0);
		}
		
		// For "-c out.zip a b" the archive is out.zip and inputFiles is {a, b}.
		archiveName=args[position++];

		String []inputFiles=new String[args.length-position];
		/*load inputFile(s)*/for(J=0;J<inputFiles.length && position<args.length;position++,J++)inputFiles[J]=args[position];
		
		File file=new File(archiveName);
		// For decompression only the archive must exist, and its error shows only with -v; for
		// compression each input must exist.
		if(DECOMPRESSION==1 && !file.exists())
		{	if(DEBUG)System.out.println("Error: \""+archiveName+"\" does not exist");
			return;
		}
		
		File []files =new File[inputFiles.length];
		for(int i=0;i<inputFiles.length;i++)
		{	files[i]=new File(inputFiles[i]);
			if(COMPRESSION==1 && !files[i].exists())
			{	System.out.println("Error: \""+inputFiles[i]+"\" does not exist");
				return;
			}
		}
		
		// If both -d and -c are given, decompression runs.
		Noyau n=new Noyau();
		if(DECOMPRESSION==1)n.decompress(file,files);
		else if(COMPRESSION==1)n.compress(file,files);
		else System.out.println("veuillez indiquer une action (-h pour afficher l'aide)");
	}
}
