package calypso.Network.Dialogs;

/** The program's numbered text table under the name NetworkTaskDialog uses. */
public class DialogStrings extends calypso.Messages {}
