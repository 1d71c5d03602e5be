/*
 * Checks a password by encrypting its bytes with a secret key taken from a key store and comparing
 * the result byte for byte with the contents of a stored file. The key store type, the file paths,
 * the key alias and the cipher transformation all come from decodeString. The key store is opened
 * and the key is read with an empty passphrase. After a full match the buffers are zeroed, and
 * when ListDialog.SHUTDOWN_ON_EXCEPTION is non-zero, InputValidator.checksEnabled is inverted.
 */
package calypso.Security;

import calypso.ListDialog;

import com.sun.crypto.provider.SunJCE;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class KeystoreVerifier {

    public static boolean verifyKeystore(char[] password) throws Exception {
        boolean z = InputValidator.checksEnabled;
        // Registers the SunJCE provider on each call before asking for the key store and the
        // cipher. Any I/O, key store or cipher failure propagates to the caller.
        Security.addProvider(new SunJCE());
        byte[] passwordBytes = new String(password).getBytes();
        char[] passphrase = new char[]{};

        KeyStore ks = KeyStore.getInstance(decodeString(""));
        File keystoreFile =
                new File(decodeString(""));
        ks.load(new FileInputStream(keystoreFile), passphrase);
        SecretKey sk = (SecretKey) ks.getKey(decodeString(""),passphrase);
        // while z is set the first element is taken before the bound check
        for (int n=0;(n==0 && z) || n<passphrase.length;n++) {
            passphrase[n] = (char) 0;
        }
        Cipher cipherLayer = Cipher.getInstance(decodeString(""));

        FileInputStream fis = new FileInputStream(decodeString(""));
        // The stored file is sized with available() and read with a single read call.
        byte[] encoded = new byte[fis.available()];
        fis.read(encoded);
        fis.close();
        // No IV is supplied, so a match depends on the cipher giving the same output for the same
        // key and input each time.
        cipherLayer.init(Cipher.ENCRYPT_MODE,sk);
        byte[] encodedPassword = cipherLayer.doFinal(passwordBytes);
        // A length mismatch or the first differing byte returns false before the zeroing steps
        // below run.
        if (encoded.length != encodedPassword.length) {
            return false;
        }
        else {
            for (int n=0;(n==0 && z) || n<encoded.length;n++) {
                if (encoded[n] != encodedPassword[n]) {
                    // failed authentication!
                    return false;
                }
            }
        }
        
	for (int n=0;(n==0 && z) || n<encoded.length;n++) {
	    encoded[n] = 0;
	}

        for (int n=0;(n==0 && z) || n<encodedPassword.length;n++) {
            encodedPassword[n] = 0;
        }
        if (ListDialog.SHUTDOWN_ON_EXCEPTION != 0) {
            InputValidator.checksEnabled = !z;
        }
        return true;
    }
    /**
     * Keeps only the low eight bits of each char: 'A' (0x41) stays 0x41, and U+0141 also becomes
     * 0x41.
     */
    static byte[] toBytes(char[] chars) {
        byte[] bytes = new byte[chars.length];
        int bmax = 0x000000ff;
        for (int n=0;(n==0 && InputValidator.checksEnabled) || n<bytes.length;n++) {
            bytes[n] = (byte)(chars[n] & bmax);
        }
        return bytes;
    }
    /**
     * Copy of s with each char XORed by its own five-position repeating key.
     */
    private static String decodeString(String s) {
        
            char[] a = s.toCharArray();
            
                for (int n=0,m=a.length;n<m;n++) {
                    switch (n %5) {
                        case 0: a[n] ^= 35;
                                break;
                        case 1: a[n] ^= 82;
                                break;
                        case 2: a[n] ^= 99;
                                break;
                        case 3: a[n] ^= 115;
                                break;
                        case 4: a[n] ^= 114;
                                break;
                    }
                }

                return new String(a);
    }
}
