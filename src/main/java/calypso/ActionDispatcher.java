/*
 * Builds the application's Swing menu bar from tables of menu entries and lets callers enable or
 * disable single items by command constant. The constructor first reads optional labels from
 * resource bundles, then lays out nested entry arrays and turns each entry into a JMenuItem or a
 * JMenu submenu, recursing through addMenuItems for deeper levels. Every leaf item gets a listener
 * carrying the shared handler and that item's command. setItemEnabled later finds items again by
 * their fixed position inside each menu, so it depends on the exact order of the entry table and
 * on where separators were inserted. Labels missing from a loaded bundle fall back to default
 * strings.
 */
package calypso;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Command constants are plain ints shared by the entry tables, the listeners and setItemEnabled.
 * COMMAND_0 is given to entries that only open a submenu; such entries never get a listener, so
 * that value is not dispatched from them. Extending JMenuBar lets the finished object be installed
 * directly as a frame's menu bar.
 */
public class ActionDispatcher extends JMenuBar {
   //constants definitions for action commands
   public static final int COMMAND_0     = 0;
   public static final int COMMAND_1     = 1;
   public static final int COMMAND_2     = 2;
   public static final int COMMAND_3     = 3;
   public static final int COMMAND_4     = 4;
   public static final int COMMAND_5     = 5;
   public static final int COMMAND_6     = 6;
   public static final int COMMAND_7     = 7;
   public static final int COMMAND_8     = 8;
   public static final int COMMAND_9     = 9;
   public static final int COMMAND_10    = 10;
   public static final int COMMAND_11    = 11;
   public static final int COMMAND_12    = 12;
   public static final int COMMAND_13    = 13;
   public static final int COMMAND_14    = 14;
   public static final int COMMAND_15    = 15;
   public static final int COMMAND_16    = 16;
   public static final int COMMAND_17    = 17;
   public static final int COMMAND_18    = 18;
   public static final int COMMAND_19    = 19;
   public static final int COMMAND_20    = 20;
   public static final int COMMAND_21    = 21;
   public static final int COMMAND_22    = 22;
   public static final int COMMAND_23    = 23;
   public static final int COMMAND_24    = 24;
   public static final int COMMAND_25    = 25;
   public static final int COMMAND_26    = 26;
   public static final int COMMAND_27    = 27;
   public static final int COMMAND_28    = 28;
   public static final int COMMAND_29    = 29;
   public static final int COMMAND_30    = 30;
   public static final int COMMAND_31    = 31;
   public static final int COMMAND_32    = 32;
   public static final int COMMAND_33    = 33;
   public static final int COMMAND_34    = 34;
   public static final int COMMAND_35    = 35;
   public static final int COMMAND_36    = 36;
   public static final int COMMAND_37    = 37;
   public static final int COMMAND_38    = 38;
   public static final int COMMAND_39    = 39;
   public static final int COMMAND_40    = 40;
   public static final int COMMAND_41    = 41;
   public static final int COMMAND_42    = 42;
   public static final int COMMAND_43    = 43;
   public static final int COMMAND_44    = 44;
   public static final int COMMAND_45    = 45;
   public static final int COMMAND_46    = 46;
   public static final int COMMAND_47    = 47;
   public static final int COMMAND_48    = 48;
   public static final int COMMAND_60    = 60;
   public static final int COMMAND_61    = 61;
   public static final int COMMAND_62    = 62;
   public static final int COMMAND_70    = 70;
   public static final int COMMAND_71    = 71;
   public static final int COMMAND_72    = 72;
   public static final int COMMAND_73    = 73;
   public static final int COMMAND_74    = 74;
   public static final int COMMAND_75    = 75;
   public static final int COMMAND_76    = 76;
   public static final int COMMAND_77    = 77;
   public static final int COMMAND_78    = 78;
   public static final int COMMAND_79    = 79;
   public static final int COMMAND_80    = 80;
   public static final int COMMAND_81    = 81;

