package alrelio.android.consumer.addDevice;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.ownership.models.Product;

/**
 * Brand and model selection. Each list has a set method for the full list and a show method for
 * the filtered one, so search results can replace the visible list while the full list is kept.
 */
public interface DeviceSelectionContract {

  interface DeviceSelectionView extends DataView<DeviceSelectionContract.DeviceSelectionPresenter> {
    void setModels(ArrayList<Product> products);

    void showProduct(ConsumerProduct consumerProduct);

    void showLoadingDialog(String message);

    void setBrands(ArrayList<Brand> brands);


    void showFilteredBrands(ArrayList<Brand> brands);

    void showFilteredModels(ArrayList<Product> products);
  }

  interface DeviceSelectionPresenter extends Callback {
    void loadBrands(ProductSubCategory subCategory);

    void loadModels(int brandId, int subCategoryId);

    void addDevice(HashMap<String, Object> map);

    void loadLocalBrands(ProductSubCategory subcategory);

    void loadFilteredModels(int brandId, int subCategoryId);

    /**
     * Both filters match names case-insensitively against the list passed in and send no request.
     */
    void filterModels(String searchKey, ArrayList<Product> products);

    void filterBrands(String searchKey, ArrayList<Brand> brands);
  }
}
