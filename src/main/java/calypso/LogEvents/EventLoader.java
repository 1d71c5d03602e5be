/*
 * Provides typed lists of log events. Most methods build a small array of byte type codes and pass
 * it to the inherited parseAndFilter, so the database and the optional from/to bounds given to the
 * constructor shape the result. A second group of methods skips that path and returns list() from
 * a freshly built event-set object. getCompletedEvents takes the code 35 list, asks a RecordSyncer
 * about each entry, and keeps only the entries that match.
 */
package calypso.LogEvents;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.RecordSyncer;
import calypso.LogEvents.Events.Action;
import calypso.LogEvents.Events.AllEvents;
import calypso.LogEvents.Events.ClientEvent;
import calypso.LogEvents.Events.ErrorEvents;
import calypso.LogEvents.Events.LogEventFour;
import calypso.LogEvents.Events.LogEventOne;
import calypso.LogEvents.Events.PairEvent;

import java.util.Vector;

public class EventLoader extends EventFilter implements EventConstants
{

	/**
	 * Passes the database and the from/to bounds to EventFilter, where parseAndFilter later reads
	 * them.
	 */
	public EventLoader(Database db_, String from, String to)
	{
		super(db_, from, to);
	}

	public EventLoader(Database db_)
	{
		super(db_);
	}

        /**
         * Implicitly calls EventFilter's no-argument constructor; no database or range is passed.
         */
        public EventLoader()
	{
	}


	public Vector getMixedEvents()
	{
		// Odd codes 17 through 25 in one call, so the result combines what the five single-code
		// getters below return separately, in whatever order parseAndFilter yields.
		byte[] typeCodes = new byte[5];
		typeCodes[0] = 17;
		typeCodes[1] = 19;
		typeCodes[2] = 21;
		typeCodes[3] = 23;
		typeCodes[4] = 25;
		return parseAndFilter(typeCodes);
	}

	public Vector getClassEvents()
	{
		// Nothing from this loader is passed in; the result is whatever a new LogEventOne lists.
		LogEventOne events = new LogEventOne();
		return events.list();
	}

	public Vector getCode17Events()
	{
		byte[] typeCodes = new byte[1];
		typeCodes[0] = 17;

		return parseAndFilter(typeCodes);
	}

	public Vector getCode23Events()
	{
		byte[] typeCodes = new byte[1];
		typeCodes[0] = 23;
		return parseAndFilter(typeCodes);
	}

	public Vector getCode19Events()
	{
		byte[] typeCodes = new byte[1];
		typeCodes[0] = 19;
		return parseAndFilter(typeCodes);
	}

	public Vector getCode21Events()
	{
		byte[] typeCodes = new byte[1];
		typeCodes[0] = 21;
		return parseAndFilter(typeCodes);
	}

	public Vector getCode25Events()
	{
		byte[] typeCodes = new byte[1];
		typeCodes[0] = 25;
		return parseAndFilter(typeCodes);
	}

	public Vector getEvenCodeEvents()
	{
		// The even counterpart of getMixedEvents, covering codes 18 through 26.
		byte[] typeCodes = new byte[5];
		typeCodes[0] = 18;
		typeCodes[1] = 20;
		typeCodes[2] = 22;
		typeCodes[3] = 24;
		typeCodes[4] = 26;
		return parseAndFilter(typeCodes);
	}

	public Vector getCode18Events()
	{
		byte[] typeCodes = new byte[1];
		typeCodes[0] = 18;
		return parseAndFilter(typeCodes);
	}

	public Vector getCode24Events()
	{
		byte[] typeCodes = new byte[1];
		typeCodes[0] = 24;
		return parseAndFilter(typeCodes);
	}

	public Vector getCode20Events()
	{
		byte[] typeCodes = new byte[1];
		typeCodes[0] = 20;
		return parseAndFilter(typeCodes);
	}

	public Vector getCode22Events()
	{
		byte[] typeCodes = new byte[1];
		typeCodes[0] = 22;
		return parseAndFilter(typeCodes);
	}

