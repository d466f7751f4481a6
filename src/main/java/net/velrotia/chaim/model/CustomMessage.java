package net.velrotia.chaim.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.Charset;

/**
 * A custom message: a JSON payload ("data"), e.g. a business notice {actionUrl, params,
 * businessType} or a product card, with a text description. A payload with "userAction" 14 is the
 * peer's typing signal.
 */
public class CustomMessage extends Message {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int TYPING_ACTION = 14;

    public enum Type {
        TYPING,
        INVALID,
        NOTICE,
    }

    private String data;
    private String ext;
    private Type type;

    public CustomMessage(TIMMessage message) {
        this.message = message;
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMCustomElem) {
                TIMCustomElem custom = (TIMCustomElem) elem;
                data = new String(custom.getData(), UTF8);
                desc = custom.getDesc();
                ext = new String(custom.getExt(), UTF8);
                break;
            }
        }
        type = parseType(data);
    }

    /**
     * A new custom message to send: data is the payload, desc the text shown for it, ext the
     * extension payload.
     */
    public CustomMessage(String data, String desc, String ext) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data == null ? new byte[0] : data.getBytes(UTF8));
        elem.setDesc(desc);
        elem.setExt(ext == null ? new byte[0] : ext.getBytes(UTF8));
        message.addElement(elem);
        this.data = data;
        this.desc = desc;
        this.ext = ext;
        type = parseType(data);
    }

    private static Type parseType(String data) {
        if (data == null || data.length() == 0) {
            return Type.INVALID;
        }
        try {
            JsonElement json = new JsonParser().parse(data);
            if (!json.isJsonObject()) {
                return Type.INVALID;
            }
            JsonObject obj = json.getAsJsonObject();
            if (obj.has("userAction") && obj.get("userAction").getAsInt() == TYPING_ACTION) {
                return Type.TYPING;
            }
            return Type.NOTICE;
        } catch (RuntimeException e) {
            return Type.INVALID;
        }
    }

    public String getData() {
        return data;
    }

    /** The extension payload (JSON, e.g. the sender's shop and avatar), "" when none. */
    public String getExt() {
        return ext;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String getSummary() {
        return desc == null ? "" : desc;
    }
}
