package calypso.Utilities.SplashScreen;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;

/**
 * SplashWindow
 * The splash window, it is a undecorated window that displays
 * the given image.
 */
class SplashWindow extends Window {
    Image image;

    /**
     * Construct the window.
     * @param f Parent frame.
     * @param img Image that will be displayed.
     */
    SplashWindow(JFrame f, Image img) {
        super(f);

        // Save the image.
        image = img;

        setSize(170, 300);

        Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle wndDim = getBounds();

        // Calculate the position.
        int cx = (scrDim.width - wndDim.width) / 2;
        int cy = (scrDim.height - wndDim.height) / 2;

        setLocation(cx, cy);
        setVisible(true);
    }

    /**
     * Paint the image onto the window.
     * @param g Graphics context to paint to.
     */
    public void paint(Graphics g) {
        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
    }

    /**
     * Finalize resources.
     */
    public void finalize() {
        image.flush();
        image = null;
        dispose();
    }
}
