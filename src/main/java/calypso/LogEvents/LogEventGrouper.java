/*
 * Turns raw log records into grouped results for display. The constructors that take a Database
 * fill a fixed list of 17 type codes, and each collect method passes it to the inherited
 * parseAndFilter. Keys come either from the first column of a session list or from the single
 * value held in a field. collectSubEvents returns the matching records with a positive level as
 * they are. collectEvents and collectNamedEvents keep level 0 records, split them into groups and
 * pair an opening record with a following type 69 or 75 record, turning each batch into a
 * MergedEvent through buildEvent, minutesBetween and resolveLabel.
 */
package calypso.LogEvents;

import calypso.ConfigurationException;
import calypso.DebugLog;
import calypso.Database;
import calypso.ListDialog;
import calypso.ProfileRecord;
import calypso.SyncSession;
import calypso.SyncSession2;
import calypso.LogEvents.Events.EventRecord;
import calypso.LogEvents.Events.LogEvent;
import calypso.LogEvents.Events.LogRecord;
import calypso.LogEvents.Events.MergedEvent;
import calypso.Utilities.CoreUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

public class LogEventGrouper extends EventFilter implements EventConstants
{

	private byte grouping;
	private Vector cachedEvents;
	private String sessionKey;
	/**
	 * Overwritten by collectNamedEvents with each key it walks, so after that call it holds the
	 * last key rather than the constructor's value.
	 */
	private String filterValue;
	/**
	 * Overwritten by collectSubEvents and collectEvents with each key they process, so after a
	 * call it holds the last key walked.
	 */
	private String key;
	private Vector events;
	/**
	 * Package-visible; only the constructors that take a Database fill it, so after the
	 * no-argument constructor all 17 entries stay zero.
	 */
	byte[] typeCodes;
	private String label;
	private String tag;

	public LogEventGrouper(Database db)
	{
		super(db);
		typeCodes = new byte[17];
		initTypeCodes();
	}

	public LogEventGrouper()
	{

		typeCodes = new byte[17];
	}

	public LogEventGrouper(Database db, String from, String to)
	{
		super(db, from, to);
		typeCodes = new byte[17];
		initTypeCodes();
	}

	/**
	 * key and filterValue start equal; collectNamedEvents reads filterValue, while
	 * collectSubEvents and collectEvents read key.
	 */
	public LogEventGrouper(Database db, String from, String to, String key)
	{
		super(db, from, to);
		typeCodes = new byte[17];
		initTypeCodes();
		filterValue = key;
		this.key = key;
	}

	public LogEventGrouper(Database db, String groupId)
	{
		super(db);
		typeCodes = new byte[17];
		initTypeCodes();
		filterValue = groupId;
		key = groupId;
	}

