/*
 * Shows a modal table of database rows and applies one of three batch actions to the selected
 * rows, chosen by the mode passed to the constructor. The constructor builds the components, loads
 * the column headers and rows through `loadRows`, then registers listeners; the apply action runs
 * the mode's operation and reloads the rows. The column-name list and the `sortOrders` list are
 * kept parallel, one sort marker per column, which `sortByColumn` reads and rewrites. In edit
 * mode, changed ids are also sent to a remote server as a `PacketBatch`; the reply is read back
 * from the `response` field, which the static `setResponse` helper fills. Every SQL text, bundle
 * key and message is passed through `decryptString` before use.
 */
package calypso.Network.Dialogs;

import calypso.ActionDispatcher;
import calypso.ConnectionFailedException;
import calypso.DebugLog;
import calypso.JdbcDatabase;
import calypso.MainFrame2;
import calypso.Messages;
import calypso.Network.Protocol.PacketBatch;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.CoreUtils;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Collections;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog listing database rows in one of three modes, with actions on the selected rows.
 */


public class ResultDialog extends JDialog {

   /**
    * Shared by all instances; every label, column list and file path is read from it by key.
    */
   static ResourceBundle bundle;

   static {
      // Loaded once when the class is initialised, so a missing bundle fails class initialisation
      // rather than a single dialog.
      bundle = ResourceBundle.getBundle(decryptString(""));
   }

   private Logger logger = Logger.getLogger(this.getClass().getName());

   /**
    * Mode constants chosen by the caller; the same value picks the row loader in `loadRows` and
    * the action in `runAction`.
    */
   public static final int MODE_LIST = 0;   
   public static final int MODE_EDIT = 1;    
   public static final int MODE_REVIEW = 2;  

   JPanel contentPanel = new JPanel();
   JPanel tablePanel = new JPanel();
   JPanel buttonPanel = new JPanel();
   JButton applyButton = new JButton();
   JButton closeButton = new JButton();
   JButton browseButton = new JButton();
   JButton extraButton = new JButton();
   JScrollPane tableScroll = new JScrollPane();
   /**
    * Header texts filled once by `loadColumns`; reloads with `init` false keep them, so a column's
    * position stays stable across refreshes.
    */
   Vector columnNames = new Vector(0);
   TitledBorder border;
   JFrame owner;
   CoreUtils helper = new CoreUtils();
   JdbcDatabase session;
   JPanel centerPanel = new JPanel();
   GridLayout centerLayout = new GridLayout();
   JPanel leftSpacer = new JPanel();
   JPanel rightSpacer = new JPanel();
   BorderLayout borderLayout = new BorderLayout();
   /**
    * Set when the constructor fails, after which the `setVisible` override refuses to show the
    * dialog.
    */
   private boolean initFailed = false;
   /**
    * Reset before each remote exchange and writable from outside only through `setDone`.
    */
   private boolean protocolDone = false;
   /**
    * Reply bytes of the last remote exchange; nulled before each send so a stale reply is never
    * parsed.
    */
   private byte[] response = null;
   /**
    * Path opened by the browse button; each loader overwrites it from the bundle, and it keeps its
    * old value if the key is missing.
    */
   private String filePath = decryptString("");
   private int mode = MODE_LIST;
   ReadOnlyTable table = new ReadOnlyTable(this);
   GridBagLayout gridBagLayout = new GridBagLayout();
   /**
    * One marker per column, added alongside each header in `loadColumns` and compared in
    * `sortByColumn` to choose between ascending and reversed order.
    */
   Vector sortOrders = new Vector(0);


