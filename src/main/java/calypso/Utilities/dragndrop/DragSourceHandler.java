/*
 * Listens to drag-source events for a ConnectionDialog. dragEnter picks a copy-drop or no-drop
 * cursor from the current drop action. dragOver and dragExit only print trace text. dragDropEnd
 * reports the result and, on a failed drop, asks the owner to consume its pending action. Messages
 * come from a local XOR decoder.
 */
package calypso.Utilities.dragndrop;

import calypso.Network.Dialogs.ConnectionDialog;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

public class DragSourceHandler implements DragSourceListener {

  ConnectionDialog owner;

  public DragSourceHandler(ConnectionDialog dialog){
    owner = dialog;
  }

  public void dragEnter(DragSourceDragEvent dsde) {
    DragSourceContext context = dsde.getDragSourceContext();
    int dropAction = dsde.getDropAction();

    System.out.println(decodeString("")+dropAction);


    // Bitmask test: DnDConstants.ACTION_COPY_OR_MOVE (3) keeps bit 1 and shows the copy cursor,
    // while ACTION_MOVE (2) gives 2 & 1 = 0 and shows no-drop.
    if ((dropAction & DnDConstants.ACTION_COPY) != 0) {
      context.setCursor(DragSource.DefaultCopyDrop);
    } else {
      context.setCursor(DragSource.DefaultCopyNoDrop);
    }

}

  public void dragOver(DragSourceDragEvent dsde) {
    System.out.println(decodeString(""));

    int di = dsde.getDropAction();
    int ui = dsde.getUserAction();
    int si = dsde.getDragSourceContext().getSourceActions();
    int ti = dsde.getTargetActions();

  }
  public void dropActionChanged(DragSourceDragEvent dsde) {
  }
  public void dragExit(DragSourceEvent dse) {
    DragSourceContext context = dse.getDragSourceContext();
    System.out.println(decodeString(""));
  }
  public void dragDropEnd(DragSourceDropEvent dsde) {



    // A false drop success means the target rejected the drop or did not complete it. Only then is
    // consumePendingAction called, and its boolean picks which message is printed. A successful
    // drop prints the action the target performed.
    if (!dsde.getDropSuccess()) {

    if (owner.consumePendingAction()) {
      System.err.println(decodeString(""));

    }
    else{
      System.err.println(decodeString(""));
    }




    }
    else {
      System.err.println(decodeString("")+dsde.getDropAction());
    }
  }

  private static String decodeString(String encoded) {
    char[] chars = encoded.toCharArray();
    int i = 0;
    // XOR each character with a rotating five-value key
    while (i < chars.length) {
      int key;
      // Same rotating XOR scheme as the other decoders in this package, with its own five keys.
      switch (i % 5) {
        case 0:
          key = 30;
          break;
        case 1:
          key = 37;
          break;
        case 2:
          key = 44;
          break;
        case 3:
          key = 79;
          break;
        default:
          key = 10;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

}