	/**
	 * Returns raw LogRecord objects, not built events: for each key, in list order, every record
	 * whose getKey matches and whose level is above 0, in parseAndFilter order. A key listed twice
	 * in the session rows adds its records twice.
	 */
	public Vector collectSubEvents(boolean useActiveFilter)
		throws ConfigurationException
	{
		// Read once on entry, so every loop in this call uses the entry value even if quickMode is
		// flipped before the method returns.
		boolean isAltEntry = EventFilter.quickMode;
		Vector result = new Vector(0);
		Vector uniqueKeys = new Vector(0);
		Vector currentKeyBucket = new Vector(0);
		new Vector(0);
		Vector filteredRecords = parseAndFilter(typeCodes);
		if(useActiveFilter)
		{
			Vector sessionRows = (new SyncSession(progress)).loadList();
			new Vector(0);
			int rowIndex = 0;
			int checkRow;
			if(isAltEntry)
				checkRow = 0;
			else
				checkRow = 1;
			while(true)
			{
				if(checkRow != 0)
				{
					if(rowIndex >= sessionRows.size())
						break;
					checkRow = 0;
				}
				else
				{
					// Each session row is itself a Vector; only its first column is taken as a
					// key.
					uniqueKeys.add(((Vector)sessionRows.get(rowIndex)).get(0));
					rowIndex++;
					checkRow = 1;
				}
			}
		}
		else
		{
			// Without the active filter exactly one key is used, the one set by a constructor; a
			// null key throws NullPointerException at key.equals below.
			uniqueKeys.add(key);
		}
		int keyIndex = 0;
		int checkKey;
		if(isAltEntry)
			checkKey = 0;
		else
			checkKey = 1;
		nextKey:
		while(true)
		{
			if(checkKey != 0)
			{
				if(keyIndex >= uniqueKeys.size())
				{
					// When ListDialog.counter is nonzero, sets the shared static quickMode to the
					// opposite of its entry value, which changes how later calls on any
					// EventFilter start their loops.
					if(ListDialog.counter != 0)
						EventFilter.quickMode = !isAltEntry;
					return result;
				}
				checkKey = 0;
				continue;
			}
			// The bucket is reused across keys, so it is cleared before each key's scan; otherwise
			// earlier keys' records would be added to result again.
			currentKeyBucket.removeAllElements();
			key = (String)uniqueKeys.get(keyIndex);
			int recordIndex = 0;
			int checkRecord;
			if(isAltEntry)
				checkRecord = 0;
			else
				checkRecord = 1;
			while(true)
			{
				if(checkRecord != 0)
				{
					if(recordIndex >= filteredRecords.size())
					{
						int bucketIndex = 0;
						int checkBucket;
						if(isAltEntry)
							checkBucket = 0;
						else
							checkBucket = 1;
						while(true)
						{
							if(checkBucket != 0)
							{
								if(bucketIndex >= currentKeyBucket.size())
								{
									keyIndex++;
									checkKey = 1;
									continue nextKey;
								}
								checkBucket = 0;
								continue;
							}
							result.add(currentKeyBucket.get(bucketIndex));
							bucketIndex++;
							checkBucket = 1;
						}
					}
					checkRecord = 0;
					continue;
				}
				LogRecord record = (LogRecord)filteredRecords.get(recordIndex);
				// Keeps level above 0, whereas the two pairing methods keep only level 0, so their
				// record sets do not overlap.
				if(key.equals(record.getKey()) && record.getLevel() > 0)
					currentKeyBucket.add(record);
				recordIndex++;
				checkRecord = 1;
			}
		}
	}

