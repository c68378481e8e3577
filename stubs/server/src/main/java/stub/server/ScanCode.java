/*
 * Stand-in for the app's REST backend (test/development only): builds the text of the
 * price-difference QR codes that the staff side shows and the app scans
 * (ui/v2/mine/MineFragmentNew.java: "QDjhn" + DES-encoded "good:<id>:<amount>" / "tour:<id>:<amount>",
 * decoded there with DesUtils.decode("SCAN_DES_KEY", …)).
 * Encoding: DES/ECB/PKCS5Padding with the first 8 UTF-8 bytes of the key string, then standard
 * Base64 without line breaks.
 */
package stub.server;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class ScanCode {
    /** The key literal the app passes to DesUtils.decode. */
    public static final String KEY = "SCAN_DES_KEY";
    public static final String PREFIX = "QDjhn";

    private ScanCode() {
    }

    public static String encrypt(String key, String plain) {
        try {
            byte[] k = new byte[8];
            byte[] kb = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(kb, 0, k, 0, Math.min(8, kb.length));
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("DES not available", e);
        }
    }

    /** Full QR text for a record: kind is "good" or "tour". */
    public static String qrText(String kind, int id, String amount) {
        return PREFIX + encrypt(KEY, kind + ":" + id + ":" + amount);
    }
}
