// Stand-in for the payment gateway (a billing service that can't be had here), served by the backend
// stand-in: it hands out a public key per order, reads the encrypted amount of a transaction, records the
// transaction and sends the user back to the merchant. The bank always declines unless a test approves.
package backend;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class GatewayApi {
    /** Whether the bank approves payments; only a test switches it on. */
    public static boolean approve = false;
    private static final Map<String, KeyPair> keys = new HashMap<>();

    static void register(Backend backend) {
        backend.on("gateway/getRSAKey", request -> {
            if (backend.find("gateway_merchants", "access_code", request.get("access_code")) == null || request.get("order_id").isEmpty()) {
                return "!ERROR!Invalid access code or order";
            }
            KeyPair pair = newKeyPair();
            keys.put(request.get("order_id"), pair);
            return Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        });
        backend.on("gateway/transaction/initTrans", request -> {
            JSONObject merchant = backend.find("gateway_merchants", "merchant_id", request.get("merchant_id"));
            KeyPair pair = keys.get(request.get("order_id"));
            String plain = merchant == null || pair == null || !merchant.getString("access_code").equals(request.get("access_code"))
                    ? null : decrypt(pair, request.get("enc_val"));
            if (plain == null || !plain.matches("amount=\\d+(\\.\\d+)?&currency=INR")) {
                return backTo(request.get("cancel_url"), request.get("order_id"), "", "The transaction could not be read.");
            }
            String trackingId = String.valueOf(backend.nextId("gateway_transactions", "tracking_id"));
            backend.table("gateway_transactions").put(new JSONObject().put("tracking_id", trackingId)
                    .put("order_id", request.get("order_id")).put("merchant_id", request.get("merchant_id"))
                    .put("amount", plain.substring(7, plain.indexOf('&'))).put("currency", "INR")
                    .put("billing_name", request.get("billing_name")).put("billing_email", request.get("billing_email"))
                    .put("order_status", approve ? "Success" : "Failure"));
            return backTo(request.get("redirect_url"), request.get("order_id"), trackingId,
                    approve ? "Payment approved." : "Payment declined by the bank.");
        });
    }

    /** A page that posts the order (and tracking id) back to the merchant's page at once. */
    private static String backTo(String url, String orderId, String trackingId, String message) {
        return "<html><body onload=\"document.forms[0].submit()\"><p>" + message + "</p><form method=\"post\" action=\"" + url + "\">"
                + "<input type=\"hidden\" name=\"order_id\" value=\"" + orderId + "\"/>"
                + "<input type=\"hidden\" name=\"tracking_id\" value=\"" + trackingId + "\"/></form></body></html>";
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(KeyPair pair, String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
