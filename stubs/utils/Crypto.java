// Stand-in for the app's string decoder, whose source is not available: it never decodes, so the
// encrypted strings stay hidden.
package utils;

public class Crypto {
    public static String decrypt(String key, String text) throws Exception {
        throw new Exception("utils.Crypto is a stand-in: decoding is not available");
    }
}
