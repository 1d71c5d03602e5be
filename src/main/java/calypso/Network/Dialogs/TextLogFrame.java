package calypso.Network.Dialogs;

import calypso.Utilities.CoreUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Frame class for log file contents.
 */
public class TextLogFrame extends JFrame 
{
  // GUI components
  static ResourceBundle bundle = ResourceBundle.getBundle(decode(""));
  JPanel mainPanel = new JPanel();
  JPanel logPanel = new JPanel();
  TitledBorder titledBorder;
  JScrollPane logScroll = new JScrollPane();
  JPanel buttonPanel = new JPanel();
  FlowLayout buttonLayout = new FlowLayout();
  JButton okButton = new JButton();
  JTextArea logArea = new JTextArea();
  Border compoundBorder;
  TitledBorder logBorder;
  private boolean ready = false;
  private UpgradeDialog parentDialog;
  BorderLayout logLayout = new BorderLayout();
  BorderLayout mainLayout = new BorderLayout();

  /**
   * Instantiates a new <code>TextLogFrame</code> with the specified parent
   * frame.
   * 
   * @param frame
   *          The frame initiating this dialog.
   */
  public TextLogFrame(JFrame frame) 
  {
    try 
    {
      this.initLayout();
      this.setIconImage(frame.getIconImage());
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace();
    }
  }

  /**
   * Instantiates a new <code>TextLogFrame</code> with the specified parent
   * dialog.
   * 
   * @param dialog
   *          The dialog initiating this frame.
   */
  public TextLogFrame(UpgradeDialog dialog) 
  {
    super();
    try {
      initLayout();
      setIconImage(((JFrame) dialog.getParent()).getIconImage());
      parentDialog = dialog;
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace();
    }
  }

  /**
   * Shows a sample frame.
   * 
   * @param args
   *          The command line arguments.
   */
  public static void main(String args[]) 
  {
    try 
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } 
    catch (Exception ex) 
    {
    }
    JFrame frame = new JFrame();
    frame.setIconImage(Toolkit.getDefaultToolkit().createImage(decode("")));
    new TextLogFrame(frame).setVisible(true);
  }

  /**
   * Initializes the GUI components.
   */
  private void initLayout() throws Exception 
  {
    compoundBorder = BorderFactory.createCompoundBorder(titledBorder, BorderFactory.createEmptyBorder(6, 6, 6, 6));
    logBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), decode(""));
    setTitle(bundle.getString(decode("")));
    titledBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)), decode(""));
    mainPanel.setLayout(mainLayout);
    logPanel.setLayout(logLayout);
    buttonPanel.setLayout(buttonLayout);
    buttonLayout.setAlignment(FlowLayout.RIGHT);
    okButton.setText(bundle.getString(decode("")));
    okButton.addActionListener(new SubmitListener(this));
    logArea.setText("");
    logArea.setMargin(new Insets(0, 5, 2, 2));
    logArea.setEditable(false);
    logPanel.setBorder(logBorder);
    logScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    logScroll.setPreferredSize(new Dimension(400, 250));
    getContentPane().add(mainPanel, decode(""));
    mainPanel.add(logPanel, decode(""));
    logPanel.add(logScroll, decode(""));
    mainPanel.add(buttonPanel, decode(""));
    buttonPanel.add(okButton, null);
    logScroll.getViewport().add(logArea, null);
    addCloseListener();
    pack();
  }

  /**
   * Appends a line at the end of the log area.
   * 
   * @param aLine
   *          the line, to be appended.
   */
  public void appendLine(String aLine) 
  {
    logArea.append(aLine + "\n");
    logArea.setCaretPosition(logArea.getDocument().getLength());
    logArea.repaint();
    logScroll.revalidate();
  }

  /**
   * Clears the log area.
   */
  public void clearLog() 
  {
    logArea.setText("");
  }

  /**
   * Hides the <code>TextLogFrame</code> and, if a parent dialog exists, makes
   * it modal again.
   */
  public void hideWindow() 
  {
    setVisible(false);
    if (parentDialog != null) 
    {
      parentDialog.setModal(true);
    } // end if
  }

  /**
   * Hides this frame.
   * 
   * @param e
   *          the event, triggering execution.
   */
  void onClose(ActionEvent e) 
  {
    hideWindow();
  }

  /**
   * Adds a listener to this frame, which hides the frame on close.
   */
  private void addCloseListener() 
  {
    addWindowListener(new LogCloseListener(this));
  }

  static void registerFrameFor(TextLogFrame aFrame) 
  {
    aFrame.registerFrame();
  }

  private void registerFrame() 
  {
    CoreUtils.keepFrameSizeOnResize(this);
  }

  /**
   * Decodes an obfuscated string literal.
   */
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int index = 0;
    int state;
    if (length == 1)
    {
      state = 0;
    }
    else
    {
      state = 1;
    }
    while (true)
    {
      if (state != 0)
      {
        if (index >= length)
        {
          return new String(chars);
        }
        state = 0;
        continue;
      }
      char[] target = chars;
      int position = index;
      while (true)
      {
        char c = target[position];
        int key;
        switch (index % 5)
        {
          case 0:
            key = 44;
            break;
          case 1:
            key = 60;
            break;
          case 2:
            key = 42;
            break;
          case 3:
            key = 119;
            break;
          default:
            key = 61;
            break;
        }
        target[position] = (char) (c ^ key);
        index++;
        if (length != 0)
        {
          state = 1;
          break;
        }
        target = chars;
        position = length;
      }
    }
  }

}
