package calypso.Utilities;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * A check box with a third state, DONT_CARE (shown as a faded check). A click steps
 * NOT_SELECTED, SELECTED, DONT_CARE and back; the action listeners see the new state.
 */
public class TristateCheckBox extends JCheckBox {

    /** One of the three states. */
    public static final class State {
        private State() {
        }
    }

    public static final State NOT_SELECTED = new State();
    public static final State SELECTED = new State();
    public static final State DONT_CARE = new State();

    private State state = NOT_SELECTED;

    public TristateCheckBox(String text, State initial) {
        super(text);
        setState(initial);
    }

    public State getState() {
        return state;
    }

    public void setState(State newState) {
        state = newState;
        super.setSelected(newState != NOT_SELECTED);
        setIcon(newState == DONT_CARE ? new FadedIcon(UIManager.getIcon("CheckBox.icon")) : null);
    }

    public void setSelected(boolean selected) {
        setState(selected ? SELECTED : NOT_SELECTED);
    }

    protected void fireActionPerformed(ActionEvent event) {
        setState(state == NOT_SELECTED ? SELECTED : state == SELECTED ? DONT_CARE : NOT_SELECTED);
        super.fireActionPerformed(event);
    }

    /** The look and feel's check box icon drawn half transparent. */
    private static final class FadedIcon implements Icon {
        private final Icon icon;

        FadedIcon(Icon icon) {
            this.icon = icon;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
            icon.paintIcon(c, g2, x, y);
            g2.dispose();
        }

        public int getIconWidth() {
            return icon.getIconWidth();
        }

        public int getIconHeight() {
            return icon.getIconHeight();
        }
    }
}
