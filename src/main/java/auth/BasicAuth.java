package auth;

import java.io.UnsupportedEncodingException;

/** Basic authentication helper. */
public final class BasicAuth {
  /**
   * Returns an auth credential for the Basic scheme.
   */
  public static String basicHeader(String username, String password) {
    String usernameAndPassword = username + ":" + password;
    try{
      return "Basic " + okio.ByteString.of(usernameAndPassword.getBytes("ISO-8859-1")).base64();
    } catch (UnsupportedEncodingException e) {
        // Every Java platform must support ISO-8859-1, so this branch is unreachable.
        throw new AssertionError();
    }
  }
}
