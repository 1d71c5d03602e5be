package calypso;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JComponent;

// Focus traversal policy to handle focus traversal.
class DialogFocusTraversalPolicy extends FocusTraversalPolicy 
{
    private final WizardDialog owner;
    
    DialogFocusTraversalPolicy(WizardDialog owner)
    {
        this.owner = owner;
    }
    
    public Component getDefaultComponent(Container c)
    {
        return owner.primaryCombo;
    }

    public Component getFirstComponent(Container c)
    {
        return owner.primaryCombo;
    }
     
    public Component getLastComponent(Container c)
    {
        return owner.browseButton;
    }
    
    public Component getComponentAfter(Container c, Component comp)
    {
        if ( comp == owner.primaryCombo ) return owner.secondaryCombo;
        else if ( comp == owner.secondaryCombo ) return owner.countCombo;
        else if ( comp == owner.countCombo ) return owner.valueField1;
        else if ( comp == owner.valueField1 )
        {
            if ( owner.valueField2.isEnabled() == true ) return owner.valueField2;
            else return owner.okButton;
        }
        else if ( comp == owner.valueField2 )
        {
            if ( owner.valueField3.isEnabled() == true ) return owner.valueField3;
            else return owner.okButton;
        }
        else if ( comp == owner.valueField3 ) return owner.valueField4;
        else if ( comp == owner.valueField4 )
        {
            if ( owner.valueField5.isEnabled() == true ) return owner.valueField5;
            else return owner.okButton;
        }
        else if ( comp == owner.valueField5 ) return owner.valueField6;
        else if ( comp == owner.valueField6 ) return owner.valueField7;
        else if ( comp == owner.valueField7 ) return owner.valueField8;
        else if ( comp == owner.valueField8 )
        {
            if ( owner.valueField9.isEnabled() == true ) return owner.valueField9;
            else return owner.okButton;
        }
        else if ( comp == owner.valueField9 ) return owner.valueField10;
        else if ( comp == owner.valueField10 ) return owner.valueField11;
        else if ( comp == owner.valueField11 ) return owner.valueField12;
        else if ( comp == owner.valueField12 )
        {
            if ( owner.valueField13.isEnabled() == true ) return owner.valueField13;
            else return owner.okButton;
        }
        else if ( comp == owner.valueField13 ) return owner.valueField14;
        else if ( comp == owner.valueField14 ) return owner.valueField15;
        else if ( comp == owner.valueField15 ) return owner.valueField16;
        else if ( comp == owner.valueField16 )
        {
            if ( owner.valueField17.isEnabled() == true ) return owner.valueField17;
            else return owner.okButton;
        }
        else if ( comp == owner.valueField17 ) return owner.valueField18;
        else if ( comp == owner.valueField18 ) return owner.valueField19;
        else if ( comp == owner.valueField19 ) return owner.valueField20;
        else if ( comp == owner.valueField20 )
        {
            if ( owner.valueField21.isEnabled() == true ) return owner.valueField21;
            else return owner.okButton;
        }
        else if ( comp == owner.valueField21 ) return owner.valueField22;
        else if ( comp == owner.valueField22 ) return owner.valueField23;
        else if ( comp == owner.valueField23 ) return owner.valueField24;
        else if ( comp == owner.valueField24 )
        {
            if ( owner.valueField25.isEnabled() == true ) return owner.valueField25;
            else return owner.okButton;
        }
        else if ( comp == owner.valueField25 ) return owner.valueField26;
        else if ( comp == owner.valueField26 ) return owner.valueField27;
        else if ( comp == owner.valueField27 ) return owner.valueField28;
        else if ( comp == owner.valueField28 )
        {
            if ( owner.valueField29.isEnabled() == true ) return owner.valueField29;
            else return owner.okButton;
        }
        else if ( comp == owner.valueField29 ) return owner.valueField30;
        else if ( comp == owner.valueField30 ) return owner.valueField31;
        else if ( comp == owner.valueField31 ) return owner.valueField32;
        else if ( comp == owner.valueField32 ) return owner.okButton;
        else if ( comp == owner.okButton ) return owner.cancelButton;
        else if ( comp == owner.cancelButton ) return owner.browseButton;
        else if ( comp == owner.browseButton ) return owner.primaryCombo;
        else return owner.valueField1;
    }
    