   /**
    * The three bundles are loaded during field initialization, before the constructor body runs,
    * so loadStrings and the label lookups can already use them. If ResourceBundle.getBundle cannot
    * find a bundle, it throws MissingResourceException and the whole bar fails to construct.
    */
   ResourceBundle menuBundle = ResourceBundle.getBundle(decodeString(""));
   /**
    * Read by getStringOrDefault for labels that may be absent.
    */
   ResourceBundle labelBundle = ResourceBundle.getBundle(decodeString(""));
   /**
    * Read only by getTipOrDefault, which supplies one tools-menu label.
    */
   ResourceBundle tipBundle = ResourceBundle.getBundle(decodeString(""));

   /**
    * Stored by the constructor just before the item loop, and every listener receives its value
    * when created. Reassigning the field afterwards does not change listeners that already exist.
    */
   ActionCallback handler;
   /**
    * Defaults for the six bundle-driven labels. loadStrings overwrites them in order and stops at
    * the first missing key, so any label after that key keeps its value from here.
    */
   String extrasTitle  = decodeString("");
   String editLabel    = decodeString("");
   String extrasSubmenuLabel = decodeString("");
   String extrasFirstLabel = decodeString("");
   String extrasSecondLabel = decodeString("");
   String extrasThirdLabel = decodeString("");


   //menu managment
   JMenu fileMenu    = new JMenu();
   JMenu editMenu    = new JMenu();
   JMenu viewMenu    = new JMenu();
   JMenu toolsMenu   = new JMenu();
   JMenu windowMenu  = new JMenu();
   JMenu helpMenu    = new JMenu();
   /**
    * Always fully built, but added to the bar only when the class probe in the constructor
    * succeeds. setItemEnabled and setAllEnabled still act on it when it is not shown.
    */
   JMenu extrasMenu  = new JMenu();


