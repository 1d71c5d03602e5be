/*
 * Shows one record as a centred title over a scrolled list. selectIndex builds and loads a
 * ServerSync for an index, setData accepts one already loaded, and both end in showRecord, which
 * replaces the title and the list contents. The context arrives through setContext, which the base
 * constructor calls before this class's field initializers run.
 */
package calypso;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ListDetailPanel extends AbstractViewPanel {
   /**
    * Has no initializer, so the value stored by setContext during the base constructor survives;
    * an initializer here would run after the base constructor and overwrite it.
    */
   SessionListener context;
   JPanel contentPanel = new JPanel();
   JLabel titleLabel = new JLabel();
   JList itemList = new JList(new DefaultListModel());
   JScrollPane listScroll = new JScrollPane();
   JLabel listLabel = new JLabel();
   GridBagLayout contentLayout = new GridBagLayout();
   GridLayout rootLayout = new GridLayout();

   public ListDetailPanel(SessionListener context) {
      super(context);
      try {
         initComponents();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Lays out three rows in a GridBag: the title in row 0, the caption in row 1 and the scrolled
    * list in row 2; only the list row has weight, so it takes any extra height.
    */
   void initComponents() throws Exception {
      listScroll.setBorder(BorderFactory.createEtchedBorder());
      itemList.setBounds(new Rectangle(8, 34, 260, 132));
      contentPanel.setBackground(Color.white);
      contentPanel.setMaximumSize(new Dimension(268, 435));
      contentPanel.setMinimumSize(new Dimension(268, 435));
      contentPanel.setPreferredSize(new Dimension(268, 435));
      contentPanel.setLayout(contentLayout);
      titleLabel.setBackground(Color.white);
      titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
      titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      this.setBackground(Color.white);
      this.setLayout(rootLayout);
      listLabel.setBackground(Color.white);
      listLabel.setText(Messages.getMessage(135));
      this.add(contentPanel, null);
      contentPanel.add(titleLabel,
                       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 6, 0, 7), 260, 17));
      contentPanel.add(listLabel,
                       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 7), 137, 0));
      contentPanel.add(listScroll,
                       new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 6, 7, 7), 0, 255));
      listScroll.getViewport().add(itemList, null);
   }

   public void selectIndex(int index) {
      try {
         // Casts the context to Database, so a context of another type fails here and is reported
         // by the catch below rather than thrown.
         ServerSync sync = new ServerSync((Database) context, index);
         sync.loadState();
         showRecord(sync);
      } catch (Exception e) {
         System.err.println(new StringBuffer().append(decodeString(""))
                            .append(e).toString());
      }
   }

   public void setData(Object record) {
      // The cast sits outside showRecord's try, so a non-ServerSync argument throws
      // ClassCastException to the caller.
      showRecord((ServerSync) record);
   }

   private void showRecord(ServerSync sync) {
      try {
         titleLabel.setText(sync.getUserId());
         Vector rowsInTable = new Vector(0);
         DefaultListModel model = (DefaultListModel) itemList.getModel();
         Vector rows = sync.getEntries();
         // Clearing first makes each call replace the list instead of appending to it; each entry
         // row must be a Vector whose element 0 is what is shown, e.g. rows [[a, x], [b, y]]
         // display a then b.
         model.removeAllElements();
         // with testMode set, the first step runs before the bound is checked
         boolean skipCheck = BaseAccount.testMode != 0;
         for (int j = 0; (skipCheck || j < rows.size()); j++) {
            skipCheck = false;
            model.addElement(((Vector) rows.get(j)).get(0));
         }

      } catch (Exception e1) {
         System.err.println(new StringBuffer().append(decodeString(""))
                            .append(e1).toString());
      }
   }

   public void setContext(SessionListener context) {
      this.context = context;
   }

   // XORs each character with a repeating five-value key
   private static String decodeString(String s) {
      // Applying it twice returns the input, since XOR undoes itself; the character at index 7
      // uses the key slot for 7 % 5 = 2.
      char buf[] = s.toCharArray();
      for (int i = 0, buf_len = buf.length;
           i < buf_len; ++i) {
         switch (i % 5) {
            case 0:
               buf[i] ^= 0x32;
               break;
            case 1:
               buf[i] ^= 0x4a;
               break;
            case 2:
               buf[i] ^= 0x65;
               break;
            case 3:
               buf[i] ^= 0x06;
               break;
            default:
               buf[i] ^= 0x11;
               break;
         }
      }

      return new String(buf);
   }
}
