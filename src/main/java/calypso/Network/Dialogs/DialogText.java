package calypso.Network.Dialogs;

/** The program's numbered text table under the name the upgrade classes use. */
public class DialogText extends calypso.Messages {}