	/**
	 * Pairs records like collectEvents but keys them by source: keys come from SyncSession2 rows
	 * or filterValue, a record matches when getSource equals the key and its level is 0, and
	 * matches are split by getGroupId before pairing. Any exception raised inside, including from
	 * parseAndFilter or the session list, is caught and the method returns null.
	 */
	public Vector collectNamedEvents(boolean useActiveFilter)
		throws ConfigurationException
	{
		boolean isAltEntry = EventFilter.quickMode;
		try
		{
			// 1 while the last record added to the batch still waits for a closing type 69 or 75,
			// 0 otherwise; it carries from one record to the next within a group.
			int pairOpen = 0;
			Vector result = new Vector(0);
			Vector uniqueKeys = new Vector(0);
			Vector filteredRecords = parseAndFilter(typeCodes);
			if(useActiveFilter)
			{
				Vector sessionRows = (new SyncSession2(progress)).listEntries();
				new Vector(0);
				int rowIndex = 0;
				int checkRow;
				if(isAltEntry)
					checkRow = 0;
				else
					checkRow = 1;
				while(true)
				{
					if(checkRow != 0)
					{
						if(rowIndex >= sessionRows.size())
							break;
						checkRow = 0;
					}
					else
					{
						uniqueKeys.add(((Vector)sessionRows.get(rowIndex)).get(0));
						rowIndex++;
						checkRow = 1;
					}
				}
			}
			else
			{
				uniqueKeys.add(filterValue);
			}
			// Holds one record (an opener or an unpaired record) or two (an opener and its
			// closer), and is flushed into result through buildEvent whenever a new record cannot
			// join it.
			Vector currentBatch = new Vector(0);
			Vector matchingRecords = new Vector(0);
			int keyIndex = 0;
			int checkKey;
			if(isAltEntry)
				checkKey = 0;
			else
				checkKey = 1;
			nextKey:
			while(true)
			{
				if(checkKey == 0)
				{
					matchingRecords.removeAllElements();
					filterValue = (String)uniqueKeys.get(keyIndex);
					int recordIndex = 0;
					int checkRecord;
					if(isAltEntry)
						checkRecord = 0;
					else
						checkRecord = 1;
					while(true)
					{
						if(checkRecord != 0)
						{
							if(recordIndex >= filteredRecords.size())
							{
								Vector groupedLines = new Vector(0);
								int checkMatches;
								if(isAltEntry)
									checkMatches = 0;
								else
									checkMatches = 1;
								while(true)
								{
									if(checkMatches != 0)
									{
										if(matchingRecords.size() <= 0)
										{
											// Flushes anything left from the previous key before
											// this key's groups are paired.
											if(currentBatch.size() > 0)
												result.add(buildEvent(currentBatch));
											currentBatch.removeAllElements();
											int groupIndex = 0;
											int checkGroup;
											if(isAltEntry)
												checkGroup = 0;
											else
												checkGroup = 1;
											while(true)
											{
												if(checkGroup != 0)
												{
													if(groupIndex >= groupedLines.size())
													{
														keyIndex++;
														checkKey = 1;
														continue nextKey;
													}
													checkGroup = 0;
													continue;
												}
												// Restarts at 0 for each group, so the first member
												// of every group always begins a fresh batch.
												int groupPos = 0;
												if(currentBatch.size() > 0)
													result.add(buildEvent(currentBatch));
												currentBatch.removeAllElements();
												Vector group = (Vector)groupedLines.get(groupIndex);
												int memberIndex = 0;
												int checkMember;
												if(isAltEntry)
													checkMember = 0;
												else
													checkMember = 1;
												while(true)
												{
													if(checkMember != 0)
													{
														if(memberIndex >= group.size())
														{
															groupIndex++;
															checkGroup = 1;
															break;
														}
														checkMember = 0;
														continue;
													}
													LogRecord record = (LogRecord)group.get(memberIndex);
													// types 69 and 75 close an open pair
													handled:
													{
														// For the first member of a group, a type other than
														// 69 or 75 opens a pair and a closing type stands
														// alone with no pair open; with quickMode false,
														// handling of that member ends here.
														if(groupPos == 0)
														{
															if(record.getType() != 69 && record.getType() != 75)
															{
																currentBatch.add(record);
																pairOpen = 1;
																if(!isAltEntry)
																	break handled;
															}
															currentBatch.add(record);
															pairOpen = 0;
															if(!isAltEntry)
																break handled;
														}
														// For types 65, 69, 66, 66, 75 in one group the
														// events are [65,69], [66], [66,75], because the
														// second 66 finds no closer pending and flushes the
														// first 66 alone.
														if(pairOpen != 0 && (record.getType() == 69 || record.getType() == 75))
														{
															currentBatch.add(record);
															result.add(buildEvent(currentBatch));
															currentBatch.removeAllElements();
															pairOpen = 0;
															if(!isAltEntry)
																break handled;
														}
														// A record that cannot close the batch flushes it
														// and starts a new one; a type 69 or 75 that arrives
														// with no open pair starts a batch that stays
														// unpaired.
														if(currentBatch.size() > 0)
															result.add(buildEvent(currentBatch));
														currentBatch.removeAllElements();
														currentBatch.add(record);
														if(record.getType() != 69 && record.getType() != 75)
															pairOpen = 1;
													}
													groupPos++;
													memberIndex++;
													checkMember = 1;
												}
											}
										}
										checkMatches = 0;
										continue;
									}
									// Takes the first remaining match and moves every later match
									// with the same group id into its group, so groups keep
									// first-appearance order and records keep their relative
									// order: ids A, B, A, C, B give [A,A], [B,B], [C].
									LogRecord first = (LogRecord)matchingRecords.get(0);
									Vector group = new Vector(0);
									group.add(first);
									matchingRecords.remove(0);
									String groupKey = first.getGroupId();
									int otherIndex = 0;
									int checkOther;
									if(isAltEntry)
										checkOther = 0;
									else
										checkOther = 1;
									while(true)
									{
										if(checkOther != 0)
										{
											if(otherIndex >= matchingRecords.size())
											{
												groupedLines.add(group);
												checkMatches = 1;
												break;
											}
											checkOther = 0;
											continue;
										}
										LogRecord other = (LogRecord)matchingRecords.get(otherIndex);
										if(groupKey.equals(other.getGroupId()))
										{
											group.add(other);
											matchingRecords.remove(otherIndex);
											// Stepping back after the remove keeps the index on
											// the element that slid into the removed slot.
											otherIndex--;
										}
										otherIndex++;
										checkOther = 1;
									}
								}
							}
							checkRecord = 0;
							continue;
						}
						LogRecord record = (LogRecord)filteredRecords.get(recordIndex);
						// equals is called on filterValue, so a null key throws here and the catch
						// below turns that into a null result.
						if(filterValue.equals(record.getSource()) && record.getLevel() == 0)
							matchingRecords.add(record);
						recordIndex++;
						checkRecord = 1;
					}
				}
				// Reached when checkKey is 1; after the last key the final pending batch is
				// flushed, and this is the only normal exit.
				if(keyIndex >= uniqueKeys.size())
				{
					if(currentBatch.size() > 0)
						result.add(buildEvent(currentBatch));
					return result;
				}
				checkKey = 0;
			}
		}
		catch(Exception e)
		{
			// Only the debug log sees the exception; callers get null rather than a list.
			if(DebugLog.isEnabled())
				System.out.println(new StringBuffer().append(decodeText("")).append(e).toString());
			return null;
		}
	}

