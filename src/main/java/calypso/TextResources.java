package calypso;

/** The program's numbered text table under another name. */
public class TextResources extends calypso.Messages {}
