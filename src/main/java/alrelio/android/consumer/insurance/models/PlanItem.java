/*
 * Defines a selectable plan row: an id, plus a selection state that takes one of the constants
 * below.
 */
package alrelio.android.consumer.insurance.models;

public interface PlanItem {
    public static final int UNSELECTED=0;
    public static final int HIDDEN=-1;
    public static final int SELECTED=1;


    int getID();
    int getSelectionStatus();
    void setSelectionStatus(int status);
}