   public ResultDialog(JFrame owner, JdbcDatabase session, int mode) {

   // Modal, so `setVisible(true)` blocks the caller until the dialog is hidden.
   super(owner, true);

      try {

         this.owner = owner;
         this.session = session;
         this.mode = mode;
         // Must run before `loadRows`, which sets the model and header options on the table built
         // here.
         initComponents();
         // `true` makes the loader read the column headers; later refreshes pass `false` so
         // headers are not appended twice.
         loadRows(true);
         registerHelper();
         registerListeners();
         helper.centerDialogOnParent(this);

      } // end of try

      catch(Exception e) {

         // Any failure during construction is caught here, so callers get an instance that will
         // never become visible instead of an exception.
         initFailed = true;
         ((MainFrame2)owner).showMessage(decryptString(""), decryptString(""));
         if(DebugLog.isEnabled()) {
            System.err.println(decryptString("")+e.getMessage());
            if(DebugLog.isEnabled()) {
               e.printStackTrace();
            }
         }

      } // end of catch


   } // end of constructor


   public static void main(String[] args) {

      // The owner here is a plain `JFrame`, so `loadRows` skips loading and the null session is
      // never queried.
      ResultDialog menu = new ResultDialog(new JFrame(),null, MODE_LIST);
      menu.setVisible(true);
      // Reached only after the modal dialog is hidden, because `setVisible(true)` blocks until
      // then.
      System.exit(0);

   } // end of main


