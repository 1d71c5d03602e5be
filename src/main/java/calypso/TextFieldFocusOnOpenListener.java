package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Listener to reset the initial keyboard focus to the search field. 
class TextFieldFocusOnOpenListener extends WindowAdapter
{
    private final ServerDialog owner;
    
    TextFieldFocusOnOpenListener(ServerDialog owner)
    {
        this.owner = owner;
    }
    
    public void windowOpened(WindowEvent we)
    {
        owner.searchField.requestFocus();
        if ( owner.searchField.getText().trim().length() > 0 )
            owner.searchField.setCaretPosition(0);
        ServerDialog.onOpened(owner);
    }
}