	/**
	 * Pairs records in the same way as collectNamedEvents, but keys come from SyncSession.loadList
	 * rows or the key field, a record matches on getKey with level 0, and matches are split by
	 * getSource before pairing. Returns null on any exception.
	 */
	public Vector collectEvents(boolean useActiveFilter)
		throws ConfigurationException
	{
		boolean isAltEntry = EventFilter.quickMode;
		try
		{
			int pairOpen = 0;
			Vector result = new Vector(0);
			Vector uniqueKeys = new Vector(0);
			Vector filteredRecords = parseAndFilter(typeCodes);
			if(useActiveFilter)
			{
				Vector sessionRows = (new SyncSession(progress)).loadList();
				new Vector(0);
				int rowIndex = 0;
				int checkRow;
				if(isAltEntry)
					checkRow = 0;
				else
					checkRow = 1;
				while(true)
				{
					if(checkRow != 0)
					{
						if(rowIndex >= sessionRows.size())
							break;
						checkRow = 0;
					}
					else
					{
						uniqueKeys.add(((Vector)sessionRows.get(rowIndex)).get(0));
						rowIndex++;
						checkRow = 1;
					}
				}
			}
			else
			{
				uniqueKeys.add(key);
			}
			Vector currentBatch = new Vector(0);
			Vector matchingRecords = new Vector(0);
			int keyIndex = 0;
			int checkKey;
			if(isAltEntry)
				checkKey = 0;
			else
				checkKey = 1;
			nextKey:
			while(true)
			{
				if(checkKey == 0)
				{
					matchingRecords.removeAllElements();
					key = (String)uniqueKeys.get(keyIndex);
					int recordIndex = 0;
					int checkRecord;
					if(isAltEntry)
						checkRecord = 0;
					else
						checkRecord = 1;
					while(true)
					{
						if(checkRecord != 0)
						{
							if(recordIndex >= filteredRecords.size())
							{
								Vector groupedLines = new Vector(0);
								int checkMatches;
								if(isAltEntry)
									checkMatches = 0;
								else
									checkMatches = 1;
								while(true)
								{
									if(checkMatches != 0)
									{
										if(matchingRecords.size() <= 0)
										{
											if(currentBatch.size() > 0)
												result.add(buildEvent(currentBatch));
											currentBatch.removeAllElements();
											int groupIndex = 0;
											int checkGroup;
											if(isAltEntry)
												checkGroup = 0;
											else
												checkGroup = 1;
											while(true)
											{
												if(checkGroup != 0)
												{
													if(groupIndex >= groupedLines.size())
													{
														keyIndex++;
														checkKey = 1;
														continue nextKey;
													}
													checkGroup = 0;
													continue;
												}
												int groupPos = 0;
												if(currentBatch.size() > 0)
													result.add(buildEvent(currentBatch));
												currentBatch.removeAllElements();
												Vector group = (Vector)groupedLines.get(groupIndex);
												int memberIndex = 0;
												int checkMember;
												if(isAltEntry)
													checkMember = 0;
												else
													checkMember = 1;
												while(true)
												{
													if(checkMember != 0)
													{
														if(memberIndex >= group.size())
														{
															groupIndex++;
															checkGroup = 1;
															break;
														}
														checkMember = 0;
														continue;
													}
													LogRecord record = (LogRecord)group.get(memberIndex);
													// types 69 and 75 close an open pair
													handled:
													{
														if(groupPos == 0)
														{
															if(record.getType() != 69 && record.getType() != 75)
															{
																currentBatch.add(record);
																pairOpen = 1;
																if(!isAltEntry)
																	break handled;
															}
															currentBatch.add(record);
															pairOpen = 0;
															if(!isAltEntry)
																break handled;
														}
														if(pairOpen != 0 && (record.getType() == 69 || record.getType() == 75))
														{
															currentBatch.add(record);
															result.add(buildEvent(currentBatch));
															currentBatch.removeAllElements();
															pairOpen = 0;
															if(!isAltEntry)
																break handled;
														}
														if(currentBatch.size() > 0)
															result.add(buildEvent(currentBatch));
														currentBatch.removeAllElements();
														currentBatch.add(record);
														if(record.getType() != 69 && record.getType() != 75)
															pairOpen = 1;
													}
													groupPos++;
													memberIndex++;
													checkMember = 1;
												}
											}
										}
										checkMatches = 0;
										continue;
									}
									LogRecord first = (LogRecord)matchingRecords.get(0);
									Vector group = new Vector(0);
									group.add(first);
									matchingRecords.remove(0);
									// Groups by source here, where collectNamedEvents groups by
									// group id.
									String groupKey = first.getSource();
									int otherIndex = 0;
									int checkOther;
									if(isAltEntry)
										checkOther = 0;
									else
										checkOther = 1;
									while(true)
									{
										if(checkOther != 0)
										{
											if(otherIndex >= matchingRecords.size())
											{
												groupedLines.add(group);
												checkMatches = 1;
												break;
											}
											checkOther = 0;
											continue;
										}
										LogRecord other = (LogRecord)matchingRecords.get(otherIndex);
										if(groupKey.equals(other.getSource()))
										{
											group.add(other);
											matchingRecords.remove(otherIndex);
											otherIndex--;
										}
										otherIndex++;
										checkOther = 1;
									}
								}
							}
							checkRecord = 0;
							continue;
						}
						LogRecord record = (LogRecord)filteredRecords.get(recordIndex);
						if(key.equals(record.getKey()) && record.getLevel() == 0)
							matchingRecords.add(record);
						recordIndex++;
						checkRecord = 1;
					}
				}
				if(keyIndex >= uniqueKeys.size())
				{
					if(currentBatch.size() > 0)
						result.add(buildEvent(currentBatch));
					return result;
				}
				checkKey = 0;
			}
		}
		catch(Exception e)
		{
			if(DebugLog.isEnabled())
				System.out.println(new StringBuffer()
						.append(decodeText("")).append(e)
						.toString());
			return null;
		}
	}

