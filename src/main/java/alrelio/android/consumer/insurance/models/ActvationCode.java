/*
 * Pairs an activation code string with the int group it belongs to; the constructor sets both
 * values and the setters can replace them later.
 */
package alrelio.android.consumer.insurance.models;

public class ActvationCode {
    String ActivationCode;
    int Group;

    public ActvationCode(String actCode, int group) {
        this.ActivationCode = actCode;
        this.Group = group;
    }

    public String getActivationCode() {
        return ActivationCode;
    }

    public void setActivationCode(String activationCode) {
        ActivationCode = activationCode;
    }

    public int getGroup() {
        return Group;
    }

    public void setGroup(int group) {
        Group = group;
    }
}
