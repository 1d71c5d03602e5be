/*
 * Presents a two-list chooser in which rows move between an available list and a selected list,
 * backed by queries against a Database host for one list id. Each row is a JPanel holding one
 * JLabel whose text is the shown name and whose component name is the id, and the searches, moves
 * and saves below all read that label. The constructor lays out the components, loads icons, fills
 * the selected list and then the available list (skipping ids already selected), and only then
 * attaches listeners. Add and remove move highlighted rows between the lists in sorted position
 * and set the modified flag, and checkSettings writes the selected ids back through executeUpdate
 * with the stored selection moved to the front.
 */
package calypso.tools.broadcast;

import calypso.Database;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.SyncLock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class BroadcastPanel extends JPanel
  {
  ResourceBundle bundle;
  JPanel mainPanel;
  JPanel centerPanel;
  JPanel leftPanel;
  TitledBorder leftBorder;
  JPanel rightPanel;
  TitledBorder rightBorder;
  JScrollPane leftScroll;
  JScrollPane rightScroll;
  JList availableList;
  JList selectedList;
  JButton removeButton;
  JButton addButton;
  GridBagLayout centerLayout;
  BorderLayout contentLayout;
  BorderLayout panelLayout;
  Database host;
  /**
   * Id of the primary row; getSelectedNames matches it against label names, and it is reset to
   * empty when a row carrying an icon goes back to the available list.
   */
  String selection;
  private ImageIcon leftIcon;
  private ImageIcon rightIcon;
  /**
   * Starts at 3 and grows by the left icon's width in loadSelected.
   */
  int totalWidth;
  private boolean modified;
  GridBagLayout leftLayout;
  GridBagLayout rightLayout;
  private int listId;
  /**
   * Supplies the compare used by both insert-index searches to keep rows ordered by shown name.
   */
  SyncLock comparator;
  /**
   * Static, so the class loaded for icon lookup is resolved once and shared by every panel.
   */
  static Class resourceClass;
  public static boolean debugMode = false;

  public BroadcastPanel(int __listId, Database __host)
    {
    // Sits outside the try block, so a missing bundle makes the constructor itself throw rather
    // than being printed.
    bundle = ResourceBundle.getBundle(decodeString(""));
    mainPanel = new JPanel();
    centerPanel = new JPanel();
    leftPanel = new JPanel();
    rightPanel = new JPanel();
    leftScroll = new JScrollPane();
    rightScroll = new JScrollPane();
    availableList = new JList( new DefaultListModel() );
    selectedList = new JList( new DefaultListModel() );
    removeButton = new JButton();
    addButton = new JButton();
    centerLayout = new GridBagLayout();
    contentLayout = new BorderLayout();
    panelLayout = new BorderLayout();
    selection = "";
    leftIcon = null;
    rightIcon = null;
    totalWidth = 3;
    modified = false;
    leftLayout = new GridBagLayout();
    rightLayout = new GridBagLayout();
    listId = 0;
    comparator = new SyncLock();

    try
      {
      // Components must exist before icons and lists are loaded; host and listId are set next
      // because the loading queries read both.
      buildLayout();
      host = __host;
      listId = __listId;
      // Icons load before initLists because loadSelected reads the left icon's width.
      loadIcons();
      initLists();
      // Listeners are attached only after both lists are filled; any exception in these steps is
      // printed and leaves the panel partly set up.
      addListeners();
      }
    catch( Exception e )
      {
      e.printStackTrace();
      }
    }


  private void buildLayout() throws Exception
    {
    // Each title comes from the bundle, falling back to the default given to lookupString when the
    // key is missing.
    leftBorder = new TitledBorder( BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)), lookupString( decodeString(""), decodeString("")) );
    rightBorder = new TitledBorder( BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)), lookupString( decodeString(""), decodeString("")) );
    mainPanel.setLayout( contentLayout );
    centerPanel.setLayout( centerLayout );
    leftPanel.setBorder( leftBorder );
    leftPanel.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
    leftPanel.setLayout( leftLayout );
    rightPanel.setBorder( rightBorder );
    rightPanel.setLayout( rightLayout );
    removeButton.setText( decodeString("") );
    removeButton.addActionListener( new BroadcastPanel_removeButton_actionAdapter( this ) );
    addButton.setToolTipText( "" );
    addButton.setText( decodeString("") );
    addButton.addActionListener( new BroadcastPanel_addButton_actionAdapter( this ) );
    this.setLayout( panelLayout );
    this.add( mainPanel, decodeString("") );
    mainPanel.add( centerPanel, decodeString("") );
    // Column 0 holds the left list spanning both rows; its weights of 1.0, matched by the right
    // panel, split spare space evenly between the two lists.
    centerPanel.add( leftPanel, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(19, 11, 20, 0), -136, 32) );
    leftPanel.add( leftScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -116, 102) );
    leftScroll.getViewport().add( availableList, null );
    centerPanel.add( rightPanel, new GridBagConstraints(2, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(19, 7, 20, 12), -136, 32) );
    rightPanel.add( rightScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -116, 102) );
    // The remove button is anchored to the bottom of row 0 and the add button to the top of row 1,
    // so with zero horizontal weight they sit stacked in the middle column.
    centerPanel.add( removeButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.5, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(83, 11, 0, 0), -1, 2) );
    centerPanel.add( addButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.5, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 11, 74, 0), -1, 2) );
    rightScroll.getViewport().add( selectedList, null );
    }


  private void initLists()
    {
    selectedList.setCellRenderer( new SelectedCellRenderer( this ) );
    availableList.setCellRenderer( new AvailableCellRenderer( this ) );
    // Selected rows load first so that addAvailable can skip any id already present there.
    loadSelected();
    addAvailable(loadAvailableEntries());
    // Both buttons start disabled because no row is highlighted yet.
    removeButton.setEnabled( false );
    addButton.setEnabled( false );
    }


  private void addListeners()
    {
    selectedList.addMouseListener( new SelectedMouseListener( this ) );
    selectedList.getSelectionModel().addListSelectionListener( new SelectedListListener( this ) );
    availableList.getSelectionModel().addListSelectionListener( new AvailableListListener( this ) );
    }


  private void loadSelected()
    {
    DefaultListModel model = (DefaultListModel)selectedList.getModel();
    Vector data = loadSelectedEntries();
    if( data.size() > 0 ) {
		// Rows are sorted on column 0, the shown name, before being added, so the list starts in
		// the order the insert searches expect.
		Collections.sort( data, new ColumnComparator(0) );
	}
    totalWidth += leftIcon.getIconWidth();
    loadSelection();
    // In debug mode the first pass runs before the bounds check
    for( int i = 0; ( debugMode && i == 0 ) || i < data.size(); i++ )
      {
      JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 1 ) );
      Vector v = (Vector)data.get( i );
      String name = v.get( 0 ).toString();
      JLabel label = new JLabel( name );
      // Column 1 of each row is the id, kept as the label's component name.
      label.setName( v.get( 1 ).toString() );
      panel.add( label );
      model.addElement( panel );
      }
    }


  private void moveToSelected()
    {
    DefaultListModel selectedModel = (DefaultListModel)selectedList.getModel();
    DefaultListModel availableModel = (DefaultListModel)availableList.getModel();
    // Removing the lowest highlighted index shifts the JList selection, so the loop repeats until
    // no row of the available list stays highlighted.
    for( boolean first = debugMode; first || availableList.getSelectedIndex() > -1; first = false )
      {
      Object item = availableModel.remove( availableList.getSelectedIndex() );
      if( item instanceof JPanel ) {
        // The entry is built as id then text, the order findSelectedInsertIndex reads.
        Vector entry = new Vector( 2 );
        JPanel panel = (JPanel)item;
        JLabel label = (JLabel)panel.getComponent( 0 );
        entry.add( label.getName() );
        entry.add( label.getText() );
        int index = findSelectedInsertIndex( entry );
        // A result of -1 means the same id already sits at the insert point, and the removed row
        // is then not put back into either list.
        if( index > -1 ) {
			selectedModel.insertElementAt( item, index );
		}
      }
      markModified();
      }
    }


  private void moveToAvailable()
    {
    DefaultListModel selectedModel = (DefaultListModel)selectedList.getModel();
    DefaultListModel availableModel = (DefaultListModel)availableList.getModel();
    for( boolean first = debugMode; first || selectedList.getSelectedIndex() > -1; first = false )
      {
      Object item = selectedModel.remove( selectedList.getSelectedIndex() );
      if( item instanceof JPanel ) {
        // The entry is built as text then id, the opposite order from moveToSelected, to match
        // findAvailableInsertIndex.
        Vector entry = new Vector( 2 );
        JPanel panel = (JPanel)item;
        JLabel jLabel = (JLabel)panel.getComponent( 0 );
        entry.add( jLabel.getText() );
        entry.add( jLabel.getName() );
        int index = findAvailableInsertIndex( entry );
        if( index > -1 ) {
          jLabel = (JLabel)panel.getComponent( 0 );
          // A label with an icon marks the primary row, so moving it out clears both the icon and
          // the stored selection.
          if( jLabel.getIcon() != null ) {
            jLabel.setIcon( null );
            selection = "";
            }
          availableModel.insertElementAt( item, index );
          }
        }
      markModified();
      }
    // Refreshes the button states after the lists change.
    updateButtons();
    }


  private Vector loadSelectedEntries()
    {
    Vector data = new Vector( 5 );
    try
      {
      Vector order = new Vector( 2 );
      order.add( decodeString("") );
      order.add( decodeString("") );
      // Status constant 0 picks the rows for this list id; on failure the error goes to stderr and
      // the empty Vector is returned.
      data = host.executeQuery( new StringBuffer().append(decodeString("")).append(listId).append(decodeString("")).append(0).append(decodeString("")).toString(), order );
      }
    catch( Exception e )
      {
      log( new StringBuffer().append(decodeString("")).append(e.getMessage()).toString(), false );
      }
    return data;
    }


  private Vector loadAvailableEntries()
    {
    Vector data = new Vector( 5 );
    try
      {
      Vector order = new Vector( 2 );
      order.add( decodeString("") );
      order.add( decodeString("") );
      // Same as loadSelectedEntries with status constant 2 in place of 0.
      data = host.executeQuery( new StringBuffer().append(decodeString("")).append(listId).append(decodeString("")).append(2).append(decodeString("")).toString(), order );
      }
    catch( Exception e )
      {
      log( new StringBuffer().append(decodeString("")).append(e.getMessage()).toString(), false );
      }
    return data;
    }


  private Vector formatEntries(Vector data)
    {
    // Returned unchanged when no ids are collected; later reused as the column list for both
    // queries.
    Vector entry = new Vector( 0 );
    StringBuffer buffer = new StringBuffer();
    try
      {
      //Build a comma separated buffer of the ids
      for( int i = 0; ( debugMode && i == 0 ) || i < data.size(); i++ ) {
		  Object obj = data.get( i );
        if( obj instanceof String ) {
			// Plain strings are taken as ids as they are, while row Vectors contribute their
			// element 1, the id.
			buffer.append( obj ).append( "" );
		}
        if( obj instanceof Vector ) {
			buffer.append( ((Vector)obj).get(1) ).append( "" );
		}
      }
      // On empty data charAt receives -1 and throws, which the catch logs, and an empty Vector is
      // returned.
      if( buffer.charAt( buffer.length() - 1 ) == ',' ) {
        buffer.setLength( buffer.length() - 1 );
        entry.add( decodeString("") );
        String detail = host.executeQuery( decodeString(""), entry ).toString().replaceAll( decodeString(""), " " ).trim();
        // The first query's result is flattened to text; it is used as an extra clause only when
        // longer than three characters.
        boolean hasDetail = ( detail.length() > 3 );
        entry.clear();
        entry.add( decodeString("") );
        entry.add( decodeString("") );
        //Fetch the entries that match the ids in the prebuilt buffer
        return host.executeQuery( new StringBuffer().append(decodeString("")).append(buffer.toString()).append(decodeString("")).append(4).append("").append(8).append("").append(12).append("").append(-11).append("").append(( hasDetail ? new StringBuffer().append(decodeString("")).append(detail).append("" ).toString() : "" ) ).toString(), entry );
        }
      }
    catch( Exception e )
      {
      log( new StringBuffer().append(decodeString("")).append(e.getMessage()).toString(), false );
      }
    return entry;
    }


  private void loadSelection()
    {
    selection = "";
    try
      {
      Vector order = new Vector( 2 );
      order.add( decodeString("") );
      // Only the first returned row is used; with no rows, selection stays empty from the reset
      // above.
      Vector data = host.executeQuery( new StringBuffer().append(decodeString("")).append(listId).append(decodeString("")).append(2).toString(), order );
      if( data.size() > 0 ) {
			selection = ((Vector)data.get(0)).toString().replaceAll( decodeString(""), " " ).trim();
		}
      }
    catch( Exception e )
      {
      log( new StringBuffer().append(decodeString("")).append(e.getMessage()).toString(), false );
      }
    }


  private void loadIcons()
    {
    URL url = null;
    if( resourceClass == null ) {
		// loadClass throws NoClassDefFoundError, an Error that the constructor's catch of
		// Exception does not handle.
		resourceClass = loadClass( decodeString("") );
	}
    url = resourceClass.getResource(  decodeString("") );
    if( url != null )
      {
      leftIcon = new ImageIcon(url, decodeString(""));
      if( debugMode ) {
		log( decodeString(""), false );
	}
      }
    else
      {
      log( decodeString(""), false );
      }
    if( resourceClass == null ) {
		resourceClass = loadClass( decodeString("") );
	}
    url = resourceClass.getResource(  decodeString("") );
    if( url != null )
      {
      rightIcon = new ImageIcon(url, decodeString(""));
      // Outside debug mode a found right icon returns here; otherwise the message below is logged,
      // whether or not the icon was found.
      if( !debugMode ) {
		return;
	}
      }
    log( decodeString(""), false );
    }


  private void markModified()
    {
    modified = true;
    }


  void log(String message, boolean sysout)
    {
    // With sysout true the message goes to stdout, and in debug mode to stderr as well; with false
    // it goes to stderr only.
    if( sysout )
      {
      System.out.println( new StringBuffer().append(decodeString("")).append(message).toString() );
      if( !debugMode ) {
		return;
	}
      }
    System.err.println( new StringBuffer().append(decodeString("")).append(message).toString() );
    }


  private int indexOfName(Object value, DefaultListModel model)
    {
    // Returns the first row whose label name equals value, or -1; in debug mode the scan runs on
    // and the last match is returned.
    int j = -1;
    for( int i = 0; ( debugMode && i == 0 ) || i < model.size(); i++ )
      {
      JPanel panel = (JPanel)model.get( i );
      JLabel label = (JLabel)panel.getComponent( 0 );
      if( label.getName().equals( value) )
        {
        j = i;
        if( !debugMode ) {
			return j;
		}
        }
      }
    return j;
    }


  private int findSelectedInsertIndex(Vector entry)
    {
    DefaultListModel model = (DefaultListModel)selectedList.getModel();
    // Defaults to the end, so an entry that sorts after every row is appended; with three rows the
    // result is 3.
    int j = model.size();
    for( int i = 0; ( debugMode && i == 0 ) || i < model.size(); i++ )
      {
      JLabel label = (JLabel)( (JPanel)model.get( i ) ).getComponent( 0 );
      int result = comparator.compare( label.getText(), entry.get( 1 ) );
      // Stops at the first row whose text compares at or above the entry's text; if that row has
      // the same id, -1 reports a duplicate.
      if( result > -1 )
        {
        if( label.getName().equals( entry.get( 0 ) ) ) {
			return -1;
		}
        j = i;
        if( !debugMode ) {
			return j;
		}
        }
      }
    return j;
    }


  private int findAvailableInsertIndex(Vector entry)
    {
    DefaultListModel model = (DefaultListModel)availableList.getModel();
    int j = model.size();
    for( int i = 0; ( debugMode && i == 0 ) || i < model.size(); i++ )
      {
      JLabel label = (JLabel)( (JPanel)model.get( i ) ).getComponent( 0 );
      // Same search as findSelectedInsertIndex but for entries ordered text then id, as
      // formatEntries rows are.
      int result = comparator.compare( label.getText(), entry.get( 0 ) );
      if( result > -1 )
        {
        if( label.getName().equals( entry.get( 1 ) ) ) {
			return -1;
		}
        j = i;
        if( !debugMode ) {
			return j;
		}
        }
      }
    return j;
    }


  private Vector getSelectedNames()
    {
    DefaultListModel model = (DefaultListModel)selectedList.getModel();
    Vector entries = new Vector( model.size() );
    //Ensure that primary listed item is at the front of the Vector
    boolean found = false;
    // Each row is pushed to the front until the selection's id reaches the front, then the rest
    // are appended: names a, b, c, d with selection c give c, b, a, d, and without a match the
    // order comes out reversed.
    for( int i = 0; ( debugMode && i == 0 ) || i < model.size(); i++ )
      {
      if( found )
        {
		  entries.add( ((JLabel)( (JPanel)model.get(i) ).getComponent(0) ).getName() );
			if( !debugMode ) {
				continue;
			}
        }
	entries.insertElementAt( ((JLabel)( (JPanel)model.get( i ) ).getComponent(0) ).getName(), 0 );
      if( selection.equals( entries.elementAt( 0 ) ) ) {
        found = true;
        }
      }
    return entries;
    }


  private void updateButtons()
    {
    DefaultListModel model = (DefaultListModel)selectedList.getModel();
    int totalItems = availableList.getSelectedIndices().length + model.size();
    int maxItems = model.size();
    removeButton.setEnabled( selectedList.getSelectedIndex() > -1 );
    //Make sure user isn't exceeding maximum number of items
    if( model.size() < 64 ) {
		addButton.setEnabled( ( availableList.getSelectedIndex() > -1 ) && ( availableList.getSelectedIndices().length + model.size() <= 64 ) );
	} else {
		addButton.setEnabled( false );
	}
    }


  private String lookupString(String key, String defaultValue)
    {
    String result = defaultValue;
    try
      {
      // Any lookup failure, such as a missing key, logs the message and keeps the default.
      result = bundle.getString( key );
      }
    catch( Exception e )
      {
      log( new StringBuffer().append(decodeString("")).append(e.getMessage()).toString(), false );
      }
    return result;
    }


  public String getSelection()
    {
    return selection;
    }


  public boolean checkSettings()
    {
    try
      {
      // Vector.toString wraps the ids in brackets with comma separators, for example [c, b].
      String itemList = getSelectedNames().toString();
      // The first update runs for the list id before anything is written; a false result aborts
      // with an exception.
      if( !host.executeUpdate(new StringBuffer().append(decodeString("")).append(listId).toString() ) ) {
			throw new Exception(new StringBuffer().append(decodeString("")).append(listId).toString() );
		}
      // An empty list prints as [], so the check needs more than three characters; substring then
      // strips the brackets, leaving c, b from [c, b].
      if( itemList.length() > 3 )
        {
        if( !host.executeUpdate(  new StringBuffer().append(decodeString("")).append(listId).append(decodeString("")).append(itemList.substring( 1, itemList.length() - 1)).append("").toString() ) ) {
			throw new Exception(new StringBuffer().append(decodeString("")).append(listId).toString() );
		}
        // The selection is written only when its trimmed id is longer than one character.
        if( this.getSelection().trim().length() > 1 ) {
			if( !host.executeUpdate(  new StringBuffer().append(decodeString("")).append(listId).append(decodeString("")).append(this.getSelection().trim()).toString() ) ) {
				throw new Exception(new StringBuffer().append(decodeString("")).append(listId).toString() );
				}
			}
      }
    return true;
    }
    catch( Exception e )
      {
      // Any failed step logs the list id and message, and false is returned.
      log( new StringBuffer().append(decodeString("")).append(listId).append(decodeString("")).append(e.getMessage()).toString(), false );
      }
    return false;
    }


  public void addAvailable(Vector data)
    {
    Vector entry = formatEntries( data );
    DefaultListModel availableModel = (DefaultListModel)availableList.getModel();
    DefaultListModel selectedModel = (DefaultListModel)selectedList.getModel();
    for( int i = 0; ( debugMode && i == 0 ) || i < entry.size(); i++ ) {
		// Rows whose id, element 1, is already in the selected list are left out of the available
		// list.
		if( indexOfName( ((Vector)entry.get(i)).get(1), selectedModel) == -1 )
        {
        Vector v = (Vector)entry.get( i );
        int index = findAvailableInsertIndex( v );
        // -1 means the same id already sits at the insert point in the available list, so no
        // second copy is added.
        if( index != -1 )
          {
          JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 1 ) );
          JLabel label = new JLabel( v.get( 0 ).toString() );
          label.setName( v.get( 1 ).toString() );
          panel.add( label );
          availableModel.insertElementAt( panel, index );
          }
        }
    }
    }


  public void removeItems(Vector items)
    {
    DefaultListModel selectedModel = (DefaultListModel)selectedList.getModel();
    DefaultListModel availableModel = (DefaultListModel)availableList.getModel();
    int index = -1;
    for( int i = 0; ( debugMode && i == 0 ) || i < items.size(); i++ )
      {
      Object value = items.get( i );
      // Items may be bare ids or rows whose element 1 is the id.
      if( value instanceof Vector ) {
		  value = ((Vector)value).get( 1 );
		}
      if( (index = indexOfName( value, availableModel)) != -1 ) {
		  availableModel.removeElementAt( index );
			// A row found in the available list is not looked for in the selected list, except in
			// debug mode.
			if( !debugMode ) {
				continue;
			}
		}
	if( (index = indexOfName( value, selectedModel)) != -1 )
        {
        selectedModel.removeElementAt( index );
        // Only removal from the selected list sets the modified flag.
        markModified();
        }
      }
    }


  public boolean isModified()
    {
    return modified;
    }


  public boolean isSelectionRequired()
    {
    // True only when rows were changed, the list still has rows, and no primary row is set.
    if( isModified() && getSelection().trim().length() == 0 && ( (DefaultListModel)selectedList.getModel() ).size() > 0 ) {
		return true;
	}
    return false;
    }


  public void setListId(int id)
    {
    // Later queries use the new id; the lists already shown are not reloaded.
    listId = id;
    }


  void onRemove(ActionEvent e)
    {
    // The event is not read; this moves the highlighted selected rows back to the available list.
    moveToAvailable();
    }


  void onAdd(ActionEvent e)
    {
    // The event is not read; this moves the highlighted available rows into the selected list.
    moveToSelected();
    }


  /**
   * Static helpers taking a panel give code outside this class access to private members such as
   * updateButtons, the icons and markModified.
   */
  static void refreshButtons(BroadcastPanel panel)
    {
    panel.updateButtons();
    }

