/*
 * Checks that a DataHandler appends the lines it writes to a file within one run, while a new
 * handler on the same folder starts the file afresh.
 */
package se.evsavia.simulator;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void startsAFileAfreshInANewRunAndAppendsWithinOne() throws IOException {
		// A folder that does not exist yet, which the handler's constructor creates.
		String output = new File(folder.getRoot(), "results").getPath();
		DataHandler firstRun = new DataHandler(output);
		firstRun.writeToFile("a", "f.txt");
		firstRun.writeToFile("b", "f.txt");
		assertEquals(Arrays.asList("a", "b"), lines(output, "f.txt"));

		new DataHandler(output).writeToFile("c", "f.txt");
		// The new handler's first write drops the lines a and b.
		assertEquals(Arrays.asList("c"), lines(output, "f.txt"));
	}

	private static List<String> lines(String output, String fileName) throws IOException {
		return Files.readAllLines(new File(output, fileName).toPath());
	}
}