   /**
    * The order of steps matters. loadStrings must run before the entry arrays are built, because
    * several entries read extrasFirstLabel, editLabel and the other loaded fields at that moment.
    * The handler must also be stored before the loop that creates listeners.
    */
   public ActionDispatcher(ActionCallback actionHandler) {
      super();

      //strings
      loadStrings();
      //arrays
      Object msets[] = { new MenuEntry(null, Messages.getString(435) + decodeString(""), 'M', 0,
                                       65535, false, COMMAND_42, null),
                         new MenuEntry(null, Messages.getString(744), 'O', 0, 65535, false,
                                       COMMAND_43, null)
                       };

      // Content of the File submenu at file position 6: a plain item, then a nested submenu
      // holding the msets entries. This forms the path fileMenu[6] → [1] → [0] or [1] that
      // setItemEnabled walks for COMMAND_42 and COMMAND_43. The ALT_MASK on the nested entry has
      // no effect because its key code is 0.
      Object eptemp[] = { new MenuEntry(null, Messages.getString(746), 'V', 0, 65535,
                                         false, COMMAND_46, null),
                          new MenuEntry(null, Messages.getString(745), 'R', 0, InputEvent.ALT_MASK,
                                         false, COMMAND_0, msets)
                       };

      // Children of the single extras submenu, in the order setItemEnabled addresses them:
      // COMMAND_60 at 0, COMMAND_61 at 1 and COMMAND_62 at 2. None of them sets a separator, so no
      // index shifts.
      Object extraseptemp[] = { new MenuEntry(null, extrasFirstLabel, 'A', 0, 65535,
                                         false, COMMAND_60, null),
                                new MenuEntry(null, extrasSecondLabel, 'D', 0, 65535,
                                         false, COMMAND_61, null),
                                new MenuEntry(null, extrasThirdLabel, 'C', 0, 65535,
                                         false, COMMAND_62, null)
                               };

      // Becomes the File submenu at position 17. COMMAND_73 is its third child at index 2, and its
      // separator flag inserts a separator at 3. That is why setItemEnabled reaches COMMAND_73
      // through fileMenu[17] and then [2].
      Object edittemp[] = { new MenuEntry(null, getStringOrDefault(decodeString(""), decodeString("")), 'B', 0,
                                         65535, false, COMMAND_71, null),
                            new MenuEntry(null, getStringOrDefault(decodeString(""), decodeString("")), 'A', 0,
                                         65535, false, COMMAND_48, null),
                            new MenuEntry(null, getStringOrDefault(decodeString(""), decodeString("")), 'E', 0,
                                         65535, true, COMMAND_73, null),
                          new MenuEntry(null, getStringOrDefault(decodeString(""), decodeString("")), 'C', 0,
                                         65535, false, COMMAND_72, null)
                        };

      Object viewtemp[] = { new MenuEntry(null, getStringOrDefault(decodeString(""), decodeString("")), 'A', 0,
                                         65535, true, COMMAND_74, null),
                            new MenuEntry(null, getStringOrDefault(decodeString(""), decodeString("")), 'A', 0,
                                         65535, false, COMMAND_75, null)
                           };
      Object wintemp[] = { new MenuEntry(null, getStringOrDefault(decodeString(""), decodeString("")), 'A', 0,
                                         65535, false, COMMAND_76, null),
                            new MenuEntry(null, getStringOrDefault(decodeString(""), decodeString("")), 'A', 0,
                                         65535, false, COMMAND_75, null)
                         };

      //main menu
      MenuEntry mainMenu[] = { new MenuEntry(fileMenu, Messages.getString(547), 'v', 0, 65535, false, COMMAND_36, null),
                           new MenuEntry(fileMenu, Messages.getString(549), 'C', 0, 65535, false, COMMAND_1, null),
                           new MenuEntry(fileMenu, Messages.getString(550), 'U', KeyEvent.VK_O, InputEvent.CTRL_MASK, true, COMMAND_3, null),
                           new MenuEntry(fileMenu, Messages.getString(740), 'D', KeyEvent.VK_D, InputEvent.CTRL_MASK, false, COMMAND_40, null),
                           new MenuEntry(fileMenu, Messages.getString(741), 'A', KeyEvent.VK_UNDEFINED, 65535, false, COMMAND_41, null),
                           new MenuEntry(fileMenu, Messages.getString(742), 'O', KeyEvent.VK_UNDEFINED, 65535, false, COMMAND_42, eptemp),
                           new MenuEntry(fileMenu, Messages.getString(551), 'S', KeyEvent.VK_UNDEFINED, 65535, true, COMMAND_5, null),
                           new MenuEntry(fileMenu, Messages.getString(553), 'P', 0, 65535, false, COMMAND_6, null),
                           new MenuEntry(fileMenu, Messages.getString(546), 'y', 0, 65535, false, COMMAND_38, null),
                           new MenuEntry(fileMenu, Messages.getString(583), 'N', 0, 65535, true, COMMAND_39, null),
                           new MenuEntry(fileMenu, Messages.getString(554), 'F', 0, 65535, false, COMMAND_7, null),
                           new MenuEntry(fileMenu, Messages.getString(555), 'I', 0, 65535, false, COMMAND_8, null),
                           new MenuEntry(fileMenu, Messages.getString(556), 'E', 0, 65535, true, COMMAND_9, null),
                           new MenuEntry(fileMenu, getStringOrDefault(decodeString(""), decodeString("")), 'B', 0, 65535, true, COMMAND_0, edittemp),
                           new MenuEntry(fileMenu, Messages.getString(557), 'L', KeyEvent.VK_L, InputEvent.CTRL_MASK, true, COMMAND_10, null),
                           new MenuEntry(fileMenu, Messages.getString(558), 'X', 0, 65535, false, COMMAND_11, null),
                           new MenuEntry(editMenu, Messages.getString(559), 'U', KeyEvent.VK_UNDEFINED, 65535, false, COMMAND_15, null),
                           new MenuEntry(editMenu, Messages.getString(560), 'V', KeyEvent.VK_U, InputEvent.CTRL_MASK, false, COMMAND_16, null),
                           new MenuEntry(editMenu, Messages.getString(561), 'O', 0, 65535, false, COMMAND_17, null),
                           new MenuEntry(editMenu, getStringOrDefault(decodeString(""), decodeString("")), 'P', 0, 65535, true, COMMAND_78, null),
                           new MenuEntry(editMenu, Messages.getString(562), 'R', 0, 65535, false, COMMAND_12, null),
                           new MenuEntry(editMenu, Messages.getString(563), 'E', KeyEvent.VK_G, InputEvent.CTRL_MASK, false, COMMAND_13, null),
                           new MenuEntry(editMenu, Messages.getString(564), 'M', 0, 65535, true, COMMAND_14, null),
                           new MenuEntry(editMenu, Messages.getString(565), 'I', 0, 65535, true, COMMAND_18, null),
                           new MenuEntry(editMenu, getStringOrDefault(decodeString(""), decodeString("")), 'L', 0, 65535, true, COMMAND_80, null),
                           new MenuEntry(editMenu, editLabel, 'A', KeyEvent.VK_E, InputEvent.CTRL_MASK, false, COMMAND_70, null),
                           new MenuEntry(viewMenu, Messages.getString(566), 'V', KeyEvent.VK_S, InputEvent.CTRL_MASK, true, COMMAND_22, null),
                           new MenuEntry(viewMenu, Messages.getString(567), 'R', 0, 65535, false, COMMAND_19, null),
                           new MenuEntry(viewMenu, Messages.getString(568), 'G', KeyEvent.VK_R, InputEvent.CTRL_MASK, false, COMMAND_20, null),
                           new MenuEntry(viewMenu, Messages.getString(569), 'O', 0, 65535, false, COMMAND_21, null),
                           new MenuEntry(toolsMenu, Messages.getString(570), 'T', KeyEvent.VK_T, InputEvent.CTRL_MASK, false, COMMAND_23, null),
                           new MenuEntry(toolsMenu, getTipOrDefault(decodeString(""), decodeString("")), 'L', 0, InputEvent.SHIFT_MASK, true, COMMAND_81, null),
                           new MenuEntry(toolsMenu, Messages.getString(571), 'M', KeyEvent.VK_M, InputEvent.CTRL_MASK, false, COMMAND_24, null),
                           new MenuEntry(toolsMenu, Messages.getString(747), 'S', KeyEvent.VK_UNDEFINED, InputEvent.CTRL_MASK, true, COMMAND_44, null),
                           new MenuEntry(toolsMenu, Messages.getString(572), 'I', KeyEvent.VK_P, InputEvent.CTRL_MASK, true, COMMAND_25, null),
                           new MenuEntry(toolsMenu, getStringOrDefault(decodeString(""), decodeString("")), 'C', 0, 65535, false, COMMAND_74, null),
                           new MenuEntry(toolsMenu,  getStringOrDefault(decodeString(""), decodeString("")), 'D', 0, 65535, false, COMMAND_76, null),
                           new MenuEntry(toolsMenu, getStringOrDefault(decodeString(""), decodeString("")), 'A', 0, 65535, true, COMMAND_75, null),
                           new MenuEntry(toolsMenu, getStringOrDefault(decodeString(""), decodeString("")), 'F', 0, 65535, false, COMMAND_79, null),
                           new MenuEntry(windowMenu, Messages.getString(573), 'U', 0, 65535, false, COMMAND_27, null),
                           new MenuEntry(windowMenu, Messages.getString(574), 'S', 0, 65535, false, COMMAND_28, null),
                           new MenuEntry(windowMenu, Messages.getString(575), 'Y', 0, 65535, false, COMMAND_29, null),
                           new MenuEntry(windowMenu, Messages.getString(576), 'A', 0, 65535, true, COMMAND_35, null),
                           new MenuEntry(windowMenu, Messages.getString(577), 'P', 0, 65535, false, COMMAND_33, null),
                           new MenuEntry(helpMenu, Messages.getString(578), 'V', 0, 65535, false, COMMAND_30, null),
                           new MenuEntry(helpMenu, Messages.getString(580), 'A', 0, 65535, false, COMMAND_32, null),
                           new MenuEntry(extrasMenu, extrasSubmenuLabel, 'N', 0, 65535, false, COMMAND_0, extraseptemp)
       };

       //setting up menus
       handler = actionHandler;
       // Titles and mnemonics for the top-level menus. Which menu an entry lands in comes from the
       // first field of each mainMenu entry, not from this block.
       fileMenu.setText(Messages.getString(615));
       fileMenu.setMnemonic('T');
       editMenu.setText(Messages.getString(616));
       editMenu.setMnemonic('U');
       viewMenu.setText(Messages.getString(617));
       viewMenu.setMnemonic('S');
       toolsMenu.setText(Messages.getString(618));
       toolsMenu.setMnemonic('D');
       windowMenu.setText(Messages.getString(619));
       windowMenu.setMnemonic('L');
       // extrasTitle comes from loadStrings, or keeps its field default if that lookup or an
       // earlier one failed.
       extrasMenu.setText(extrasTitle);
       extrasMenu.setMnemonic('R');
       helpMenu.setText(Messages.getString(620));
       helpMenu.setMnemonic('H');

       // Turns each top-level entry into a leaf item or a submenu and appends it to its parent
       // menu, followed by a separator when the entry asks for one. Each separator also takes a
       // component slot, so positions shift: in the File menu COMMAND_3 sits at 2 and its
       // separator at 3, so COMMAND_40 lands at 4, matching the index in setItemEnabled.
       // Reordering entries or changing a separator flag therefore means updating those indices.
       for (int i=0; i < mainMenu.length; i++) {
          if (mainMenu[i].subEntries == null) {
             JMenuItem menuItem = new JMenuItem();

             menuItem.setMnemonic(mainMenu[i].mnemonic);
             menuItem.setText(mainMenu[i].label);

             // Only leaf items receive a listener, built from the shared handler and the entry's
             // command; submenu entries get none.
             menuItem.addActionListener(new IndexedActionListener(handler, mainMenu[i].command));
             // A key code of 0, which is also the value of KeyEvent.VK_UNDEFINED, means no
             // accelerator, and the modifiers are then ignored. For example, the COMMAND_3 entry
             // with VK_O and CTRL_MASK gets Ctrl+O, while COMMAND_44 with VK_UNDEFINED gets none
             // despite its CTRL_MASK.
             if (mainMenu[i].keyCode > 0)
                menuItem.setAccelerator(KeyStroke.getKeyStroke(mainMenu[i].keyCode, mainMenu[i].modifiers, false));

             // Top-level COMMAND_8 and COMMAND_9 items stay enabled here. Only addMenuItems
             // disables those commands, and only for nested entries.
             mainMenu[i].menu.add(menuItem);
             if (mainMenu[i].separator)
                mainMenu[i].menu.addSeparator();


          }
          else {
             JMenu submenu = new JMenu();

             submenu.setText(mainMenu[i].label);
             submenu.setMnemonic(mainMenu[i].mnemonic);
             if (mainMenu[i].keyCode > 0)
                submenu.setAccelerator(KeyStroke.getKeyStroke(mainMenu[i].keyCode, mainMenu[i].modifiers, false));

             // Nested levels are built recursively, and the submenu is filled before it is added
             // to its parent.
             addMenuItems(submenu, mainMenu[i].subEntries);

             mainMenu[i].menu.add(submenu);
             if (mainMenu[i].separator)
                mainMenu[i].menu.addSeparator();
          }
       }




       // Bar order is File, Edit, View, Tools and Window, then Extras when available, and Help
       // last.
       this.add(fileMenu);
       this.add(editMenu);
       this.add(viewMenu);
       this.add(toolsMenu);
       this.add(windowMenu);
       // the extras menu only appears when its class can be loaded
       try {
          // A ClassNotFoundException is swallowed, which leaves the bar complete except for the
          // extras menu. Other errors thrown while loading the class are not caught here.
          Class.forName(decodeString(""));
          this.add(extrasMenu);
       } catch (ClassNotFoundException ex) {}
       this.add(helpMenu);
       // When the two decoded strings differ, the tools item at position 1, which is the
       // COMMAND_81 entry, is hidden but kept in place. Later tools items therefore keep the
       // indices that setItemEnabled uses.
       if (!decodeString("").equals(decodeString(""))) ((JMenuItem)toolsMenu.getMenuComponent(1)).setVisible(false);
    }

