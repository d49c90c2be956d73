/*
 * Tests XslTransform's command-line entry point and its generatePage method, using the example XML
 * and XSL files and writing pages into a JUnit temporary folder. The run helper temporarily
 * replaces System.out to capture the one message main prints. The openFiles helper counts the
 * process's open descriptors so a test can check that main closes its streams.
 */
package jp.co.eldeto.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import jp.co.eldeto.javascriptdoc.TestTag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XslTransformTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private static String run(String... args) {
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Autoflush makes each println land in the buffer at once, and the finally block puts the
		// real stream back even if main throws.
		System.setOut(new PrintStream(captured, true));
		try {
			XslTransform.main(args);
		} finally {
			System.setOut(out);
		}
		return captured.toString().trim();
	}

	private static int openFiles() {
		// This relies on the Linux /proc file system; where that directory is absent, list()
		// returns null and this throws.
		return new File("/proc/self/fd").list().length;
	}

	@Test
	public void mainWritesPageWithParameterAndTag() throws Exception {
		File page = tmp.newFile("page.html");
		// The count is taken after newFile, so only handles opened by main affect the comparison.
		int open = openFiles();
		assertEquals("Success Generate!", run("-xml", "example/doc.xml", "-xsl", "example/page.xsl",
				"-out", page.getPath(), "-dtitle=Hello"));
		assertEquals("file handles left open", open, openFiles());
		String html = read(page);
		assertTrue(html, html.contains("<li>Apple</li>") && html.contains("<li>Banana</li>"));
		assertTrue(html, html.contains("<h1>Hello</h1>"));
		assertTrue(html, html.contains(TestTag.url()));
	}

	@Test
	public void generatePageWithNullMapUsesDefault() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new XslTransform().generatePage(new FileInputStream("example/doc.xml"),
				new FileInputStream("example/page.xsl"), out, null);
		// With a null parameter map, the title falls back to Untitled.
		assertTrue(out.toString(), out.toString().contains("<h1>Untitled</h1>"));
	}

	@Test
	public void checkedMistakes() throws Exception {
		String xml = "example/doc.xml", xsl = "example/page.xsl";
		String page = new File(tmp.getRoot(), "page.html").getPath();
		assertEquals("XslTransform -xml xml_file -xsl xsl_file -out output_file [,-dkey=value,...]",
				run("-xml", xml, "-xsl", xsl, "-out"));
		assertEquals("xml_file not found.", run("-xml", "missing.xml", "-xsl", xsl, "-out", page));
		assertEquals("xsl_file not found.", run("-xml", xml, "-xsl", "missing.xsl", "-out", page));
		// The -d options do not count as an output file.
		assertEquals("output_file not found.", run("-xml", xml, "-xsl", xsl, "-da=1", "-db=2"));
		File broken = tmp.newFile("broken.xsl");
		Files.write(broken.toPath(), "<xsl:stylesheet".getBytes("UTF-8"));
		assertEquals("Fail Generate!", run("-xml", xml, "-xsl", broken.getPath(), "-out", page));
		// A value containing '=' still generates, but the next line shows the title stays
		// Untitled.
		assertEquals("Success Generate!", run("-xml", xml, "-xsl", xsl, "-out", page, "-dtitle=a=b"));
		assertTrue(read(new File(page)).contains("<h1>Untitled</h1>"));
	}
}
