package alrelio.android.consumer.diagnosis.models;

/**
 * A memory reading (RAM or internal storage) as display strings, e.g. "3.512 GB".
 */
public class Memory {
    private String type;

    private String total;

    private String available;

    private String used;

    public Memory(String type, String total, String available, String used) {
        this.type = type;
        this.total = total;
        this.available = available;
        this.used = used;
    }
}