   /**
    * Recursive builder for nested entries; elements that are not MenuEntry are skipped, and a null
    * menu or null array does nothing. It mirrors the top-level loop with two differences: a
    * submenu entry never gets a trailing separator here, and leaf items with COMMAND_8 or
    * COMMAND_9 are created disabled.
    */
   private void addMenuItems(JMenu menu, Object[] subItems) {
      if ((menu == null) || (subItems == null))
         return;
      for (int i=0; i < subItems.length; i++) {
         if (! (subItems[i] instanceof MenuEntry)) {
            continue;
         }

         MenuEntry item = (MenuEntry)subItems[i];
         if (item.subEntries == null) {
             JMenuItem menuItem = new JMenuItem();

             menuItem.setMnemonic(item.mnemonic);
             menuItem.setText(item.label);
             menuItem.addActionListener(new IndexedActionListener(handler, item.command));
             if (item.keyCode > 0)
                menuItem.setAccelerator(KeyStroke.getKeyStroke(item.keyCode, item.modifiers, false));


             menu.add(menuItem);
             if (item.separator)
                menu.addSeparator();
             // Disabling happens after the item is added, so these two commands start disabled at
             // any nested level.
             if (item.command == COMMAND_9 || item.command == COMMAND_8)
                menuItem.setEnabled(false);
         }
         else {
            JMenu submenu = new JMenu();

            submenu.setText(item.label);
            submenu.setMnemonic(item.mnemonic);
            if (item.keyCode > 0)
               submenu.setAccelerator(KeyStroke.getKeyStroke(item.keyCode, item.modifiers, false));

            addMenuItems(submenu, item.subEntries);

            menu.add(submenu);
         }
      }
   }