   /**
    * Builds the layout: side spacers and a centred table panel with a titled border, plus a button
    * row. The border text and, in review mode, the title depend on `mode`.
    */
   private void initComponents() throws Exception {

      this.setTitle(bundle.getString(decryptString("")));
      String bdrText = "";
      if(mode==MODE_LIST) {
         bdrText = bundle.getString(decryptString(""));
      };
      if(mode==MODE_EDIT) {
         bdrText = bundle.getString(decryptString(""));
      };
      if(mode==MODE_REVIEW) {
         bdrText = bundle.getString(decryptString(""));
         this.setTitle(bundle.getString(decryptString("")));
      };
      border = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),bdrText);
      contentPanel.setLayout(borderLayout);
      tablePanel.setLayout(gridBagLayout);
      applyButton.setText(bundle.getString(decryptString("")));
      applyButton.addActionListener(new ApplyButtonListener(this));
      closeButton.setText(bundle.getString(decryptString("")));
      closeButton.addActionListener(new StatusPanelBForwarder(this));
      browseButton.setText(bundle.getString(decryptString("")));
      browseButton.addActionListener(new CloseButtonListener(this));
      tablePanel.setBorder(border);
      centerPanel.setLayout(centerLayout);
      contentPanel.setDebugGraphicsOptions(0);
      leftSpacer.setPreferredSize(new Dimension(20, 10));
      rightSpacer.setPreferredSize(new Dimension(20, 10));
      tableScroll.getViewport().setBackground(Color.white);
      getContentPane().add(contentPanel, decryptString(""));
      extraButton.setText(bundle.getString(decryptString("")));
      buttonPanel.add(applyButton, null);
      buttonPanel.add(extraButton,null);
      // The extra button is created for every mode but shown only in review mode; its listener is
      // attached later in `registerListeners`.
      if(mode!=MODE_REVIEW) {
         extraButton.setVisible(false);
      };
      buttonPanel.add(closeButton, null);
      buttonPanel.add(browseButton, null);
      contentPanel.add(leftSpacer, decryptString(""));
      contentPanel.add(rightSpacer, decryptString(""));
      contentPanel.add(centerPanel,  decryptString(""));
      centerPanel.add(tablePanel, null);
      // The negative internal padding shrinks the scroll pane's preferred size so that `pack()`
      // does not size the dialog to the full table.
      tablePanel.add(tableScroll,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -200, -167));
      tableScroll.getViewport().add(table, null);

      // The renderer's target class is resolved once and cached in the static `rendererClass`, so
      // later dialogs reuse it without another `Class.forName`.
      table.setDefaultRenderer((rendererClass == null) ? (rendererClass = loadClass(decryptString(""))) : rendererClass
                               , new NoFocusCellRenderer(this));

      contentPanel.add(buttonPanel, decryptString(""));

      pack();

   } // end of initComponents()


   /**
    * Runs after the first load, so the header and extra-button listeners only ever see a populated
    * table.
    */
   private void registerListeners() {

      this.addWindowListener(new ResultWindowListener(this));
      table.getTableHeader().addMouseListener(new ColumnHeaderSortListener(this));
      extraButton.addActionListener(new StatusPanelRevalidateListener(this));

   } // end of registerListeners()


   private void closeDialog() {

      this.setVisible(false);

   } // end of closeDialog()


   private void registerHelper() {

      helper.trackDialogSize(this);

   } // end of registerHelper()


   /**
    * Nothing loads unless the owner is a `MainFrame2`, so a dialog with any other owner keeps an
    * empty table.
    */
   private void loadRows(boolean init) {

      if(owner instanceof MainFrame2) {
         if(mode==MODE_LIST) {
            loadDetailedRows(init);
         }
         else if(mode==MODE_EDIT) {
            loadSimpleRows(init);
         }
         else if(mode==MODE_REVIEW) {
            loadPlainRows(init);
         }
         // Resets column 0's sort marker after every load; this needs `loadColumns` to have
         // produced at least one column.
         sortOrders.setElementAt("",0);
         // Header reordering is disabled because sorting and the action methods address columns by
         // fixed model index.
         table.getTableHeader().setReorderingAllowed(false);
      }

   } // end of loadRows()


   /**
    * Splits the bundle value for `key` into header names and adds a fresh sort marker for each,
    * keeping both lists the same length.
    */
   private void loadColumns(String key) {

      StringTokenizer st = new StringTokenizer(bundle.getString(key),"");
      boolean checkInstone = true;
      // The flag alternates between checking `hasMoreTokens` and consuming a token, so the loop
      // ends exactly when the tokenizer is exhausted.
      while(true) {
         if(checkInstone) {
            if(st.hasMoreTokens()) {
               checkInstone = false;
               continue;
            }
            else {
               break;
            }
         }

         sortOrders.add("");
         columnNames.add(st.nextToken());
         checkInstone = true;
      }

   } // end of loadColumns();


   /**
    * List-mode loader: after the query, each row loses its third column, and a blank second column
    * is filled from it first.
    */
   private void loadDetailedRows(boolean load) {

      if(load) {
         loadColumns(decryptString(""));
      }

      //get the data
      String sql = decryptString("");
      Vector searchVals = new Vector(0);
      searchVals.add(decryptString(""));
      searchVals.add(decryptString(""));
      searchVals.add(decryptString(""));
      Vector v;
      try {

         v = session.query(sql,searchVals);
         Vector sub;

         // For example, a row `["x", " ", "y"]` becomes `["x", toUpperHex("y")]`, while `["x",
         // "z", "y"]` becomes `["x", "z"]`.
         for(int i=0;i<v.size();i++) {

            sub = (Vector)v.get(i);
            // an empty second column is filled from the third one as hex
            if(sub.get(1).toString().trim().length()==0) {
               sub.setElementAt(helper.toUpperHex(sub.get(2).toString()),1);
            }
            // Removing the third value keeps each row the same width as the loaded column names.
            sub.removeElementAt(2);

         } // end of for

      } // end of try

      catch(ConnectionFailedException e) {
         if(DebugLog.isEnabled()) {
            System.err.println(decryptString("")+e.getMessage());
         }
         // On a connection failure the method returns before `setModel`, so the table keeps its
         // previous rows.
         return;
      }

      try {
         filePath = bundle.getString(decryptString(""));
      }
      catch(MissingResourceException mre) {
         if(DebugLog.isEnabled()) {
            System.err.println(decryptString("")+mre.getMessage());
         }
      }

      // Replacing the model discards any earlier sort order; `loadRows` then resets column 0's
      // marker to match.
      table.setModel(new DefaultTableModel(v,columnNames));
      table.revalidate();
      if(table.getModel().getRowCount() > 0) {
         // The first row is preselected whenever rows exist, so the apply button acts on something
         // without a click.
         table.setRowSelectionInterval(0,0);
      }

   } // end of loadDetailedRows()


   /**
    * Edit-mode loader: column 0 is rewritten as upper-case hex, which `submitSelected` later
    * parses back with radix 16.
    */
   private void loadSimpleRows(boolean load) {

      if(load) {
         loadColumns(decryptString(""));
      }

      //get the data
      String sql = decryptString("");
      Vector searchVals = new Vector(0);
      searchVals.add(decryptString(""));
      searchVals.add(decryptString(""));

      Vector v;
      try {

         v = session.query(sql,searchVals);
         Vector sub;
         if(v.size() > 0) {

            for(int i=0;i<v.size();i++) {

               sub = (Vector)v.get(i);
               // For example, a stored id of 31 is shown as `"1F"`, and `Long.parseLong("1F", 16)`
               // recovers 31.
               sub.setElementAt(helper.toUpperHex(sub.get(0).toString()),0);
               v.setElementAt(sub,i);

            } // end of for

         } // end of if

      } // end of try

      catch(ConnectionFailedException e) {
         if(DebugLog.isEnabled()) {
            System.err.println(decryptString("")+e.getMessage());
         }
         return;
      }

      try {
         filePath = bundle.getString(decryptString(""));
      }
      catch(MissingResourceException mre) {
         if(DebugLog.isEnabled()) {
            System.err.println(decryptString("")+mre.getMessage());
         }
      }

      table.setModel(new DefaultTableModel(v,columnNames));
      table.revalidate();
      if(table.getModel().getRowCount() > 0) {
         table.setRowSelectionInterval(0,0);
      }

   } // end of loadSimpleRows()


   /**
    * Review-mode loader: the query rows are shown exactly as returned, with no column rewriting.
    */
   private void loadPlainRows(boolean load) {

      if(load) {
         loadColumns(decryptString(""));
      }

      //get the data
      String sql = decryptString("");
      Vector searchVals = new Vector(0);
      searchVals.add(decryptString(""));
      searchVals.add(decryptString(""));
      searchVals.add(decryptString(""));
      Vector v;
      try {

         v = session.query(sql,searchVals);

      } // end of try

      catch(ConnectionFailedException e) {
         if(DebugLog.isEnabled()) {
            System.err.println(decryptString("")+e.getMessage());
         }
         return;
      }

      try {
         filePath = bundle.getString(decryptString(""));
      }
      catch(MissingResourceException mre) {
         if(DebugLog.isEnabled()) {
            System.err.println(decryptString("")+mre.getMessage());
         }
      }

      table.setModel(new DefaultTableModel(v,columnNames));
      table.revalidate();
      if(table.getModel().getRowCount() > 0) {
         table.setRowSelectionInterval(0,0);
      }

   } // end of loadPlainRows()


   /**
    * Runs the current mode's action on the selected rows, then reloads the rows so the table shows
    * the database state after the change.
    */
   private void runAction() {

      setBusy(true);
      if(mode==MODE_EDIT) {
         submitSelected();
      };
      if(mode==MODE_LIST) {
         removeSelected();
      };
      if(mode==MODE_REVIEW) {
         purgeSelected();
      };
      loadRows(false);
      // `setBusy(false)` re-enables the apply button, so the empty-table check must come after it
      // or the button would be switched back on.
      setBusy(false);
      if(table.getRowCount() < 1) {
         applyButton.setEnabled(false);
         extraButton.setEnabled(false);
         closeButton.requestFocus();
      }

   } // end of runAction()


   /**
    * List-mode action: issues one update per selected row, keyed by column 0, and notifies the
    * owner if any of them succeeded.
    */
   private void removeSelected() {

      int[] rows = table.getSelectedRows();
      if(rows.length==0) {
         return;
      }

      DefaultTableModel model = (DefaultTableModel)table.getModel();
      String fs0 = decryptString("");
      boolean boolDeleted = false;
      for(int i=0;i<rows.length;i++) {

         Object o = model.getValueAt(rows[i],0);
         try {
            // A failed row is logged and skipped; the loop continues with the remaining
            // selections.
            if(session.executeUpdate(fs0+o+"")) {
               boolDeleted = true;
            };
         } // end of try
         catch(ConnectionFailedException e) {
            if(DebugLog.isEnabled()) {
               System.err.println(decryptString("")+e.getMessage());
            }
         }

      } //end of for

      if(boolDeleted) {
         table.revalidate();
         ((MainFrame2)owner).notifyChange(ActionDispatcher.COMMAND_20);
      }

   } // end of removeSelected()


   /**
    * Edit-mode action: for each selected row, it parses the hex id and looks up its index and
    * detail rows, then runs a fixed chain of updates. Ids whose updates all succeed are collected
    * and sent to the server once, after the loop.
    */
   private void submitSelected() {

      int[] rows = table.getSelectedRows();
      Vector addrtnl;
      Vector ids = new Vector(0);
      if(rows.length==0) {
         return;
      }

      DefaultTableModel model = (DefaultTableModel)table.getModel();
      String fs0 = decryptString("");
      String fs1 = decryptString("");
      String fs2 = decryptString("");
      String fs3 = decryptString("");
      String fs4 = decryptString("");
      String fs5 = decryptString("");
      String fs6 = decryptString("");
      String fs7 = decryptString("");
      Vector collected = new Vector(0);
      boolean boolChanged = false;
      for(int i=0;i<rows.length;i++) {

         Object val = model.getValueAt(rows[i],0);
         try {

            // Column 0 holds the hex form written by `loadSimpleRows`; a value that is not valid
            // hex throws and is caught per row below.
            long id = Long.parseLong(val.toString(),16);
            int seq = lookupIndex(id);
            // An empty result here, including the result when the lookup fails, takes the `else`
            // branch, and only the row's own id and index are used.
            Vector v = fetchDetails(id);
            String seqs;
            String ids1;
            if(v.size() > 0) {
               StringBuffer keyEnc = new StringBuffer("");
               StringBuffer encryptionIds = new StringBuffer("");
               String tmp;
               // Each detail row is flattened to its first value, so after the loop `v` is a plain
               // list of strings that is later appended to `ids`.
               for(int j=0;j<v.size();j++) {
                  tmp = ((Vector)v.get(j)).get(0).toString();
                  // Only values longer than ten characters are parsed as decimal ids and looked
                  // up; shorter ones stay in `v` but add nothing to the key lists.
                  if(tmp!=null && tmp.length()>10) {
                     keyEnc.append(lookupIndex(Long.parseLong(tmp))+"");
                     encryptionIds.append((tmp+""));
                  };
                  v.setElementAt(tmp,j);
               } // end of for
               // The collected values come first, followed by the row's own index or id, all
               // joined by the literal separators.
               if(keyEnc.length() > 0) {
                  seqs = ""+keyEnc.toString()+seq+"";
               }
               else {
                  seqs = ""+seq+"";
               };
               if(encryptionIds.length() > 0) {
                  ids1 = ""+encryptionIds.toString()+id+"";
               }
               else {
                  ids1 = ""+id+""+v+"";
               };
            }
            else {
               ids1 = ""+id+"";
               seqs = ""+seq+"";
            };
            addrtnl = new Vector(1);
            addrtnl.add((decryptString("")));
            Vector others;
            others = session.query(fs7+ids1,addrtnl);
            String collectedText = collected.toString();
            // A value is added only if its text does not already occur in the text of `collected`,
            // so duplicates across rows are skipped by substring matching.
            for(int m=0;m<others.size();m++) {
               Object otherValue = ((Vector)others.get(m)).get(0);
               if(collectedText.indexOf(otherValue+"")==-1) {
                  collected.add(others.get(m));
               }
            };
            // The `||` chain stops at the first failing update, so later statements are not run,
            // and the throw moves on to the next row through the catch below.
            if(!session.executeUpdate(fs2+ids1)
               ||
               !session.executeUpdate(fs3+seqs)
               ||
               !session.executeUpdate(fs4+ids1)
               ||
               !session.executeUpdate(fs5+ids1)
               ||
               !session.executeUpdate(fs6+ids1)) {
               throw new Exception(decryptString("")+val);
            }
            else if(session.executeUpdate(fs0+ids1)) {

               // Runs only when the update before it reports success; its own result is not
               // checked.
               session.executeUpdate(fs1+ids1);
               // The id is stored in decimal here, followed by its detail values, as the payload
               // for `sendToServer`.
               ids.add(id+"");
               for(int p=0;p<v.size();p++) {
                  ids.add(v.get(p));
               };
               boolChanged = true;

            } // end of else if
         } // end of try
         catch(Exception e) {
            System.err.println(decryptString("")+val+decryptString("")+e.getMessage());
         };

      } //end of for

      if(boolChanged) {
         // A failed send is only logged; the database changes made above stay in place.
         if(!sendToServer(ids)) {
            DebugLog.log(true,decryptString(""));
         }
         table.revalidate();
         ((MainFrame2)owner).notifyChange(ActionDispatcher.COMMAND_20);
      }

   } // end of submitSelected()


   /**
    * Returns the detail rows whose key column matches the binary form of `id`, or an empty vector
    * on any error, so callers never see an exception.
    */
   private Vector fetchDetails(long id) {
      try {
         String nq = decryptString("");
         Vector searchVals = new Vector(0);
         searchVals.add(decryptString(""));
         String sql = nq+helper.toBinary(id)+"";
         return session.query(sql,searchVals);
       }
      catch(Exception e) {
         logError(decryptString("")+id+decryptString("")+e.getMessage());
         return new Vector(0);
      }

   } // end of fetchDetails()


   /**
    * Review-mode action: asks for confirmation, then deletes by column 1. The four follow-up
    * updates run only for rows whose first update succeeded.
    */
   private void purgeSelected() {

      int[] rows = table.getSelectedRows();
      if(rows.length==0) {
         return;
      }

      Object[] o = {getStringOr(decryptString(""), decryptString("")),
                    getStringOr(decryptString(""), decryptString(""))};
      // Any answer other than the first option, including closing the prompt, cancels without
      // touching the database.
      if(JOptionPane.showOptionDialog(this,getStringOr(decryptString(""), decryptString("")),
         getStringOr(decryptString(""), decryptString("")),
         JOptionPane.DEFAULT_OPTION,
         JOptionPane.WARNING_MESSAGE,null,
         o,
         o[0]) != JOptionPane.YES_OPTION) {
         return;
      }

      DefaultTableModel model = (DefaultTableModel)table.getModel();
      String fs0 = decryptString("");
      boolean boolDeleted = false;
      for(int i=0;i<rows.length;i++) {

         // Column 1 is read here, not column 0 as in `removeSelected`.
         Object o1 = model.getValueAt(rows[i],1);
         try {
            if(session.executeUpdate(fs0+o1+"")) {
               session.executeUpdate(decryptString("")+o1+"");
               session.executeUpdate(decryptString("")+o1+"");
               session.executeUpdate(decryptString("")+o1+"");
               session.executeUpdate(decryptString("")+o1+"");
               boolDeleted = true;
            };
         } // end of try
         catch(ConnectionFailedException e) {
            if(DebugLog.isEnabled()) {
               System.err.println(helper.timestamp()+decryptString("")+decryptString("")+e.getMessage());
            }
         }

      } //end of for

      if(boolDeleted) {
         table.revalidate();
      }

   } // end of purgeSelected()


   /**
    * Sends the id list to the second configured server and returns the reply's result. It returns
    * false when fewer than two servers are known, when no reply arrives, or when the reply has an
    * error.
    */
   private boolean sendToServer(Vector v) {

      boolean boolReturned = false;
      Vector srv  = ((MainFrame2)owner).getServers();
      if(srv.size()<2) {
         return boolReturned;
      };
      // Entry 1 of the server list holds the content id at index 0 and the remote address at index
      // 1.
      Vector servers = (Vector)srv.get(1);
      String remote  = servers.get(1).toString().trim();
      long   contentId = Long.parseLong(servers.get(0).toString());
      PacketBatch batch  = new PacketBatch(contentId,v);
      // Both fields are cleared before the exchange so that a non-null `response` afterwards can
      // only come from this call.
      this.response = null;
      this.protocolDone = false;
      // `run()` is called directly, so the exchange finishes on this thread before `response` is
      // checked.
      new RemoteFetchTask(this,19,batch.toBytes(),10000,remote).run();
      if(this.response!=null) {
         PacketBatch reply = new PacketBatch(this.response);
         if(!reply.hasError()) {
            boolReturned = reply.getResult();
         }
      };
      return boolReturned;

   } // end of sendToServer()


   /**
    * Deletes the rows whose column-1 values are selected, in a single statement with a
    * parenthesised list. It returns true when there is nothing to do or the user declines, and
    * false only when an exception is caught.
    */
   private boolean sendSelectedIds() {

      int[] rows = table.getSelectedRows();
      if (rows.length==0) {
         return true;
      };
      try {
        Object[] o  = {getStringOr(decryptString(""), decryptString("")),
                       getStringOr(decryptString(""), decryptString(""))};
        if (JOptionPane.showOptionDialog(this,getStringOr(decryptString(""), decryptString("")),
           getStringOr(decryptString(""), decryptString("")),
           JOptionPane.DEFAULT_OPTION,
           JOptionPane.WARNING_MESSAGE,null,
           o,
           o[0]) != JOptionPane.YES_OPTION) {
         // This return is inside the `try`, so the `finally` calls `setBusy(false)` even though
         // the busy state was never set.
         return true;
      };
      setBusy(true);
      StringBuffer ids = new StringBuffer("");
      for (int i=0;i<rows.length;i++) {
         // Every value is followed by the separator, so the text always ends with one trailing
         // separator.
         ids.append(""+table.getValueAt(rows[i],1)+decryptString(""));
      };
      if (ids.length() > 0) {
         ids.insert(0,'(');
         // This overwrites only the last character, so the trailing separator is fully replaced by
         // `')'` only when it is one character long.
         ids.setCharAt(ids.length()-1,')');
         return session.executeUpdate(decryptString("")+ids.toString());
       }
      else {
         return true;
       }

   }
   catch(Exception e) {
      logError(decryptString("")+e.getMessage());
      return false;
    }
   finally {
      // Restores the cursor and buttons on every path out of the `try`, including exceptions.
      setBusy(false);
    }

  } // end of sendSelectedIds()


  /**
   * Switches the wait cursor and the apply and browse buttons together; the close button stays
   * enabled.
   */
  private void setBusy(boolean busy) {

     if (busy) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
     }
     else {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
     };
     browseButton.setEnabled(!busy);
     applyButton.setEnabled(!busy);

  } // end of setBusy()


  /**
   * Sorts rows ascending by column `seq`, or reverses that order, depending on the column's marker
   * in `sortOrders`.
   */
  private void sortByColumn(int seq) {

    ColumnComparator comparator = new ColumnComparator(seq);
    // Sorting the model's internal data vector does not fire table events, so the `repaint` calls
    // below are needed to show the new order.
    Collections.sort(((DefaultTableModel)table.getModel()).getDataVector(),comparator);
    DefaultTableModel model = (DefaultTableModel)table.getModel();
    if(sortOrders.get(seq).equals("")) {

      // `count` stays fixed at the last index while rows move up. For `[A, B, C]`: i=0 gives `[C,
      // A, B]`, i=1 gives `[C, B, A]`, and i=2 changes nothing, so the order is reversed.
      int count = model.getRowCount() - 1;
      for(int i=0;i<model.getRowCount();i++) {

        model.moveRow(count,count,i);

      } // end of for
      sortOrders.setElementAt("",seq);
      table.repaint();

    } // end of if

    else {

      // The ascending order stays and only the column's marker is rewritten.
      sortOrders.setElementAt("",seq);
      table.repaint();

    } // end of else

  } // end of sortByColumn()


  /**
   * Opens `filePath` in the system browser, or shows the failure message in an error dialog.
   */
  private void openFile() {

    try {

      Browser.init();
      File html = new File(filePath);
      String page = html.toURL().toString();
      if(html.exists()) {
         Browser.displayURL(page);
         return;
      };
      // A missing file is turned into an exception whose message includes the absolute path, so
      // the user sees which file was looked for.
      throw new Exception(decryptString("")+html.getAbsoluteFile()+"");


    } // end of try

    catch(Exception e) {
      if(DebugLog.isEnabled()) {
         System.err.println(e.getMessage());
      }
      JOptionPane.showMessageDialog(this,
                                    e.getMessage(),
                                    bundle.getString(decryptString("")),
                                    JOptionPane.ERROR_MESSAGE);
    } // end of catch


  } // end of openFile()


  /**
   * Returns the integer in the first column of the first result row, or 0 when there is no row.
   * Any failure, including a non-numeric value, is rethrown with a fixed message.
   */
  private int lookupIndex(long id) throws Exception {

    try {
      String sql  = decryptString("")+id;
      Vector searchValues = new Vector(0);
      Vector v = new Vector(0);
      searchValues.add(decryptString(""));
      v = session.query(sql,searchValues);
      if(v.size() > 0) {
        // The cast requires the value to be a `String`; any other type fails and is reported
        // through the catch below.
        return Integer.parseInt((String)((Vector)v.get(0)).get(0));

      } // end of if
      return 0;
    } // end of try
    catch(Exception e) {
      throw new Exception(Messages.get(37));
    }

  } // end of lookupIndex(long)


  private void logError(String msg) {

    if(DebugLog.isEnabled()) {
      System.err.println(helper.timestamp()+decryptString("")+msg);
    }

  } // end of logError()


  /**
   * Returns the bundle text for key `k`, or the default `d` when the lookup throws, logging the
   * reason.
   */
  private String getStringOr(String k, String d) {

    try {
      return bundle.getString(k);
    }
    catch(Exception e) {
      logError(decryptString("")+e.getMessage());
      return d;
    }

  } // end of getStringOr()


  /**
   * Suppresses showing a dialog whose construction failed, so a caller's `setVisible(true)`
   * returns at once instead of blocking on a broken modal dialog.
   */
  public void setVisible(boolean visibility) {

    if(!initFailed) {
       super.setVisible(visibility);
    }

  } // end of setVisible()


  void onApply(ActionEvent e) {

    runAction();

  } // end of onApply()


  void onClose(ActionEvent e) {

    closeDialog();

  } // end of onClose()


  void onBrowse(ActionEvent e) {

    openFile();

  } // end of onBrowse()


  /**
   * Cache for `loadClass`; it is filled on first use in `initComponents` and shared by every
   * dialog.
   */
  static Class rendererClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException cnfe) {
      // Turns the checked exception into an `Error`, so the caller of `setDefaultRenderer` needs
      // no `try` block.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  //auxiliary methods for Swing classes

   static void hideFrom(ResultDialog owner) {

     // Static package-level bridges like this one let code outside the class call the dialog's
     // private methods and set its private fields.
     owner.closeDialog();

   } // end of hideFrom()


   static void sortFrom(ResultDialog owner,int seq) {

     owner.sortByColumn(seq);

   } // end of sortFrom()


   static boolean confirmFrom(ResultDialog owner) {

     return owner.sendSelectedIds();

   } // end of confirmFrom()


   static void loadFrom(ResultDialog owner, boolean init) {

     owner.loadRows(init);

   } // end of loadFrom()


   static byte[] setResponse(ResultDialog owner, byte[] response) {

     // In the shown code, only this helper can set `response` to a non-null value, which
     // `sendToServer` then parses.
     owner.response = response;
     return response;

   } // end of setResponse()


   static boolean setDone(ResultDialog owner, boolean done) {

     owner.protocolDone = done;
     return done;

   } // end of setDone()


   // strings are stored XOR-masked with a five-value cycle
   private static String decryptString(String encrypted) {

     // Each character is XORed with a key chosen by its index modulo 5. Because XOR undoes itself,
     // the same routine both masks and unmasks, and an empty input returns an empty string.
     char[] chars = encrypted.toCharArray();
     for(int i=0,l=chars.length;(i < l);i++) {
        int k;
        switch(i % 5) {
           case 0:
              k = 124;
              break;
           case 1:
              k = 97;
              break;
           case 2:
              k = 1;
              break;
           case 3:
              k = 90;
              break;
           default:
              k = 92;
              break;
        }
        chars[i] = (char)(chars[i] ^ k);
     }
     return new String(chars);

   } // end of decryptString()


} // end of ResultDialog