	/**
	 * Returns list() from a new MergedEvent; no collect method or type code is involved.
	 */
	public Vector getDefaultEvents()
	{
		MergedEvent mergedEvent = new MergedEvent();
		return mergedEvent.list();
	}

	public Vector getAltEvents()
	{
		LogEvent logEvent = new LogEvent();
		return logEvent.list();
	}

	/**
	 * Turns a batch of one or two LogRecords into a MergedEvent whose first argument is the first
	 * record's detail, with recordValues holding the columns and displayBuffer those values
	 * appended in the same order. With quickMode false, a single type 69 or 75 record uses
	 * LABELS[103] fillers, any other single record uses LABELS[102] fillers, and a pair yields
	 * start time, end time, source, profile label, minutes, key, group id and both details.
	 * Records past the second are not read.
	 */
	private EventRecord buildEvent(Vector records)
	{
		boolean myOtherFlag = EventFilter.quickMode;
		StringBuffer displayBuffer = new StringBuffer("");
		Vector recordValues = new Vector(0);
		MergedEvent LastRecord;
		if(records.size() == 1)
		{
			LogRecord logRecord = (LogRecord)records.get(0);
			// The column order differs from the branch below: here the label comes before the time
			// and the detail is last; below, the time is first and the detail comes before the
			// final label.
			if(logRecord.getType() == 69 || logRecord.getType() == 75)
			{
				recordValues.add(LABELS[103]);
				displayBuffer.append(LABELS[103]).append("");
				recordValues.add(logRecord.getTime());
				displayBuffer.append("").append(logRecord.getTime()).append("");
				recordValues.add(logRecord.getSource());
				displayBuffer.append(logRecord.getSource()).append("");
				String profileLabel = resolveLabel(logRecord.getProfileId());
				recordValues.add(profileLabel);
				displayBuffer.append(profileLabel).append("");
				recordValues.add(LABELS[103]);
				displayBuffer.append(LABELS[103]).append("");
				recordValues.add(logRecord.getKey());
				displayBuffer.append(logRecord.getKey()).append("");
				recordValues.add(logRecord.getGroupId());
				displayBuffer.append(logRecord.getGroupId()).append("");
				recordValues.add(LABELS[103]);
				displayBuffer.append(LABELS[103]);
				recordValues.add(logRecord.getDetail());
				displayBuffer.append(logRecord.getDetail()).append("");
				LastRecord = new MergedEvent(logRecord.getDetail(), recordValues, displayBuffer.toString());
				if(!myOtherFlag)
					return LastRecord;
			}
			recordValues.add(logRecord.getTime());
			displayBuffer.append("").append(logRecord.getTime()).append("");
			recordValues.add(LABELS[102]);
			displayBuffer.append(LABELS[102]).append("");
			recordValues.add(logRecord.getSource());
			displayBuffer.append(logRecord.getSource()).append("");
			String profileLabel = resolveLabel(logRecord.getProfileId());
			recordValues.add(profileLabel);
			displayBuffer.append(profileLabel).append("");
			recordValues.add(LABELS[102]);
			displayBuffer.append(LABELS[102]).append("");
			recordValues.add(logRecord.getKey());
			displayBuffer.append(logRecord.getKey()).append("");
			recordValues.add(logRecord.getGroupId());
			displayBuffer.append(logRecord.getGroupId()).append("");
			recordValues.add(logRecord.getDetail());
			displayBuffer.append(logRecord.getDetail()).append("");
			recordValues.add(LABELS[102]);
			displayBuffer.append(LABELS[102]);
			LastRecord = new MergedEvent(logRecord.getDetail(), recordValues, displayBuffer.toString());
			if(!myOtherFlag)
				return LastRecord;
		}
		// For a pair, source, profile label, key and group id come from the start record; only the
		// time and detail are taken from the end record.
		LogRecord startRecord = (LogRecord)records.get(0);
		LogRecord endRecord = (LogRecord)records.get(1);
		String minutes = minutesBetween(startRecord.getTime(), endRecord.getTime());
		recordValues.add(startRecord.getTime());
		displayBuffer.append("").append(startRecord.getTime()).append("");
		recordValues.add(endRecord.getTime());
		displayBuffer.append("").append(endRecord.getTime()).append("");
		recordValues.add(startRecord.getSource());
		displayBuffer.append(startRecord.getSource()).append("");
		String profileLabel = resolveLabel(startRecord.getProfileId());
		recordValues.add(profileLabel);
		displayBuffer.append(profileLabel).append("");
		recordValues.add(minutes);
		displayBuffer.append(minutes).append("");
		recordValues.add(startRecord.getKey());
		displayBuffer.append(startRecord.getKey()).append("");
		recordValues.add(startRecord.getGroupId());
		displayBuffer.append(startRecord.getGroupId()).append("");
		recordValues.add(startRecord.getDetail());
		displayBuffer.append(startRecord.getDetail()).append("");
		recordValues.add(endRecord.getDetail());
		displayBuffer.append(endRecord.getDetail());
		LastRecord = new MergedEvent(startRecord.getDetail(), recordValues, displayBuffer.toString());
		return LastRecord;
	}