   /**
    * Maps a command constant to a fixed component position and sets that item's enabled state;
    * commands without a case are ignored. Positions count separators, so they follow the layout
    * the constructor produced, not just the entry order. The null checks cover getMenuComponent
    * returning null, which JMenu does when it has no popup yet.
    */
   public void setItemEnabled(int item, boolean enabled) {
      JMenuItem mitem = null;
      int miti = -1;
      switch (item) {
         // COMMAND_1 falls through into the COMMAND_3 case with the index already set to 1, and
         // the miti < 0 test keeps it. COMMAND_3 arriving directly finds -1 and uses 2.
         case COMMAND_1:
            miti = 1;
         case COMMAND_3:
            if (miti < 0) miti = 2;
            mitem = (JMenuItem)fileMenu.getMenuComponent(miti);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
               return;
         break;
         case COMMAND_40:
            // COMMAND_40 is at 4 because COMMAND_3's separator occupies slot 3.
            mitem = (JMenuItem)fileMenu.getMenuComponent(4);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
               return;
         break;
         case COMMAND_5:
            // Slot 7 follows items at 0, 1, 2, 4 and 5, the separator at 3 and the submenu at 6.
            mitem = (JMenuItem)fileMenu.getMenuComponent(7);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
               return;
         break;
         case COMMAND_42:
            {
            // File position 6 is the submenu built from eptemp. Its child 1 is the msets submenu,
            // and that submenu's child 0 is the COMMAND_42 item.
            JMenu fileMenuChild = (JMenu)fileMenu.getMenuComponent(6);
            if (fileMenuChild == null) return;

            fileMenuChild = (JMenu)fileMenuChild.getMenuComponent(1);
            if (fileMenuChild == null) return;

            mitem = (JMenuItem)fileMenuChild.getMenuComponent(0);
            if (mitem == null) return;

            mitem.setEnabled(enabled);
            }
         break;
         case COMMAND_43:
            {
            JMenu fileMenuChild = (JMenu)fileMenu.getMenuComponent(6);
            if (fileMenuChild == null) return;

            fileMenuChild = (JMenu)fileMenuChild.getMenuComponent(1);
            if (fileMenuChild == null) return;

            mitem = (JMenuItem)fileMenuChild.getMenuComponent(1);
            if (mitem == null) return;

            mitem.setEnabled(enabled);
            }
         break;
         case COMMAND_47:
            {
            // COMMAND_47 toggles the whole msets submenu rather than one of its items, while
            // COMMAND_45 below toggles the outer eptemp submenu at file position 6.
            JMenu fileMenuChild = (JMenu)fileMenu.getMenuComponent(6);
            if (fileMenuChild == null) return;

            fileMenuChild = (JMenu)fileMenuChild.getMenuComponent(1);
            if (fileMenuChild == null) return;

            fileMenuChild.setEnabled(enabled);
            }
         break;
         case COMMAND_45:
            {
            JMenu fileMenuChild = (JMenu)fileMenu.getMenuComponent(6);
            if (fileMenuChild == null) return;

            fileMenuChild.setEnabled(enabled);
            }
         break;
         case COMMAND_10:
            // Slot 19, because the edittemp submenu sits at 17 and its separator at 18.
            mitem = (JMenuItem)fileMenu.getMenuComponent(19);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
               return;
         break;
         case COMMAND_36:
            mitem = (JMenuItem)fileMenu.getMenuComponent(0);
            if (mitem != null)
               mitem.setEnabled(enabled);
         break;
         case COMMAND_22:
            mitem = (JMenuItem)viewMenu.getMenuComponent(0);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
               return;
         break;
         case COMMAND_23:
            mitem = (JMenuItem)toolsMenu.getMenuComponent(0);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
                return;
         break;
         case COMMAND_81:
            // Targets the item the constructor may hide; enabling it does not make it visible
            // again.
            mitem = (JMenuItem)toolsMenu.getMenuComponent(1);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
                return;
         break;
         case COMMAND_24:
            // Tools slot 3, because COMMAND_23 is at 0, COMMAND_81 at 1 and its separator at 2.
            mitem = (JMenuItem)toolsMenu.getMenuComponent(3);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
                return;
         break;
         case COMMAND_44:
            mitem = (JMenuItem)toolsMenu.getMenuComponent(4);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
                return;
         break;
         case COMMAND_74:
            // Slots 5 and 7 are the separators after COMMAND_44 and COMMAND_25, so COMMAND_74
            // falls at 8 and COMMAND_76 at 9.
            mitem = (JMenuItem)toolsMenu.getMenuComponent(8);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
                return;
         break;
         case COMMAND_76:
            mitem = (JMenuItem)toolsMenu.getMenuComponent(9);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
                return;
         break;
         case COMMAND_15:
            mitem = (JMenuItem)editMenu.getMenuComponent(0);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
               return;
         break;
         case COMMAND_70:
            // Edit slot 13, because the separators after COMMAND_78, COMMAND_14, COMMAND_18 and
            // COMMAND_80 fill 4, 8, 10 and 12.
            mitem = (JMenuItem)editMenu.getMenuComponent(13);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
               return;
         break;
         case COMMAND_78:
            mitem = (JMenuItem)editMenu.getMenuComponent(3);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
               return;
         break;
         case COMMAND_18:
            mitem = (JMenuItem)editMenu.getMenuComponent(9);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
               return;
         break;
         case COMMAND_80:
            mitem = (JMenuItem)editMenu.getMenuComponent(11);
            if (mitem != null)
               mitem.setEnabled(enabled);
            else
               return;
         break;
         case COMMAND_60:
            {
            // Extras slot 0 is its only child, the submenu of extraseptemp entries. These cases
            // work whether or not the extras menu was attached to the bar.
            JMenu extrasChild = (JMenu)extrasMenu.getMenuComponent(0);
            if (extrasChild == null) return;
            extrasChild.getMenuComponent(0).setEnabled(enabled);
            }
         break;
         case COMMAND_61:
            {
            JMenu extrasChild = (JMenu)extrasMenu.getMenuComponent(0);
            if (extrasChild == null) return;
            extrasChild.getMenuComponent(1).setEnabled(enabled);
            }
         break;
         case COMMAND_62:
            {
            JMenu extrasChild = (JMenu)extrasMenu.getMenuComponent(0);
            if (extrasChild == null) return;
            extrasChild.getMenuComponent(2).setEnabled(enabled);
            }
         break;
         case COMMAND_73:
            {
            // Reaches into the edittemp submenu at file slot 17, where COMMAND_73 is child 2.
            JMenu fileSubMenu = (JMenu)fileMenu.getMenuComponent(17);
            if (fileSubMenu != null) {
               mitem = (JMenuItem)fileSubMenu.getMenuComponent(2);
               if (mitem != null)
                  mitem.setEnabled(enabled);
            }
            }
         break;
      }

   }

