/*
 * Maps one group of help content from the app configuration JSON, together with the product ids
 * and subcategory ids it applies to. findHelpContent matches against both lists.
 */
package alrelio.android.consumer.addDevice.gsx.catalog;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HelpContentGroup {

    /**
     * Each list stays null when its key is absent from the JSON.
     */
    @SerializedName("ProductSubcategoryIDs")
    private ArrayList<Integer> productSubcategoryIds = null;
    @SerializedName("Content")
    private ArrayList<HelpContent> content = null;
    @SerializedName("ProductIDs")
    private ArrayList<Integer> productIds = null;

    public ArrayList<Integer> getProductSubcategoryIds() {
        return productSubcategoryIds;
    }

    public ArrayList<HelpContent> getContent() {
        return content;
    }

    public ArrayList<Integer> getProductIds() {
        return productIds;
    }
}