    public Component getComponentBefore(Container c, Component comp)
    {
        if ( comp == owner.primaryCombo ) return owner.browseButton;
        else if ( comp == owner.secondaryCombo ) return owner.primaryCombo;
        else if ( comp == owner.countCombo ) return owner.secondaryCombo;
        else if ( comp == owner.valueField1 ) return owner.countCombo;
        else if ( comp == owner.valueField2 ) return owner.valueField1;
        else if ( comp == owner.valueField3 ) return getFallbackComponent(2);
        else if ( comp == owner.valueField4 ) return owner.valueField3;
        else if ( comp == owner.valueField5 ) return getFallbackComponent(4);
        else if ( comp == owner.valueField6 ) return owner.valueField5;
        else if ( comp == owner.valueField7 ) return owner.valueField6;
        else if ( comp == owner.valueField8 ) return owner.valueField7;
        else if ( comp == owner.valueField9 ) return getFallbackComponent(8);
        else if ( comp == owner.valueField10 ) return owner.valueField9;
        else if ( comp == owner.valueField11 ) return owner.valueField10;
        else if ( comp == owner.valueField12 ) return owner.valueField11;
        else if ( comp == owner.valueField13 ) return getFallbackComponent(12);
        else if ( comp == owner.valueField14 ) return owner.valueField13;
        else if ( comp == owner.valueField15 ) return owner.valueField14;
        else if ( comp == owner.valueField16 ) return owner.valueField15;
        else if ( comp == owner.valueField17 ) return getFallbackComponent(16);
        else if ( comp == owner.valueField18 ) return owner.valueField17;
        else if ( comp == owner.valueField19 ) return owner.valueField18;
        else if ( comp == owner.valueField20 ) return owner.valueField19;
        else if ( comp == owner.valueField21 ) return getFallbackComponent(20);
        else if ( comp == owner.valueField22 ) return owner.valueField21;
        else if ( comp == owner.valueField23 ) return owner.valueField22;
        else if ( comp == owner.valueField24 ) return owner.valueField23;
        else if ( comp == owner.valueField25 ) return getFallbackComponent(24);
        else if ( comp == owner.valueField26 ) return owner.valueField25;
        else if ( comp == owner.valueField27 ) return owner.valueField26;
        else if ( comp == owner.valueField28 ) return owner.valueField27;
        else if ( comp == owner.valueField29 ) return getFallbackComponent(28);
        else if ( comp == owner.valueField30 ) return owner.valueField29;
        else if ( comp == owner.valueField31 ) return owner.valueField30;
        else if ( comp == owner.valueField32 ) return owner.valueField31;
        else if ( comp == owner.okButton ) return getFallbackComponent(32);
        else if ( comp == owner.cancelButton ) return owner.okButton;
        else if ( comp == owner.browseButton ) return owner.cancelButton;
        else return owner.valueField1;
    }
    
    // Walks back from the given position to the nearest enabled component.
    private JComponent getFallbackComponent(int startIndex)
    {
        switch (startIndex)
        {
            case 32:
            {
                if ( owner.valueField32.isEnabled() == true ) return owner.valueField32;
            }
            
            case 28:
            {
                if ( owner.valueField28.isEnabled() == true ) return owner.valueField28;
            }
            
            case 24:
            {
                if ( owner.valueField24.isEnabled() == true ) return owner.valueField24;
            }
            
            case 20:
            {
                if ( owner.valueField20.isEnabled() == true ) return owner.valueField20;
            }
            
            case 16:
            {
                if ( owner.valueField16.isEnabled() == true ) return owner.valueField16;
            }
            
            case 12:
            {
                if ( owner.valueField12.isEnabled() == true ) return owner.valueField12;
            }
            
            case 8:
            {
                if ( owner.valueField8.isEnabled() == true ) return owner.valueField8;
            }
            
            case 4:
            {
                if ( owner.valueField4.isEnabled() == true ) return owner.valueField4;
            }
            
            case 2:
            {
                if ( owner.valueField2.isEnabled() == true ) return owner.valueField2;
            }
            
            // Return the default component.
            default: return owner.valueField1;
        }
    }
}
