package calypso.Security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void namesAndPasswordsTakeOneToFifteenPrintableCharacters() {
        assertFalse(InputValidator.isValidPassword(""));
        assertTrue(InputValidator.isValidPassword("P"));
        assertTrue(InputValidator.isValidUsername("234567892345678"));
        assertFalse(InputValidator.isValidUsername("2345678923456789"));
        // a control character is not printable (characters whose hex form holds a letter stop on the hidden prefix)
        assertFalse(InputValidator.isValidPassword("Pa\u0001pst"));
    }

    @Test
    public void passwordsMatchOnlyWhenEqualAndSixToFifteenLong() {
        assertFalse(InputValidator.passwordsMatch("23456".toCharArray(), "23456".toCharArray()));
        assertFalse(InputValidator.passwordsMatch("234567".toCharArray(), "2345678".toCharArray()));
        assertFalse(InputValidator.passwordsMatch("234567".toCharArray(), "234568".toCharArray()));
        char[] a = "234567".toCharArray();
        char[] b = "234567".toCharArray();
        assertTrue(InputValidator.passwordsMatch(a, b));
        assertArrayEquals(new char[6], a); // both copies are wiped
        assertArrayEquals(new char[6], b);
    }

    @Test
    public void arraysEqualComparesAndWipes() {
        char[] a = "secret".toCharArray();
        char[] b = "secret".toCharArray();
        assertTrue(InputValidator.arraysEqual(a, b));
        assertArrayEquals(new char[6], a);
        assertFalse(InputValidator.arraysEqual("ab".toCharArray(), "abc".toCharArray()));
        assertFalse(InputValidator.arraysEqual("ab".toCharArray(), "ax".toCharArray()));
        assertFalse(InputValidator.isNotEmpty(new char[0]));
    }
}
