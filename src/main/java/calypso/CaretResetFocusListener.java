package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener for reset the initial keyboard focus and reset field caret position.
class CaretResetFocusListener extends WindowAdapter
{
    private final ExtendedInfo owner;
    
    CaretResetFocusListener(ExtendedInfo owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent ev)
    {
        owner.infoField.requestFocus();
        if ( owner.infoField.getText().trim().length() > 0 )
            owner.infoField.setCaretPosition(0);
    }
}
