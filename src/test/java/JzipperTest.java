/*
 * Tests the Jzipper command-line archiver by calling its main method on files in a temporary
 * folder and checking the results on disk. Helpers write random files, capture what main prints,
 * and compare files byte for byte. The tests round-trip zip archives with nested directories and
 * gzip files. They also check a missing-input error, a "../" entry, .tgz handling and the help
 * output.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JzipperTest
{
	/**
	 * JUnit gives each test a fresh temporary directory and deletes it afterwards.
	 */
	@Rule public TemporaryFolder tmp=new TemporaryFolder();

	private File write(String name,int size) throws Exception
	{	byte[] b=new byte[size];
		// Seeding with the size makes the content repeatable for a given size.
		new Random(size).nextBytes(b);
		File f=new File(tmp.getRoot(),name);
		// Creates nested parents such as "d/sub" so paths like "d/sub/b" can be written.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(),b);
		return f;
	}

	private void same(File expected,File actual) throws Exception
	{	assertTrue(actual+" missing",actual.isFile());
		assertArrayEquals(Files.readAllBytes(expected.toPath()),Files.readAllBytes(actual.toPath()));
	}

	/**
	 * Runs main with System.out redirected into a buffer and returns the captured text.
	 */
	private String run(String... args)
	{	PrintStream old=System.out;
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		System.setOut(new PrintStream(out,true));
		try{ Jzipper.main(args); }
		finally{ System.setOut(old); }
		return out.toString();
	}

	@Test public void zip() throws Exception
	{	File f=write("f",25000),a=write("d/a",3),b=write("d/sub/b",12000);
		File root=tmp.getRoot(),zip=new File(root,"a.zip"),out=new File(root,"out");
		run("-c",zip.getPath(),f.getPath(),new File(root,"d").getPath()+"/");
		run("-d",zip.getPath(),out.getPath());
		same(f,new File(out,"f"));
		same(a,new File(out,"d/a"));
		same(b,new File(out,"d/sub/b"));
		
		File side=tmp.newFolder("side"),copy=new File(side,"a.zip");
		Files.copy(zip.toPath(),copy.toPath());
		// With no output directory given, entries are expected beside the archive, in "side".
		run("-d",copy.getPath());
		same(f,new File(side,"f"));
		same(b,new File(side,"d/sub/b"));
	}

	@Test public void gzip() throws Exception
	{	File root=tmp.getRoot(),f=write("f",25000),gz=new File(root,"f.gz"),g=new File(root,"g");
		run("-c",gz.getPath(),f.getPath());
		run("-d",gz.getPath(),g.getPath());
		same(f,g);
		
		File h=new File(root,"h");
		// The uppercase ".GZ" suffix is still expected to be stripped, giving "h".
		Files.copy(gz.toPath(),new File(root,"h.GZ").toPath());
		run("-d",new File(root,"h.GZ").getPath());
		same(f,h);
	}

	@Test public void rules() throws Exception
	{	File root=tmp.getRoot(),f=write("f",10),zip=new File(root,"x.zip");
		String said=run("-c",zip.getPath(),f.getPath(),"nope");
		assertTrue(said,said.contains("Error: \"nope\" does not exist"));
		// A missing input must produce the error message and no archive at all.
		assertFalse(zip.exists());
		
		File evil=new File(root,"evil.zip"),out=new File(root,"out");
		try(ZipOutputStream z=new ZipOutputStream(new FileOutputStream(evil)))
		{	z.putNextEntry(new ZipEntry("../x"));z.write(1);z.closeEntry();
			z.putNextEntry(new ZipEntry("ok"));z.write(2);z.closeEntry();
		}
		run("-d",evil.getPath(),out.getPath());
		assertFalse(new File(root,"x").exists());
		assertTrue(new File(out,"ok").isFile());
		
		File t=tmp.newFolder("t"),tgz=new File(t,"a.tgz");
		try(GZIPOutputStream z=new GZIPOutputStream(new FileOutputStream(tgz))){ z.write(3); }
		run("-d",tgz.getPath());
		run("-c",new File(t,"b.tgz").getPath(),f.getPath());
		// Neither the .tgz extraction nor the b.tgz creation may leave a new file in "t".
		assertArrayEquals(new String[]{"a.tgz"},t.list());
	}

	@Test public void help() throws Exception
	{	String java=System.getProperty("java.home")+File.separator+"bin"+File.separator+"java";
		for(String[] args:new String[][]{{"-h"},{}})
		{	ProcessBuilder pb=new ProcessBuilder(java,"-cp",System.getProperty("java.class.path"),"Jzipper");
			for(String a:args)pb.command().add(a);
			Process p=pb.redirectErrorStream(true).start();
			String said=new String(p.getInputStream().readAllBytes());
			assertEquals(said,0,p.waitFor());
			assertTrue(said,said.contains("usage:") && said.contains("-d  decompress"));
			assertFalse(said,said.contains("erreur:"));
		}
	}
}
