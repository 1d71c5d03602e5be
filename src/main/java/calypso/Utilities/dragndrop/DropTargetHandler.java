/*
 * Accepts drops onto a JList whose model must be a DefaultListModel. While dragging, dragOver
 * accepts or rejects using isDragAcceptable, which needs the string flavor and COPY in the drop
 * action. drop further needs a local transfer and COPY among the source actions. It then reads the
 * transfer data as a Vector and appends each item the list does not already hold.
 */
package calypso.Utilities.dragndrop;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class DropTargetHandler implements DropTargetListener {

  JList list;

  public DropTargetHandler(JList listTo){
      list = listTo;
  }

  public void dragEnter(DropTargetDragEvent dtde) {
    // The result is discarded here, and acceptance is decided in dragOver.
    isDragAcceptable(dtde);
  }
  public void dragOver(DropTargetDragEvent dtde) {
    if (!isDragAcceptable(dtde)) {
       dtde.rejectDrag();
    }
    else {
      // Accepts with the user's current drop action, which the check has shown includes COPY.
      dtde.acceptDrag(dtde.getDropAction());

    }
  }
  public void dropActionChanged(DropTargetDragEvent dtde) {}
  public void dragExit(DropTargetEvent dte) {}
  public void drop(DropTargetDropEvent dtde) {
      DataFlavor chosen = getDropFlavor(dtde);

      Vector vInDrop = null;

      // getDropFlavor returns null for transfers that are not local or that lack the string
      // flavor.
      if (chosen == null) {
        dtde.rejectDrop();
        return;
      }

      int da = dtde.getDropAction();
      int sa = dtde.getSourceActions();
      // This checks the source's offered actions, not the user's choice: a source offering only
      // MOVE (2) gives 2 & 1 = 0 and is rejected.
      if ((sa & DnDConstants.ACTION_COPY) == 0) {
          list.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          dtde.rejectDrop();
          return;
      }
      // acceptDrop must come before getTransferData, and the drop is always accepted as COPY
      // whatever the user's drop action.
      dtde.acceptDrop(DnDConstants.ACTION_COPY);

      try {
        // The cast relies on the Transferable returning a Vector for the string flavor, as
        // ListTransferable does. Any other result throws here and ends the drop as failed.
        vInDrop = (Vector)(dtde.getTransferable().
                                 getTransferData(chosen));
      }
      catch (Exception e) {
        e.printStackTrace();
        dtde.dropComplete(false);
        return;
      }


      if (vInDrop != null) {
        DefaultListModel model = (DefaultListModel) list.getModel();
        // model.contains compares with equals, so items already listed and repeats within one drop
        // are skipped: model [a] plus drop [a, b, b] gives [a, b].
        for (int i = 0; i < vInDrop.size(); i++) {
            if (!model.contains(vInDrop.get(i))) {
                model.addElement(vInDrop.get(i));
            }
        }
        dtde.dropComplete(true);

        return;
      }
      // A null Vector still completes the drop, reported as a failure.
      dtde.dropComplete(false);

  }
  private boolean isDragAcceptable(DropTargetDragEvent dtde) {

      if (!dtde.isDataFlavorSupported(ListTransferable.stringFlavor)) {
         return false;
      }

      if ((dtde.getDropAction() & DnDConstants.ACTION_COPY) == 0) {
          return false;
      }

      return true;
  }
  private DataFlavor getDropFlavor(DropTargetDropEvent dtde) {

      if (dtde.isLocalTransfer()) {
        if (dtde.isDataFlavorSupported(ListTransferable.stringFlavor)) {
          return ListTransferable.stringFlavor;
        }
      }

      return null;
  }
}
