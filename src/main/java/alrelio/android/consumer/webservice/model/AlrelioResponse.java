package alrelio.android.consumer.webservice.model;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every backend reply: {"success": bool, "msg": string, "data": T}. A failed
 * request still arrives as a reply with success false and a readable msg.
 */
public class AlrelioResponse<T> {
    @SerializedName("success")
    private boolean success;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    public AlrelioResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
