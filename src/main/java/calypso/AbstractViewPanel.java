/*
 * Base Swing panel whose constructor hands the session context to the subclass's setContext before
 * subclass fields are initialized.
 */
package calypso;

import javax.swing.JPanel;

public abstract class AbstractViewPanel extends JPanel {
   public AbstractViewPanel(SessionListener context) {
      setContext(context);
   }

   public abstract void setContext(SessionListener context);
   public abstract void selectIndex(int index);
   public abstract void setData(Object data);
}
