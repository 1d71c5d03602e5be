package calypso;

/** The program's numbered text table under the name the security dialogs use. */
public class LocalizedStrings extends Messages {
}
