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
        return owner.component1;
    }

    public Component getFirstComponent(Container c)
    {
        return owner.component1;
    }
     
    public Component getLastComponent(Container c)
    {
        return owner.component38;
    }
    
    public Component getComponentAfter(Container c, Component comp)
    {
        if ( comp == owner.component1 ) return owner.component2;
        else if ( comp == owner.component2 ) return owner.component3;
        else if ( comp == owner.component3 ) return owner.component4;
        else if ( comp == owner.component4 )
        {
            if ( owner.component5.isEnabled() == true ) return owner.component5;
            else return owner.component36;
        }
        else if ( comp == owner.component5 )
        {
            if ( owner.component6.isEnabled() == true ) return owner.component6;
            else return owner.component36;
        }
        else if ( comp == owner.component6 ) return owner.component7;
        else if ( comp == owner.component7 )
        {
            if ( owner.component8.isEnabled() == true ) return owner.component8;
            else return owner.component36;
        }
        else if ( comp == owner.component8 ) return owner.component9;
        else if ( comp == owner.component9 ) return owner.component10;
        else if ( comp == owner.component10 ) return owner.component11;
        else if ( comp == owner.component11 )
        {
            if ( owner.component12.isEnabled() == true ) return owner.component12;
            else return owner.component36;
        }
        else if ( comp == owner.component12 ) return owner.component13;
        else if ( comp == owner.component13 ) return owner.component14;
        else if ( comp == owner.component14 ) return owner.component15;
        else if ( comp == owner.component15 )
        {
            if ( owner.component16.isEnabled() == true ) return owner.component16;
            else return owner.component36;
        }
        else if ( comp == owner.component16 ) return owner.component17;
        else if ( comp == owner.component17 ) return owner.component18;
        else if ( comp == owner.component18 ) return owner.component19;
        else if ( comp == owner.component19 )
        {
            if ( owner.component20.isEnabled() == true ) return owner.component20;
            else return owner.component36;
        }
        else if ( comp == owner.component20 ) return owner.component21;
        else if ( comp == owner.component21 ) return owner.component22;
        else if ( comp == owner.component22 ) return owner.component23;
        else if ( comp == owner.component23 )
        {
            if ( owner.component24.isEnabled() == true ) return owner.component24;
            else return owner.component36;
        }
        else if ( comp == owner.component24 ) return owner.component25;
        else if ( comp == owner.component25 ) return owner.component26;
        else if ( comp == owner.component26 ) return owner.component27;
        else if ( comp == owner.component27 )
        {
            if ( owner.component28.isEnabled() == true ) return owner.component28;
            else return owner.component36;
        }
        else if ( comp == owner.component28 ) return owner.component29;
        else if ( comp == owner.component29 ) return owner.component30;
        else if ( comp == owner.component30 ) return owner.component31;
        else if ( comp == owner.component31 )
        {
            if ( owner.component32.isEnabled() == true ) return owner.component32;
            else return owner.component36;
        }
        else if ( comp == owner.component32 ) return owner.component33;
        else if ( comp == owner.component33 ) return owner.component34;
        else if ( comp == owner.component34 ) return owner.component35;
        else if ( comp == owner.component35 ) return owner.component36;
        else if ( comp == owner.component36 ) return owner.component37;
        else if ( comp == owner.component37 ) return owner.component38;
        else if ( comp == owner.component38 ) return owner.component1;
        else return owner.component4;
    }
    
    public Component getComponentBefore(Container c, Component comp)
    {
        if ( comp == owner.component1 ) return owner.component38;
        else if ( comp == owner.component2 ) return owner.component1;
        else if ( comp == owner.component3 ) return owner.component2;
        else if ( comp == owner.component4 ) return owner.component3;
        else if ( comp == owner.component5 ) return owner.component4;
        else if ( comp == owner.component6 ) return getFallbackComponent(2);
        else if ( comp == owner.component7 ) return owner.component6;
        else if ( comp == owner.component8 ) return getFallbackComponent(4);
        else if ( comp == owner.component9 ) return owner.component8;
        else if ( comp == owner.component10 ) return owner.component9;
        else if ( comp == owner.component11 ) return owner.component10;
        else if ( comp == owner.component12 ) return getFallbackComponent(8);
        else if ( comp == owner.component13 ) return owner.component12;
        else if ( comp == owner.component14 ) return owner.component13;
        else if ( comp == owner.component15 ) return owner.component14;
        else if ( comp == owner.component16 ) return getFallbackComponent(12);
        else if ( comp == owner.component17 ) return owner.component16;
        else if ( comp == owner.component18 ) return owner.component17;
        else if ( comp == owner.component19 ) return owner.component18;
        else if ( comp == owner.component20 ) return getFallbackComponent(16);
        else if ( comp == owner.component21 ) return owner.component20;
        else if ( comp == owner.component22 ) return owner.component21;
        else if ( comp == owner.component23 ) return owner.component22;
        else if ( comp == owner.component24 ) return getFallbackComponent(20);
        else if ( comp == owner.component25 ) return owner.component24;
        else if ( comp == owner.component26 ) return owner.component25;
        else if ( comp == owner.component27 ) return owner.component26;
        else if ( comp == owner.component28 ) return getFallbackComponent(24);
        else if ( comp == owner.component29 ) return owner.component28;
        else if ( comp == owner.component30 ) return owner.component29;
        else if ( comp == owner.component31 ) return owner.component30;
        else if ( comp == owner.component32 ) return getFallbackComponent(28);
        else if ( comp == owner.component33 ) return owner.component32;
        else if ( comp == owner.component34 ) return owner.component33;
        else if ( comp == owner.component35 ) return owner.component34;
        else if ( comp == owner.component36 ) return getFallbackComponent(32);
        else if ( comp == owner.component37 ) return owner.component36;
        else if ( comp == owner.component38 ) return owner.component37;
        else return owner.component4;
    }
    
    // Walks back from the given position to the nearest enabled component.
    private JComponent getFallbackComponent(int defaultIndex)
    {
        switch (defaultIndex)
        {
            case 32:
            {
                if ( owner.component35.isEnabled() == true ) return owner.component35;
            }
            
            case 28:
            {
                if ( owner.component31.isEnabled() == true ) return owner.component31;
            }
            
            case 24:
            {
                if ( owner.component27.isEnabled() == true ) return owner.component27;
            }
            
            case 20:
            {
                if ( owner.component23.isEnabled() == true ) return owner.component23;
            }
            
            case 16:
            {
                if ( owner.component19.isEnabled() == true ) return owner.component19;
            }
            
            case 12:
            {
                if ( owner.component15.isEnabled() == true ) return owner.component15;
            }
            
            case 8:
            {
                if ( owner.component11.isEnabled() == true ) return owner.component11;
            }
            
            case 4:
            {
                if ( owner.component7.isEnabled() == true ) return owner.component7;
            }
            
            case 2:
            {
                if ( owner.component5.isEnabled() == true ) return owner.component5;
            }
            
            // Return the default component.
            default: return owner.component4;
        }
    }
}
