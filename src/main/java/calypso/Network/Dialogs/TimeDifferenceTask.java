/*
 * A timer task that measures the time since the display's start time and writes it, as minutes and
 * seconds, to the message label's tooltip and to the display's logText.
 */
package calypso.Network.Dialogs;

import java.util.Calendar;
import java.util.TimerTask;

class TimeDifferenceTask extends TimerTask {

    private String text;
    private final NetworkTaskDialog display;

    /**
     * Constucts a new timer task
     */
    TimeDifferenceTask(NetworkTaskDialog display) {

        this.display = display;

        text = "";
    }

    /**
     * Task implementation; calculates the time elapsed since the start time
     */
    public void run() {
        Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        StringBuffer buff = new StringBuffer();
        // The difference is taken in whole seconds and split into parts; for example, 125 seconds
        // gives 2 minutes and 5 seconds.
        long elapsed = (current.getTimeInMillis() - NetworkTaskDialog.getStartTime(display).getTimeInMillis()) / 1000;
        int minutes = (int) (elapsed / 60);
        int seconds = (int) (elapsed % 60);

        if (minutes != 0) {
            // When the start time lies in the future, the parts are negative and 60 is added; for
            // example, -30 seconds gives 0 minutes and 30 seconds.
            if (minutes < 0)
                minutes += 60;

            // Parts equal to zero are left out. Each shown count takes one of two suffixes,
            // depending on whether it is below 2.
            buff.append(minutes).append((minutes < 2) ? decode("") : decode(""));
        }
        if (seconds != 0) {
            if (seconds < 0)
                seconds += 60;

            buff.append(seconds).append((seconds < 2) ? decode("") : decode(""));
        }

        // The tooltip and logText get the same elapsed-time text.
        display.messageLabel.setToolTipText(decode("") + buff.toString());

        display.logText = decode("") + buff.toString();
    }

    /**
     * Gets message string
     *
     * @return message string
     */
    public String getText() {
        return (text);
    }

    /**
     * Decodes an embedded string
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;

        while (index < length) {
            int key;

            switch (index % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 107;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
            index++;
        }

        return new String(chars);
    }
}