	public Vector getCode26Events()
	{
		byte[] typeCodes = new byte[1];
		typeCodes[0] = 26;
		return parseAndFilter(typeCodes);
	}

	public Vector getCEvents()
	{
		// Same body as getAltCEvents; both build a new AllEvents on each call.
		AllEvents eventSet = new AllEvents();
		return eventSet.list();
	}

	public Vector getCode86Events()
	{
		byte[] typeCodes = new byte[1];
		typeCodes[0] = 86;
		return parseAndFilter(typeCodes);
	}

	public Vector getAltCEvents()
	{
		AllEvents events = new AllEvents();
		return events.list();
	}

	public Vector getCode85Events()
	{
		byte[] byteTypes = new byte[1];
		byteTypes[0] = 85;
		return parseAndFilter(byteTypes);
	}

	public Vector getKEvents()
	{
		ErrorEvents events = new ErrorEvents();
		return events.list();
	}

	public Vector getGEvents()
	{
		LogEventFour logEvents = new LogEventFour();
		return logEvents.list();
	}

	public Vector getCode34Events()
	{
		byte[] byteTypes = new byte[1];
		byteTypes[0] = 34;
		return parseAndFilter(byteTypes);
	}

	public Vector getCode88Events()
	{
		byte[] byteTypes = new byte[1];
		byteTypes[0] = 88;
		return parseAndFilter(byteTypes);
	}

	public Vector getHEvents()
	{
		PairEvent logEvents = new PairEvent();
		return logEvents.list();
	}

	public Vector getCode48Events()
	{
		byte[] byteTypes = new byte[1];
		byteTypes[0] = 48;
		return parseAndFilter(byteTypes);
	}

	public Vector getCode32Events()
	{
		byte[] byteTypes = new byte[1];
		byteTypes[0] = 32;
		return parseAndFilter(byteTypes);
	}

	public Vector getCode33Events()
	{
		byte[] byteTypes = new byte[1];
		byteTypes[0] = 33;
		return parseAndFilter(byteTypes);
	}

	public Vector getCompletedEvents()
		throws ConfigurationException
	{
		// Built from the inherited progress field; this one instance serves every lookup in the
		// loop below.
		RecordSyncer syncOps = new RecordSyncer(progress);

		Vector completedEvents = new Vector(0);

		// Each element is cast to Action below, so this list must hold Action objects or the cast
		// throws ClassCastException.
		Vector pendingTasks = getCode35Events();
		int i = 0;
		int checkIndex;
		// The loop alternates a bounds check (checkIndex 1) with handling one element (checkIndex
		// 0); the shared quickMode flag picks which step runs first.
		if(EventFilter.quickMode)
			checkIndex = 0;
		else
			checkIndex = 1;
		while(true)
		{
			if(checkIndex != 0)
			{
				if(i >= pendingTasks.size())
					return completedEvents;
				checkIndex = 0;
				continue;
			}
			Action checkEvent = (Action) pendingTasks.get(i);
			int recordStatus = 0;
			try
			{
				// Record ids are parsed as decimal longs; a malformed id or any failure inside
				// setRetryCount is caught and leaves recordStatus at 0, so that event is dropped
				// instead of ending the scan.
				recordStatus = syncOps.setRetryCount(Long.parseLong(checkEvent.getRecordId()));
			}
			catch(Exception ex)
			{
			}
			// Only a status of exactly 4 keeps the event: statuses 4, 0, 4 for three tasks keep
			// the first and third, in their original order.
			if(recordStatus == 4)
			{
				completedEvents.add(checkEvent);
			}
			i++;
			checkIndex = 1;
		}
	}

	public Vector getCode35Events()
	{
		byte[] byteTypes = new byte[1];
		byteTypes[0] = 35;
		return parseAndFilter(byteTypes);
	}

	public Vector getMEvents()
	{
		ClientEvent clientEventHandler = new ClientEvent();
		return clientEventHandler.list();
	}

	public Vector getCode87Events()
	{
		byte[] byteTypes = new byte[1];
		byteTypes[0] = 87;
		return parseAndFilter(byteTypes);
	}

}