	/**
	 * Parses both strings with the shared DebugLog.dateFormat and returns the whole minutes from
	 * start to end as a decimal string, truncated toward zero: times 150000 ms apart give "2", and
	 * an end before the start gives a negative count. A parse failure returns an empty string.
	 */
	private String minutesBetween(String startTime, String endTime)
	{
		String minutes = "";
		try
		{
			DateFormat myformat = DebugLog.dateFormat;
			Date startDate = myformat.parse(startTime);
			Date endDate = myformat.parse(endTime);
			long startTimeLong = startDate.getTime();
			long endTimeLong = endDate.getTime();
			long minuteDiff = endTimeLong - startTimeLong;
			new Date(minuteDiff);
			long result = minuteDiff / 60000L;
			minutes = new Long(result).toString();
		}
		catch(Exception e) { }
		return minutes;
	}

	/**
	 * Loads the profile for the id through ProfileRecord and returns its name; an empty name, or
	 * any exception while loading, falls back to CoreUtils.toUpperHex of the id.
	 */
	private String resolveLabel(String id)
	{
		try
		{
			ProfileRecord rec = new ProfileRecord(progress, id);
			rec.loadDetails();
			String profileName = rec.getName();
			if(profileName.equals(""))
				return CoreUtils.toUpperHex(id);
			else
				return profileName;
		}
		catch(Exception ex)
		{
			return CoreUtils.toUpperHex(id);
		}
	}

