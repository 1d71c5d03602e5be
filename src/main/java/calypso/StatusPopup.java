/*
 * Shows a small borderless modal dialog, a fixed 200 by 20 pixel strip holding one bold label
 * inside two nested panels, and records method entry and exit through a file-backed logger. The
 * constructor configures logging, then builds the layout, then attaches mouse, key and window
 * listener objects. Each listener receives this popup, and the listeners can record drag state
 * through the package-level static setters. Callers recolour the strip with the colour setters and
 * hide it with dismiss.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusPopup extends JDialog
{
    private Logger logger =
        Logger.getLogger(this.getClass().getName());

	JPanel panel = new JPanel();
	JPanel innerPanel = new JPanel();
	JLabel label = new JLabel();
	Dimension emptySize = new Dimension(0, 0);
	/**
	 * Only the dragging flag has a getter here; the offset and start coordinates are written
	 * through the static setters below.
	 */
	private int dragOffsetX, dragOffsetY, dragStartX, dragStartY;
	private boolean dragging = false;
	public final int width = 200;
	public final int height = 20;
	BorderLayout borderLayout = new BorderLayout();
	FlowLayout flowLayout = new FlowLayout();


	public StatusPopup() throws HeadlessException
	{
		try {
            FileHandler fh = calypso.Utilities.CoreUtils.getFileHandler();
            logger.addHandler(fh);
            // The logger takes the handler's level, so records below it are dropped before
            // reaching any handler.
            logger.setLevel(fh.getLevel());
            logger.entering(this.getClass().getName(), deobfuscate(""));
            
			// Because the dialog is modal, a later setVisible(true) blocks its caller until the
			// dialog is hidden.
			setModal(true);
			buildUi();

			logger.exiting(this.getClass().getName(), deobfuscate(""));
		} catch (Exception ex) {
			// The exception is logged and printed but not rethrown, so construction still returns
			// a dialog that may be only partly built.
			logger.throwing(this.getClass().getName(), deobfuscate(""), ex);
			ex.printStackTrace();
		}
	}

	private void buildUi() throws Exception
	{
		logger.entering(this.getClass().getName(), deobfuscate(""));

        // Swing accepts this only while the dialog is not yet displayable, which is why it runs
        // first in the build.
        setUndecorated(true);
        
        panel.setLayout(borderLayout);
        Font font = this.getFont();
        // Keeps the dialog font's family but forces bold at 14 points.
        Font newFont = new Font(font.getName(), Font.BOLD, 14);
        System.out.println(deobfuscate("") + font.getSize());
        label.setText(deobfuscate(""));
        label.setFont(newFont);
        innerPanel.setLayout(flowLayout);
        // left margin
        flowLayout.setHgap(5);
        // Zero vertical gap lets the 14-point label fit inside the fixed 20-pixel height.
        flowLayout.setVgap(0);
        
        this.getContentPane().add(panel, deobfuscate(""));
        panel.add(innerPanel, deobfuscate(""));
        innerPanel.add(label, null);
        
        // Listeners are attached only after the panels and label exist, since they register on
        // those components.
        addListeners();

        // A fixed size is set instead of pack, so the label's text length never changes the
        // strip's size.
        this.setSize(width, height);
	}


	private void addListeners()
	{
		logger.entering(this.getClass().getName(), deobfuscate(""));

		label.addMouseListener(new ClickListener(this));

		panel.addMouseListener(new PanelMouseListener(this));
		panel.addKeyListener(new PanelKeyListener(this));
		label.addKeyListener(new LabelKeyListener(this));
		this.addKeyListener(new DialogKeyListener(this));
        this.addWindowListener(new WindowActivationListener(this));

    	logger.exiting(this.getClass().getName(), deobfuscate(""));
	}
	
	
	public void dismiss()
	{
		logger.entering(this.getClass().getName(), deobfuscate(""));
		// Hiding keeps the dialog and its listeners for reuse, and it releases a caller blocked on
		// the modal display.
		setVisible(false);
		logger.exiting(this.getClass().getName(), deobfuscate(""));
	}

	public void setForegroundColor(Color fgColor)
    {
        logger.entering(this.getClass().getName(), deobfuscate(""), fgColor);
        // All three components get the colour so the strip looks uniform.
        panel.setForeground(fgColor);
        label.setForeground(fgColor);
        innerPanel.setForeground(fgColor);
        logger.exiting(this.getClass().getName(), deobfuscate(""));
    }

    public void setBackgroundColor(Color bgColor)
    {
        logger.entering(this.getClass().getName(), deobfuscate(""), bgColor);
        panel.setBackground(bgColor);
        label.setBackground(bgColor);
        innerPanel.setBackground(bgColor);
        logger.exiting(this.getClass().getName(), deobfuscate(""));
    }   


    public boolean getDragging() {
        return dragging;
    }
    
    /**
     * Returns the value just stored so a listener can assign and test in one expression.
     */
    static boolean setDragging(StatusPopup spu, boolean dragging)
    {
        return spu.dragging = dragging;
    }

    static int setDragOffsetX(StatusPopup spu, int dragOffsetX)
    {
        return spu.dragOffsetX = dragOffsetX;
    }

    static int setDragOffsetY(StatusPopup spu, int dragOffsetY)
    {
        return spu.dragOffsetY = dragOffsetY;
    }

    static int setDragStartX(StatusPopup spu, int dragStartX)
    {
        return spu.dragStartX = dragStartX;
    }
    
    static int setDragStartY(StatusPopup spu, int dragStartY)
    {
        return spu.dragStartY = dragStartY;
    }

    // XORs each character with a repeating five-value key
    private static String deobfuscate(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters; for example index 7 gives 7 % 5 = 2, which
            // selects 117.
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 60;
                    break;
            }
            // XOR with the same key twice restores the character, so one routine maps text both
            // ways.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
