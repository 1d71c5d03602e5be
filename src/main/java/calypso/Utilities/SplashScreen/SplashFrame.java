/*
 * Builds a 200 by 200 frame centred on the screen, loads an image synchronously through a
 * MediaTracker and shows it in a SplashWindow owned by this frame. It then blocks the constructing
 * thread for a minute before releasing the image, the window and the frame itself, so `new
 * SplashFrame()` returns only after the splash is gone. The SplashCloseAdapter registered first
 * disposes the frame and exits the VM if the window is closed early. Debug messages are printed
 * only when DebugLog has debugging enabled.
 */
package calypso.Utilities.SplashScreen;

import calypso.DebugLog;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

/**
 * The parent frame of the splash screen window. It loads the image,
 * shows it for a minute and then releases everything.
 */
public class SplashFrame extends JFrame {

    SplashWindow splashWindow;
    Image splashImage;

    public SplashFrame() {
        super();
        addWindowListener(new SplashCloseAdapter(this));
        // The size must be set before getBounds is read so that centring uses 200 by 200; on a
        // 1920 by 1080 screen, cx = (1920 - 200) / 2 = 860 and cy = (1080 - 200) / 2 = 440.
        setSize(200, 200);

        Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle wndDim = getBounds();

        // Calculate the position.
        int cx = (scrDim.width - wndDim.width) / 2;
        int cy = (scrDim.height - wndDim.height) / 2;

        setLocation(cx, cy);

        // Create a new media tracker to load the image.
        MediaTracker mt = new MediaTracker(this);

        // getImage returns at once and loads lazily, so the image is registered under tracker ID 0
        // for waitForID to block on.
        splashImage = Toolkit.getDefaultToolkit().getImage(decodeString(""));
        mt.addImage(splashImage, 0);

        // Block until the image is loaded.
        try {
            // If the thread is interrupted, waiting stops and the window is built with whatever
            // part of the image has loaded.
            mt.waitForID(0);
        }
        catch (InterruptedException ignored) {}

        // SplashWindow's constructor makes itself visible, so the image appears here.
        splashWindow = new SplashWindow(this, splashImage);

        try {
            int j = 0;
            // Because the loop stops once j reaches 1, the body runs once and the pause is 60000
            // ms; raising the bound multiplies the delay.
            do {
                Thread.sleep(60000);
                j++;
            }
            while (j < 1);
        }
        catch (InterruptedException ex) {
            if (DebugLog.isDebugEnabled()) System.out.println(decodeString(""));
        }

        if (DebugLog.isDebugEnabled()) System.out.println(decodeString(""));
        // Teardown stops tracking, flushes the image's pixel data, then disposes the child window
        // before hiding and disposing this frame.
        mt.removeImage(splashImage, 0);
        splashImage.flush();
        splashImage = null;
        splashWindow.dispose();
        splashWindow = null;

        setVisible(false);
        dispose();
    }

    protected void finalize() {
        WindowListener[] listeners = getWindowListeners();
        for (int i = 0; i < listeners.length; i++) {
            removeWindowListener(listeners[i]);
        }
    }

  private static String decodeString(String encoded) {
    char[] chars = encoded.toCharArray();
    int i = 0;
    // XOR each character with a rotating five-value key
    while (i < chars.length) {
      int key;
      // The key depends on the character's index modulo 5, so index 7 uses the case 2 key and the
      // pattern repeats every five characters; XOR is its own inverse, so applying it twice
      // returns the input.
      switch (i % 5) {
        case 0:
          key = 115;
          break;
        case 1:
          key = 55;
          break;
        case 2:
          key = 68;
          break;
        case 3:
          key = 99;
          break;
        default:
          key = 17;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

}
