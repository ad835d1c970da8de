package se.evsavia.repeat;

import java.util.LinkedList;

import se.evsavia.re.RequirementGenerator;
import se.evsavia.simulator.DataHandler;
import se.evsavia.simulator.Event;
import se.evsavia.simulator.EventList;
import se.evsavia.simulator.Global;
import se.evsavia.swprocess.Resource;
import se.evsavia.swprocess.Rule;
import se.evsavia.swprocess.Stage;

/**
 * RepeatStage is an extension of Stage with the possibility to re-start, if the system breaks down. 
 * A RepeatStage is a stage that can break down and then repeat, or break down and move to the next stage.
 * The stage hold a releaseID and stageID, which represent which stage it is, at which releas it belongs to.
 * There is also a new endTime.
 */
public class RepeatStage extends Stage {

	private LinkedList<Event> queueList;
	private String stageID;
	private int releaseID,endTime,serverIdle;
	private boolean newRelease;

	public RepeatStage(String ID,Rule rule, Resource [] resources, boolean firstStage,int endTime,DataHandler dataHandler){
		super(ID,rule,resources,firstStage,dataHandler);
		this.endTime=endTime;
		this.rule=rule;
		this.firstStage=firstStage;
		this.dataHandler = dataHandler;
		this.numberOfServers = resources.length;
		this.ID=ID;
		
		// The ID must be one letter followed by an integer, e.g. "e2" gives stageID "e" and
		// releaseID 2. Any other form throws NumberFormatException.
		instantiateAttribute(ID);
		
		// A stage registered under an existing ID replaces the earlier map entry.
		RepeatHelp.releasesMap.put(ID, this);
		
	}
	
	/**
	 * Handles the treating the arrival process of the stage. The method is dependent of how the real system would  
	 * handle the specific event. 
	 * @param event can be of the type arrival = 1, departure = 4, and measure = 3
	 */
	@Override
	public void treatEvent(Event event){
		double serviceTime ;
		
		//if the event has no service time, generate a service time from the marking 
		if(event.getServiceTime(this)==null){
			serviceTime = rule.getServiceTime(event,null);
			//Event goes into SERVICE STATE
			event.setServiceTime(this, serviceTime);
		}

		
		else{
			serviceTime = event.getServiceTime(this);
		}
		// An arrival whose service would end at or after endTime, or whose rule returns -1, skips
		// service and moves on. For example, endTime 400, time 390 and service 15 move the event.
		// Departures and measures are always handled here.
		if((Global.time + serviceTime >= endTime || serviceTime == -1) && event.getType() != 4 && event.getType() != 3) {
			moveToNextStage(event);
		}
		else {
			//handles the different types
		
        switch(event.getType()) {
        case 1: 
        	
        	arrivalEvent(event, serviceTime);
            break; 
        case 4: 
        	departureEvent(event);
        	
            break; 
        case 3: 
        	
        	measureEvent(event);
             //measure event
            break; 
        }
		}
	}

	
	//handles the arrival event
	@Override
	protected void arrivalEvent(Event event,double serviceTime) {
		
		// Only the first stage stamps the system arrival time, which is later used for the time in
		// system.
		if(firstStage) {
			event.setArrivalTimeInSystem(Global.time);
		}
		
		//not all servers occupied, so we can direct the requirement to the next stage
		if (serversBusy<numberOfServers){
			serversBusy++;
			//the time when the event is done
			event.setDepartureTime(serviceTime + Global.time);
			
			
			event.setType(4);
			
			//add the event to the event list
			EventList.add(event);
			
			
			
		}else{ //the server is occupied, so the requirement is forced to wait in the queue
			numberInQueue++;
			queueList.add(event) ; //number  in the queue
			
		}
	}
	
