package alrelio.android.consumer.addDevice;

/**
 * An item that reports its row type by asking the given factory.
 */
public interface RowItem {

  public int type(RowFactory factory);
}
