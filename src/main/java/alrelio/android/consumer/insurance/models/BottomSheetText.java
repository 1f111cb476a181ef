/*
 * Carries a status number and the header, description and button texts for one bottom sheet.
 */
package alrelio.android.consumer.insurance.models;

public class BottomSheetText {
    private int Status;
    /**
     * The text fields start as empty strings, so getters return "" rather than null unless a
     * setter stores null; Status starts at 0.
     */
    private String Header = "";
    private String Description = "";
    private String Button = "";

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getHeader() {
        return Header;
    }

    public void setHeader(String header) {
        Header = header;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getButton() {
        return Button;
    }

    public void setButton(String button) {
        Button = button;
    }
}
