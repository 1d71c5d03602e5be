/*
 * Holds one record set identified by a key and reads its data from a DataContext, using SQL built
 * from a fixed prefix plus the key. The constructor loads the version at once. Rows, summary and
 * details are loaded on first request and cached in fields, so later calls return the same Vector.
 * findByKind filters the cached rows, while title, note and position are in-memory values.
 */
package calypso;

import java.util.Vector;

public class RecordSet implements PacketRecord
{
	DataContext	database;
	
	String 		key	=	"";
	
	String		title		=	"";
	
	String			note	=	"";
	
	int 			version 	=	0;
	
	int 			position	=	0;
	
	Vector			rows		=	null;
	
	Vector			details		=	null;
	
	Vector 			summary 	= null;
	
	public final int KIND_ONE		=	1;
	public final int KIND_TWO		=	2;
	public final int KIND_NONE		=	0;
	
	
	/**
	 * Parses the first cell of the first result row as the version. An empty result leaves the
	 * version at 0, and a DbException is only logged.
	 */
	private void loadVersion()
	{
		try 
		{
			Vector		hd;

	
			StringBuffer	command	=	new StringBuffer ();
			command.append (RecordSet.unscramble(""));
			command.append (this.key);
			String sql = command.toString();

		
			hd = new Vector (0);
		
			Vector columns = new Vector(0);
			columns.add(RecordSet.unscramble(""));
			
			Vector resultTable = this.database.query(sql, columns);
			
			if(resultTable.size() > 0)
			{
				Vector	row		=	 (Vector) resultTable.get(0);
				String	string	=	 (String) row.get(0);
				
				this.version	=	Integer.parseInt(string);
			}		
		}
		catch(DbException dbe)
		{
			System.err.println (RecordSet.unscramble("") + dbe.getMessage());
		}
	
	
	}
	
	/**
	 * Runs loadVersion immediately, so each new RecordSet issues one query against dc.
	 */
	public	RecordSet(DataContext dc, String rc) 
	{
		this.database	=	dc;
		this.key		=	rc;
		
		this.loadVersion();
	}
	
	public String getKey()
	{
		return this.key;
	}
	
	public int getVersion()
	{
		return this.version;
	}

	public String getTitle()
	{
		return this.title;
	}
	
	/**
	 * Null or blank titles are ignored and the old title is kept; "  Q1 " is stored as "Q1".
	 */
	public void setTitle(String s)
	{
		if(s != null && s.trim().length() > 0)
			this.title	=	s.trim ();
	}
	
	public String getNote()
	{
		return this.note;
	}
	
	/**
	 * Null is ignored, but unlike setTitle a blank note is stored as given.
	 */
	public void setNote(String s)
	{
		if(s != null)
			this.note	=	s;
	}
	
	public int getPosition()
	{
		return this.position;
	}
	
	public void setPosition(int i)
	{
		this.position	=	i;
	}

	/**
	 * On a DbException it logs to standard out and returns a fresh empty Vector without caching
	 * it, so the next call queries again.
	 */
	public Vector loadRows()
	{
		if (this.rows != null)
			return this.rows;
		
		String		sql;
		Vector		columns;
		
		try 
		{
			columns	=	new Vector ();
			this.database.setActive (true);
			StringBuffer	command	=	new StringBuffer ();
			
			command.append(RecordSet.unscramble(""));
			command.append(this.key);
			command.append(RecordSet.unscramble(""));
			
			sql	=	command.toString ();
			
			columns.add(RecordSet.unscramble(""));
			columns.add(RecordSet.unscramble(""));
			columns.add(RecordSet.unscramble(""));
			
			this.rows	=	this.database.query (sql, columns);
	
			return this.rows;
		}
		catch(DbException dbe)
		{
			System.out.println (RecordSet.unscramble("") + dbe.getMessage());
		}
		
		return new Vector (0);
	}
	
	public int getRowCount()
	{
		if(this.rows == null)
			return 0;
		
		return this.rows.size();
	}
	
	/**
	 * If loading failed, count is 0 and the null rows field is never read. Rows [A,1], [B,2],
	 * [C,1] with kind 1 give [A,C].
	 */
	public Vector findByKind(int kind)
	{
		Vector retVal = new Vector(0);
		
		int count = loadRows().size();
		
		for(int i = 0; i<count; i++)
		{
			Vector row = (Vector) rows.get(i);
	
			if(Integer.parseInt(row.get(1).toString()) == kind)
			{
				retVal.add(row.get(0));
			}
			
			
		}
		
		return retVal;
	}
	
	
	/**
	 * On any exception the summary stays null and null is returned, so the next call retries; the
	 * error is logged only when DebugLog is enabled.
	 */
	public Vector loadSummary()
	{
		if (this.summary != null)
			return this.summary;
		
		
		Vector		 	columns;
		
		columns = new Vector(2);
		
		columns.add(RecordSet.unscramble(""));
		
		columns.add(RecordSet.unscramble(""));
		
		try 
		{
			StringBuffer	command	=	new StringBuffer ();
				
			command.append (RecordSet.unscramble(""));
			command.append (this.key);
			
			this.summary	=	this.database.query(command.toString (), columns);
		}
		catch (Exception e) 
		{
			if(DebugLog.isEnabled())
			{
				System.err.println (RecordSet.unscramble("") + this.getTitle() + RecordSet.unscramble("") + e.getMessage());
			}
			columns.clear ();
		}
				
		return this.summary;
	}
	
	/**
	 * Details is set to an empty Vector before the query, so after a failure or an empty result
	 * later calls return that empty Vector instead of retrying. The result is a single row of
	 * thirteen cells, not a table.
	 */
	public Vector loadDetails()
	{
		if (this.details != null)
			return this.details;
		
		
		this.details 	= new Vector (0);
		Vector		 	columns	= new Vector (10);
		
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));
		columns.add(RecordSet.unscramble(""));

		try 
		{
			StringBuffer	command	=	new StringBuffer ();
				
			command.append (RecordSet.unscramble(""));
			command.append (this.key);
			
			columns	=	this.database.query(command.toString (), columns);
			
			// only the first result row is kept
			if(columns.size() != 0)
			{
				this.details = (Vector) columns.get(0);
			}
			
		}
		catch (Exception e) 
		{
			if(DebugLog.isEnabled())
			{
				System.err.println (RecordSet.unscramble("") + this.getTitle() + RecordSet.unscramble("") + e.getMessage());
			}
			columns.clear ();
		}
		
		return this.details;
	}
	
	/**
	 * Empties the cached Vector in place, so loadRows keeps returning it empty rather than
	 * querying again; rows must already be loaded.
	 */
	public void clearRows()
	{
		this.rows.clear();
	}

	// decodes an obfuscated string literal
	private static String unscramble(String s) {
		char chars[] = s.toCharArray();
		int len = chars.length;
		int i = 0;
		while (i < len) {
			int k;
			switch (i % 5) {
			case 0:
				k = 25;
				break;
			case 1:
				k = 53;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 82;
				break;
			default:
				k = 117;
				break;
			}
			chars[i] = (char) (chars[i] ^ k);
			i++;
		}
		return new String(chars);
	}
	
}
