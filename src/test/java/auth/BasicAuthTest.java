/*
 * Checks BasicAuth.basicHeader against fixed expected headers: one for an ASCII user and password,
 * and one for a single accented character with an empty password.
 */
package auth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BasicAuthTest {

    @Test
    public void theHeaderIsBasicWithTheBase64OfUserColonPassword() {
        assertEquals("Basic dXNlcjpwYXNzd29yZA==", BasicAuth.basicHeader("user", "password"));
        // ISO-8859-1, not UTF-8: "\u00e9" is the one byte 0xE9.
        assertEquals("Basic 6To=", BasicAuth.basicHeader("\u00e9", ""));
    }
}
