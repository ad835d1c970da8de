/*
 * Runs the whole repeat simulation for 600 time units into a temporary folder. It then checks that
 * requirements were written to delivered.txt, that releases keyed e4 and c4 were registered in the
 * static RepeatHelp.releasesMap, and that the job-count file holds one line per measure.
 */
package se.evsavia.validation.repeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.evsavia.repeat.RepeatHelp;

public class MainRepeatTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aShortRunDeliversRequirementsAndBuildsNewReleases() throws IOException {
		File output = new File(folder.getRoot(), "results");

		MainRepeat.main(new String[] { output.getPath(), "600" });

		assertFalse(Files.readAllLines(new File(output, "delivered.txt").toPath()).isEmpty());
		// releasesMap is a static field, so these keys must be produced by this run or an earlier
		// one in the same JVM.
		assertTrue(RepeatHelp.releasesMap.containsKey("e4"));
		assertTrue(RepeatHelp.releasesMap.containsKey("c4"));
		// a measure every 10 time units from 0
		assertEquals(60, Files.readAllLines(new File(output, "numberOfJobsInSystem.txt").toPath()).size());
	}
}
