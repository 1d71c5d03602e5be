/*
 * Abstract Swing panel contract whose constructor hands the controller to the subclass's
 * setController before subclass field initializers run.
 */
package calypso;

import javax.swing.JPanel;

public abstract class BasePanel extends JPanel {
    public abstract void runQuery(String query);

    public abstract void showResult(Object result);

    public abstract void setController(ScreenController controller);

    public BasePanel(ScreenController controller) {
        this.setController(controller);
    }
}
