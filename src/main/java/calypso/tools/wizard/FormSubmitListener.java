/*
 * On any action event, asks DownloadSettingsPanel to open its directory chooser for the panel
 * captured at construction.
 */
package calypso.tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormSubmitListener implements ActionListener {

  FormSubmitListener(DownloadSettingsPanel p) {
    this.form = p;
  }

  public void actionPerformed(ActionEvent e) {
    DownloadSettingsPanel.openDirectoryChooser(form);
  }

  private final DownloadSettingsPanel form;
}
