package se.evsavia.swprocess;

import se.evsavia.simulator.Process;

/**
 * A process that makes the jobs and sends them into the stages.
 */
public abstract class JobGenerator extends Process {
}
