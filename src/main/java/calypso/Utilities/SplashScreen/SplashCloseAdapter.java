package calypso.Utilities.SplashScreen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Disposes the splash frame and exits the application when the
 * window is closed.
 */
class SplashCloseAdapter extends WindowAdapter {
  private final SplashFrame frame;

  SplashCloseAdapter(SplashFrame frame) {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e) {
    frame.dispose();
    System.exit(0);
  }
}
