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

import se.evsavia.re.Engineer;
import se.evsavia.re.Requirement;
import se.evsavia.repeat.RepeatStage;
import se.evsavia.validation.repeat.ConstructionRuleRepeat;

public class DataHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void startsAFileAfreshInANewRunAndAppendsWithinOne() throws IOException {
		String output = new File(folder.getRoot(), "results").getPath();
		DataHandler firstRun = new DataHandler(output);
		firstRun.writeToFile("a", "f.txt");
		firstRun.writeToFile("b", "f.txt");
		assertEquals(Arrays.asList("a", "b"), lines(output, "f.txt"));

		new DataHandler(output).writeToFile("c", "f.txt");
		assertEquals(Arrays.asList("c"), lines(output, "f.txt"));
	}

	@Test
	public void handleDataWritesTheDeliveredRequirement() throws IOException {
		String output = folder.getRoot().getPath();
		DataHandler dataHandler = new DataHandler(output);
		RepeatStage construction = new RepeatStage("c1", new ConstructionRuleRepeat(1),
				new Engineer[] { new Engineer() }, false, 230, dataHandler);
		Global.time = 12.5;
		Requirement requirement = new Requirement(10, 20, "B");
		requirement.setPriortity(3);
		Event event = new Event(40, construction, 4, requirement);
		event.setArrivalTimeInSystem(12.5);
		Global.time = 40;

		dataHandler.handleData(event);

		assertEquals(Arrays.asList("12 B 3 c1 27.5"), lines(output, "delivered.txt"));
		assertEquals(1, dataHandler.getDelivered());
	}

	private static List<String> lines(String output, String fileName) throws IOException {
		return Files.readAllLines(new File(output, fileName).toPath());
	}
}