	@Override
	protected void departureEvent(Event event) {
		//the event has been served and leaves the system
		//do what ever you want to do with the data
		se.evsavia.simulator.Process next =rule.nextStage(event);		
		
		// The server is freed before the queue check so a waiting event can take it.
		serversBusy--;

		//handles data is customed for the one process 
		if(next == null ) {
			dataHandler.handleData(event);
		} 
		else if(next!=null){
			event.setType(1);

			//update the destination for the new event to the next stage 

			event.setDestination(next);

			EventList.add(event);
		}


		/*
		 * SERVICE --> QUEUE
		 * 
		 */
		
		if(numberInQueue>0) {
			
			// there is a queue of requirements and they can now go to the next step
			numberInQueue--;
			serversBusy++;

			//get the first in the queue and direct it into service
			Event eventQueue =  queueList.pollFirst();
			
			// The service time was cached when the event arrived, so it is not null here.
			double serviceTime = eventQueue.getServiceTime(this); 
			if(Global.time + serviceTime < endTime) {
				eventQueue.setDepartureTime(Global.time + serviceTime);
				eventQueue.setType(4);
				EventList.add(eventQueue);
			}
			else {
				// serverIdle counts servers that found the end time too close. Once it reaches
				// numberOfServers, the whole queue is moved on. The server is free again.
				serversBusy--;
				serverIdle++;
				moveToNextStage(eventQueue);
				if (serverIdle == numberOfServers) {
					while(queueList.size() != 0) {
						numberInQueue--;
						event = queueList.pollFirst();
						moveToNextStage(event);
					}
				}		
			}
		}
	}
	//handles measure event 
	@Override
	protected void measureEvent(Event event) {

		// Only the first stage measures. It reschedules every measureInterval. When the next
		// measure would fall at or after endTime, the measure goes to the next release's
		// elicitation stage, and it stops if that stage does not exist.
		if(firstStage) {
			//create a new measure event, if the next measure event is not after the endTime
			Event measureEvent = new Event();

			
			measureEvent.setType(3);
			measureEvent.setDepartureTime(Global.time + measureInterval);

			measureEvent.setDestination(this);
			if(measureEvent.getDepartureTime() >= endTime) {
				Stage nextReleae = RepeatHelp.releasesMap.get("e" + (releaseID+1));
				if(nextReleae != null) {
					measureEvent.setDestination(nextReleae);
					EventList.add(measureEvent);
				}
				
			}
			else {
				measureEvent.setDestination(this);
				EventList.add(measureEvent);
				
			}
			
			

			int numberOfJobs = this.numberInQueue + EventList.numberOfJobsEventList("e"+ releaseID); //elicitation number 
			
			int selection = 0 ; //sel -1
			int construction = 0 ;//con-1
			int selectionN = 0; //sel in N
			int selectionNPlus1 = 0 ;//sel in N+1
			
			
			
			//the selectionN + selectionNPlus1 jobs + construction + elicition + selection -1
			numberOfJobs = numberOfJobs  + EventList.size()-2; //numberOfJobs + sel in N + sel in N+1 + decission + construction -1 
			
			// When no stage has that ID, nothing is added.
			RepeatStage repeatStage = (RepeatStage) RepeatHelp.releasesMap.get("s"+ (releaseID -1));
			if(repeatStage!= null) {
				numberOfJobs = numberOfJobs + repeatStage.numberInQueue;
				selection = repeatStage.numberInQueue;
				
			}
			repeatStage = (RepeatStage) RepeatHelp.releasesMap.get("c"+ (releaseID -1));
			if(repeatStage!= null) {
				numberOfJobs = numberOfJobs + repeatStage.numberInQueue;
				construction = repeatStage.numberInQueue;
			}

			
			dataHandler.writeToFile(numberOfJobs +"", "numberOfJobsInSystem.txt");


			selection = selection + EventList.numberOfJobsEventList("s" +(releaseID-1));
			construction =construction + EventList.numberOfJobsEventList("c" +(releaseID-1));
			String S = Global.time+" " + selection;

			
			// File names follow release numbers. For example, releaseID 3 writes selection2,
			// construction2, selection3 and selection4.
			dataHandler.writeToFile(S, "selection" + (releaseID-1) + ".txt");

			S = Global.time +" " + construction;
			dataHandler.writeToFile(S, "construction" + (releaseID-1) + ".txt");

			selectionN = EventList.numberOfJobsEventList("s" + (releaseID));
			selectionNPlus1 = EventList.numberOfJobsEventList("s" + (releaseID+1));
			S = Global.time +" " + selectionN + "  " ;

			dataHandler.writeToFile(S, "selection" + releaseID + ".txt");

			S = Global.time +" " + selectionNPlus1;
			dataHandler.writeToFile(S, "selection" + (releaseID+1) + ".txt");
		}
	}


	public int getEndTime() {
		return endTime;
	}

	
	public String getStageID() {
		return stageID;
	}

	
	public int getReleaseID() {
		return releaseID;
	}

	
	private void moveToNextStage(Event e) {
		// looks for the next stage, to move the requirement 
		helpToNextStage(e);
		// newRelease makes this happen once per stage, and it builds release releaseID+3.
		// currentJobGenerator must be a RequirementGenerator; it is redirected only when the next
		// release's stage exists.
		if(firstStage && newRelease) {
			
			//creates a new release
			newRelease=false;
			RepeatHelp.createNewRelease(releaseID);
			RequirementGenerator reqGen = (RequirementGenerator) RepeatHelp.currentJobGenerator;
			
			if(RepeatHelp.releasesMap.get(this.stageID+(releaseID+1))!= null) {
				reqGen.setNextStage(RepeatHelp.releasesMap.get(this.stageID+(releaseID+1)));
			}
			
			
		}
	}
	
	//helps move the requirement to the next stage
	private void helpToNextStage(Event e) {
		
		// Selection and construction send leftovers to the next release's selection stage, at its
		// start time. For example, endTime 450 minus selectionTime 50 gives 400. Elicitation sends
		// them to the next release's elicitation stage at this stage's endTime.
		if(this.stageID.equals("c") ||this.stageID.equals("s") ) {  
			RepeatStage repeatStage = (RepeatStage) RepeatHelp.releasesMap.get("s" + (releaseID+1));
			e.setDestination(repeatStage);
			if(repeatStage!= null) {
				double departureTime = repeatStage.getEndTime()-RepeatHelp.selectionTime;
				e.setDepartureTime(departureTime);
			}	
			
		}
		else {
			String id = this.stageID+(releaseID+1);
			
			e.setDestination(RepeatHelp.releasesMap.get(id));
			e.setDepartureTime(this.endTime);
			
		}
		
		// Measure events keep type 3 so they stay measures.
		if(e.getType()!= 3) {
			e.setType(1);
		}
		
		
		//add the event to the event list
		if(e.getDestination()!=null )
			{
			EventList.add(e);
		
			}
		else if(e.getDestination()==null && e.getType() != 3){
			
			dataHandler.writeToFile(Double.toString(Global.time - e.getArrivalTimeInSystem()), "simpleAverageTimeInSystem.txt");
			}
	}

	private void instantiateAttribute(String id) {
		stageID = id.substring(0, 1);
		releaseID = Integer.parseInt(id.substring(1, id.length()));
		newRelease= true;
		queueList = new LinkedList<Event>();
	}
	
	

}
