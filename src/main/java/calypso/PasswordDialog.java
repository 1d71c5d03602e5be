/*
 * Checks that a password and its confirmation agree, reporting each failure in an error box titled
 * with message 300 and clearing compared characters from both arrays.
 */
package calypso;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PasswordDialog extends JDialog {

    public static boolean comparePasswords(char[] password1, char[] password2, JPanel panel) {
        int i = 0;
        // Lengths outside 1 to 15 show message 301 and a length mismatch shows 302; in both cases
        // neither array is cleared.
        if (password1.length < 1 || password1.length > 15) {
            JOptionPane.showMessageDialog(panel,
                    Messages.get(301),
                    Messages.get(300), JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (password1.length != password2.length) {
            JOptionPane.showMessageDialog(panel,
                    Messages.get(302),
                    Messages.get(300), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The flag alternates between a bounds check and comparing one position, and each compared
        // position is zeroed in both arrays. Comparing abc with abd clears indices 0 to 2, shows
        // 302 and returns false.
        boolean flag = BaseAccount.testMode == 0;
        do {
            if(flag) {
                if(i >= password1.length)
                    return true;
                flag = false;
            } else {
                if (password1[i] != password2[i]) {
                    password1[i] = (char) 0;
                    password2[i] = (char) 0;
                    JOptionPane.showMessageDialog(panel,
                            Messages.get(302),
                            Messages.get(300), JOptionPane.ERROR_MESSAGE);
                    return false;
                } else {
                    password1[i] = (char) 0;
                    password2[i] = (char) 0;
                }
                i++;
                flag = true;
            }
        } while(true);
    }
}
