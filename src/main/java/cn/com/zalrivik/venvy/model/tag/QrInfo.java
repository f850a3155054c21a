package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONObject;

/**
 * A red packet's QR type ("qrType"): "qrcode" for a QR packet.
 */
public class QrInfo {
    private final String qrType;

    public QrInfo(JSONObject json) {
        qrType = json.optString("qrType", null);
    }

    public String getQrType() {
        return qrType;
    }
}
