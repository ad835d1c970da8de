package se.evsavia.simulator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;

import se.evsavia.re.Requirement;

/**
 * Writes the results of a run into its output folder. A file that the run writes to for the first
 * time is started afresh; later lines are appended.
 */
public class DataHandler {

	private File outputFolder;
	private HashSet<String> startedFiles = new HashSet<String>();
	private int delivered;

	/**
	 * Creates a data handler, and the output folder if it is missing.
	 * @param outputFolder the folder of the results
	 */
	public DataHandler(String outputFolder) {
		this.outputFolder = new File(outputFolder);
		this.outputFolder.mkdirs();
	}

	/**
	 * Writes a line to a file in the output folder.
	 * @param line the line
	 * @param fileName the name of the file
	 */
	public void writeToFile(String line, String fileName) {
		//the first write of a run starts the file afresh
		boolean append = !startedFiles.add(fileName);
		try (FileWriter writer = new FileWriter(new File(outputFolder, fileName), append)) {
			writer.write(line + System.lineSeparator());
		} catch (IOException e) {
			System.err.println(e.getMessage());
		}
	}

	/**
	 * Handles a requirement that leaves a stage with no next stage: writes its id, type, priority,
	 * the stage it left and its time in system to delivered.txt.
	 * @param event the event that carries the requirement
	 */
	public void handleData(Event event) {
		Requirement requirement = (Requirement) event.getAssignment();
		double timeInSystem = Global.time - event.getArrivalTimeInSystem();
		writeToFile(requirement.getId() + " " + requirement.getType() + " " + requirement.getPriortity() + " "
				+ event.getDestination().getID() + " " + timeInSystem, "delivered.txt");
		delivered++;
	}

	/**
	 * returns how many requirements were delivered
	 * @return number of delivered requirements
	 */
	public int getDelivered() {
		return delivered;
	}
}
