/*
 * Plain holder for a user name and three counts, with a getter and a setter for each field and no
 * validation.
 */
package alrelio.android.consumer.home.models;

public class User {

    private String uname;
    /**
     * Counts default to 0 and the name to null until a setter runs.
     */
    private int devices;
    private int locations;
    private int contacts;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getDevices() {
        return devices;
    }

    public void setDevices(int devices) {
        this.devices = devices;
    }

    public int getLocations() {
        return locations;
    }

    public void setLocations(int locations) {
        this.locations = locations;
    }

    public int getContacts() {
        return contacts;
    }

    public void setContacts(int contacts) {
        this.contacts = contacts;
    }

}