   /**
    * Toggles only the seven top-level menus and leaves item states set through setItemEnabled
    * untouched. Re-enabling a menu therefore shows its items in whatever state they had before.
    */
   public void setAllEnabled(boolean enabled) {
      fileMenu.setEnabled(enabled);
      editMenu.setEnabled(enabled);
      viewMenu.setEnabled(enabled);
      toolsMenu.setEnabled(enabled);
      windowMenu.setEnabled(enabled);
      helpMenu.setEnabled(enabled);
      extrasMenu.setEnabled(enabled);
   }

   /**
    * Reports the state last set on the File menu, which setAllEnabled changes together with the
    * other menus.
    */
   public boolean isFileMenuEnabled() { return fileMenu.isEnabled(); }

   /**
    * Reads the six bundle-driven labels from menuBundle, four of them with a decoded suffix
    * appended. One try block covers all six, so the first missing key ends the method and leaves
    * that field and every later one at its default. For example, if the key for extrasFirstLabel
    * is missing, extrasTitle and extrasSubmenuLabel are updated, but the remaining four labels
    * keep their field values.
    */
   void loadStrings() {
       try {
           extrasTitle = menuBundle.getString(decodeString(""));
           extrasSubmenuLabel = menuBundle.getString(decodeString(""));
           extrasFirstLabel = menuBundle.getString(decodeString("")) + decodeString("");
           extrasSecondLabel = menuBundle.getString(decodeString("")) + decodeString("");
           extrasThirdLabel = menuBundle.getString(decodeString("")) + decodeString("");
           editLabel = menuBundle.getString(decodeString("")) + decodeString("");
       } catch (MissingResourceException ex) {
           // The failure is reported on standard error only when DebugLog.isEnabled() returns
           // true; otherwise it is silent.
           if (DebugLog.isEnabled())
               System.err.println(calypso.Utilities.CoreUtils.timestamp() + decodeString("") + decodeString("") +
                                  ex.getMessage());
       }
    }

