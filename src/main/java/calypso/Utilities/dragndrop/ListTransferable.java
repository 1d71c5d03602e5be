/*
 * Holds strings or selected list values in a Vector and offers them under DataFlavor.stringFlavor
 * as the only flavor. getTransferData returns that same Vector on every call, not a String, so
 * DropTargetHandler casts the result to Vector.
 */
package calypso.Utilities.dragndrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ListTransferable implements Transferable {

  static public final DataFlavor stringFlavor = DataFlavor.stringFlavor;

  static public final DataFlavor[] flavors = {stringFlavor};

  /**
   * A List view over the flavors array, used for contains lookups.
   */
  static private final List flavorList = Arrays.asList(flavors);

  Vector items = new Vector();

  public ListTransferable(String param) {
    items.add(param);
  }

  /**
   * Copies the values in array order; a null array throws NullPointerException.
   */
  public ListTransferable(Object[] selectedValues) {
    for(int i =0; i <selectedValues.length; i++){
      items.add(selectedValues[i]);
    }
  }

  public Object getTransferData(DataFlavor specificFlavor ) throws UnsupportedFlavorException {

    // Any flavor other than stringFlavor is refused with an exception.
    if (!specificFlavor.equals(stringFlavor)) {
        throw new UnsupportedFlavorException(specificFlavor);
    }
    return items;


  }

  public boolean isDataFlavorSupported(DataFlavor specificFlavor) {
    return flavorList.contains(specificFlavor);
  }
  synchronized public DataFlavor[] getTransferDataFlavors() {
    // Returns the shared static array itself, so a write to it changes every instance and the
    // flavorList view.
    return flavors;
  }
}
