package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ResultWindowListener extends WindowAdapter
{
    private final ResultDialog owner;

    ResultWindowListener(ResultDialog owner)
    {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e)
    {
        ResultDialog.hideFrom(owner);
    }
}