       /**
        * Looks up a label in labelBundle and returns defValue when the key is missing. The miss is
        * logged to standard error only when DebugLog.isEnabled() is true. The constructor uses
        * this for every entry whose label may be absent from the bundle.
        */
       private String getStringOrDefault(String key, String defValue) {
        String result = null;
        try {
            result = labelBundle.getString(key);
        } catch (MissingResourceException ex) {
            if (DebugLog.isEnabled()) {
                System.err.println(calypso.Utilities.CoreUtils.timestamp() + decodeString("") + key +
                                   decodeString("") + ex.getMessage());
            }
            result = defValue;
        }
        return result;
    }


    /**
     * Same fallback logic as getStringOrDefault, but against tipBundle. In the constructor it
     * supplies the label of the tools entry at position 1.
     */
    private String getTipOrDefault(String key, String defValue) {
        String result = null;
        try {
            result = tipBundle.getString(key);
        } catch (MissingResourceException ex) {
            if (DebugLog.isEnabled()) {
                System.err.println(calypso.Utilities.CoreUtils.timestamp() + decodeString("") + key +
                                   decodeString("") + ex.getMessage());
            }
            result = defValue;
        }
        return result;
    }

    /**
     * Transforms each character by XOR with one of five fixed values, chosen by the character's
     * position modulo 5: positions 0, 5 and 10 use the first value, positions 1, 6 and 11 the
     * second, and so on. Because XOR is its own inverse, applying the method twice returns the
     * input. toCharArray yields a new array, so the argument string is never changed, and a null
     * argument throws NullPointerException.
     */
    private static String decodeString(String input) {
        char[] charArray = input.toCharArray();
        int len = charArray.length;
        int i = 0;
        while (i < len) {
            // Example of the value choice: index 7 gives 7 % 5 = 2, so that character is XOR-ed
            // with 127, while index 9 falls to the default case and uses 88.
            switch (i % 5) {
            case 0:
                charArray[i] = (char) ((int) charArray[i] ^ 25); break;
            case 1:
                charArray[i] = (char) ((int) charArray[i] ^ 74); break;
            case 2:
                charArray[i] = (char) ((int) charArray[i] ^ 127); break;
            case 3:
                charArray[i] = (char) ((int) charArray[i] ^ 27); break;
            default:
                charArray[i] = (char) ((int) charArray[i] ^ 88); break;
            }
            i++;
        }
        return new String(charArray);
    }
}