static Class loadClass( String pName ) {
  try {
    // A missing class is rethrown as NoClassDefFoundError, so callers need no checked-exception
    // handling.
    return Class.forName( pName );
  } catch( ClassNotFoundException e ) {
    throw new NoClassDefFoundError( e.getMessage() );
  }
}

static ImageIcon getRightIcon( BroadcastPanel broadcastPanel ) {
  return broadcastPanel.rightIcon;
}

static ImageIcon getLeftIcon( BroadcastPanel broadcastPanel ) {
  return broadcastPanel.leftIcon;
}

static void flagModified( BroadcastPanel broadcastPanel ) {
  broadcastPanel.markModified();
}

// Xlate a string based on a simple algorithm, then return that translated value.
private static String decodeString( String pString ) {

   // Each character is XORed with a key chosen by its position; applying the same XOR twice
   // restores the input, and an empty input returns an empty string.
   char [] charAry = pString.toCharArray();
   int iLen = charAry.length; 
   int i = 0;
   while ( i < iLen ) {
        charAry[ i ] = ( char ) ( charAry[ i ] ^ makexlate( i ) );
        i++;
   }
   return new String( charAry ); 
} 

private static int makexlate( int pKey ) {
    
    // The key depends only on the position modulo 5, so it repeats every five characters;
    // positions are never negative here.
    switch ( pKey % 5 ) {
    
        case 0: return 106; 
        default: return 99;
        case 3: return 3;
        case 1: return 66;
        case 2: return 24;
    }
}

  }
