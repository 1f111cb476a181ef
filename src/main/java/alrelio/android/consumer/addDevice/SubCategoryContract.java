/*
 * Contract for picking a product subcategory: the presenter loads subcategories from the cached
 * config or the server and filters them, and the view keeps both a full list and a filtered one.
 */
package alrelio.android.consumer.addDevice;

import java.util.ArrayList;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ProductSubCategory;

public interface SubCategoryContract {

  interface SubCategoryView extends DataView<SubCategoryPresenter> {

    void setSubCategories(ArrayList<ProductSubCategory> subCategories);

    void showFilteredSubCategories(ArrayList<ProductSubCategory> subCategories);
  }

  interface SubCategoryPresenter extends Callback {

    void loadSubCategories();

    void fetchSubCategories();

    void filterSubCategories(String searchKeyword, ArrayList<ProductSubCategory> subCategories);
  }
}