	/**
	 * This fixed set is what every collect method passes to parseAndFilter; it includes 69 and 75,
	 * the types that close pairs in the grouping logic.
	 */
	private void initTypeCodes()
	{
		typeCodes[0] = 65;
		typeCodes[1] = 66;
		typeCodes[2] = 67;
		typeCodes[3] = 68;
		typeCodes[4] = 69;
		typeCodes[5] = 70;
		typeCodes[6] = 71;
		typeCodes[7] = 72;
		typeCodes[8] = 73;
		typeCodes[9] = 74;
		typeCodes[10] = 75;
		typeCodes[11] = 78;
		typeCodes[12] = 79;
		typeCodes[13] = 76;
		typeCodes[14] = 77;
		typeCodes[15] = -128;
		typeCodes[16] = -127;
	}
	
	
	/**
	 * XORs each character with one of five key characters chosen by its index modulo 5, so index 5
	 * reuses the key of index 0; because XOR undoes itself, applying it twice restores the input.
	 * Its only callers here build the debug message prefix.
	 */
	private static String decodeText(String text)
	   {
	      char[] chars = text.toCharArray();
	      for (int i = 0, j = chars.length; i < j; i++)
	      {
	         char key;
	         switch(i % 5)
	         {
	            case 0:
	               key = 'D';
	            break;
	            case 1:
	               key = 127;
	            break;
	            case 2:
	               key = 'j';
	            break;
	            case 3:
	               key = 30;
	            break;
	            default:
	               key = 'F';
	            break;
	         } 
	         chars[i] ^= key;
	      }
	      return new String(chars);
	   }

}
