/*
 * Holds a titled action and the Runnable to run, identified either by an int id or by a string
 * key.
 */
package alrelio.android.consumer.home;

public class PendingAction {
    /**
     * Key-based actions keep actionId at -1, and id-based ones leave key null.
     */
    int actionId =-1;
    String title;
    Runnable callback;
    String key;

    public PendingAction(int actionId, String title, Runnable callback) {
        this.actionId = actionId;
        this.title = title;
        this.callback = callback;
    }

    public PendingAction(String key, String title, Runnable callback) {
        this.key = key;
        this.title = title;
        this.callback = callback;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getCallback() {
        return callback;
    }

    public String getKey() {
        return key;
    }
}
