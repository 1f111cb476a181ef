/*
 * Builds the list of PendingAction entries (icon, label and Runnable) for the general, no-device
 * screen or for one ConsumerProduct, and runs the flows those entries start. buildActions decides
 * which entries appear from StoreFlags, the "appConfig" Config cached in Hawk and the product's
 * own flags. Each Runnable later starts an activity or opens a bottom sheet on the held
 * BaseActivity. Repair, install and maintenance share one path: startRepairFlow may first offer a
 * plan sheet, selectCategory records serviceCategory, checkInvoiceRequired may fetch attachments,
 * and startServiceFlow launches the next screen carrying that category. The get-in-touch entry
 * opens a contact sheet that dials or emails, going through a choice sheet when several numbers or
 * addresses are configured.
 */
package alrelio.android.consumer.util;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oneplus.consumer.store.R;

import rx.Observer;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.BrandConnect;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisSelectionActivity;
import alrelio.android.consumer.faqs.FAQActivity;
import alrelio.android.consumer.faqs.models.GuideTopic;
import alrelio.android.consumer.home.PendingAction;
import alrelio.android.consumer.ownership.mydevices.SelectDeviceActivity;
import alrelio.android.consumer.service.claimFulfilment.claimIntroduction.ClaimIntroductionActivity;
import alrelio.android.consumer.service.claimFulfilment.claimRaise.UploadInvoiceActivity;
import alrelio.android.consumer.service.claimFulfilment.planSelection.PlanSelectionAdapter;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.serviceEstimator.ServiceEstimatorActivity;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class ServiceActionBuilder {
    /**
     * Mode tags passed to showChoiceSheet to pick callNumber or sendEmail. They are final and
     * initialised with literals, so they count as constants and can serve as the case labels in
     * its switch.
     */
    private final String phoneMode = "phone";
    private final String emailMode = "email";

    /**
     * A null product means the general action set with no device. Every intent, sheet and loader
     * in this class goes through activity.
     */
    private ConsumerProduct product;
    private BaseActivity activity;

    private ArrayList<GuideTopic> guideTopics;
    /**
     * Holds the last category passed to selectCategory and is null until then. startServiceFlow
     * and startClaimIntroduction put it in their extras.
     */
    private String serviceCategory;

    public ServiceActionBuilder(ArrayList<GuideTopic> guideTopics, ConsumerProduct product, BaseActivity activity) {
        this.product            = product;
        this.activity           = activity;
        this.guideTopics        = guideTopics;
    }

    /**
     * Leaves product and guideTopics null, so buildActions takes only its no-product branches.
     */
    public ServiceActionBuilder(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The list order is the order of the add calls: diagnose, guide, service actions, estimator,
     * service center, FAQ, get in touch. For example, with no product, every appConfig show flag
     * true, hideServiceActions false and the default flavor, the result has 9 entries: diagnose,
     * guide, repair, install, maintenance, estimator, find brand service center, FAQ and get in
     * touch.
     */
    public ArrayList<PendingAction> buildActions() {
        ArrayList<PendingAction> actions = new ArrayList<>();


        DeviceInfo deviceInfo = DeviceInfo.getInstance(activity);
        // Each label is picked by StoreFlags.useSentenceCase, so one flag switches every title
        // between sentence case and title case.
        String diagnose         = StoreFlags.useSentenceCase ? "Diagnose this device" : "Diagnose This Device";
        String repair           = StoreFlags.useSentenceCase ? "Book a repair" : "Book a Repair";
        String installDemo      = StoreFlags.useSentenceCase ? "Install / Get a demo" : "Install / Get a Demo";
        String maintenance      = StoreFlags.useSentenceCase ? "Maintenance service" : "Maintenance Service";
        String serviceEstimator = StoreFlags.useSentenceCase ? "Get service estimate" : "Get Service Estimate";
        String getInTouch       = StoreFlags.useSentenceCase ? "Get in touch" : "Get in Touch";
        String findServiceCenter = StoreFlags.useSentenceCase ? "Find service center" : "Find Service Center";
        String findBrandServiceCenter = StoreFlags.useSentenceCase ? "Find zentrix service center" : "Find Zentrix Service Center";
        String trackRequest     = StoreFlags.useSentenceCase ? "Track request" : "Track Request";
        String faq              = StoreFlags.useSentenceCase ? "Frequently asked questions" : "Frequently Asked Questions";

        if (StoreFlags.useSentenceCase) {
        }

        // Diagnosis is offered for all devices or only for this device itself
        PendingAction action = new PendingAction(R.drawable.ic_dignose, diagnose,
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, DiagnosisSelectionActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                    }
                });

        // With a product, diagnosis is offered only when its unique ID matches this handset's
        // IMEI, ignoring case. A product with a null ID never gets it.
        if (product == null)
            actions.add(action);
        else if (product.getProductUniqueID() != null && product.getProductUniqueID().equalsIgnoreCase(deviceInfo.getImei()))
            actions.add(action);


        // The config may be absent from Hawk. Each later use checks for null, so a missing config
        // simply hides every entry that depends on it.
        Config appConfig = (Config) Hawk.get("appConfig");
        boolean isServiceableInApp = (appConfig != null && appConfig.isShowRepairOptions()) ? true : false;
        Logger.d("isServiceableInApp : " + isServiceableInApp);


        // With no product, the guide needs only the config flag. With a product, it needs a
        // non-empty guideTopics list and the product's own flag, although guideTopics itself is
        // not passed to the intent.
        if (product == null) {
            if(appConfig != null && appConfig.isShowAlrelioGuide()){
                actions.add(new PendingAction(R.drawable.ic_guide, "Guide", new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = FAQActivity.createIntent(activity, "GuideTopic", "Select Topic", null, false);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                    }
                }));
            }
        } else if (product != null && guideTopics != null && !guideTopics.isEmpty() && product.isShowAlrelioGuide()) {
            // guide actions
            actions.add(new PendingAction(R.drawable.ic_guide, "Guide", new Runnable() {
                @Override
                public void run() {
                    Intent intent = FAQActivity.createGuideIntent(activity, "GuideTopic", "Select Topic",
                            null, false, product, null, null);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                }
            }));
        }


        // * Service actions only for a registered, serviceable product without an open request
        if (product != null  && product.getConsumerServiceRequestID() == 0 && product.getBrand()!= null && product.getProduct()!= null && product.getConsumerProductID()!= 0 && product.isServiceable() && !StoreFlags.hideServiceActions) {

            // One entry is added per recognised mode, in the order the subcategory lists them.
            // Unknown modes are skipped, and a mode listed twice adds its entry twice. A null
            // subcategory adds nothing.
            ProductSubCategory subCategory = product.getProductSubCategory();

            if (subCategory != null) {
                for (String mode : subCategory.getSupportedModes()) {

                    switch (mode) {
                        case "repair":

                            actions.add(new PendingAction(R.drawable.ic_request_repair, repair, new Runnable() {
                                @Override
                                public void run() {
                                    startRepairFlow();
                                }
                            }));

                            break;

                        case "install":

                            actions.add(new PendingAction(R.drawable.ic_demo_install, installDemo, new Runnable() {
                                @Override
                                public void run() {
                                    selectCategory("install");
                                }
                            }));

                            break;

                        case "service":

                            actions.add(new PendingAction(R.drawable.ic_routine_service, maintenance, new Runnable() {
                                @Override
                                public void run() {
                                    selectCategory("service");
                                }
                            }));

                            break;

                        default:
                            break;
                    }
                }
            }
        }  else if (product != null && product.getConsumerServiceRequestID() != 0 && product.isShowTrackRequest() && !StoreFlags.hideServiceActions) {
            actions.add(new PendingAction(R.drawable.ic_request_repair, trackRequest, new Runnable() {
                @Override
                public void run() {
                    // The request carries only its ID, which is all this builder knows about it.
                    ConsumerServiceRequest request = new ConsumerServiceRequest();
                    request.setConsumerServiceRequestID(product.getConsumerServiceRequestID());
                    Logger.d("ConsumerServiceRequest in progress");
                    Intent intent = new Intent(activity, TrackRepairActivity.class);
                    intent.putExtra("ConsumerProduct", product);
                    intent.putExtra("screenTag", "ActionUtils");
                    intent.putExtra("ConsumerServiceRequest", request);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                }
            }));

        } else if (product == null && isServiceableInApp && !StoreFlags.hideServiceActions) {
            actions.add(new PendingAction(R.drawable.ic_request_repair, repair, new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(SelectDeviceActivity.createIntent(activity, 2, "repair", "Action"));
                    activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                }
            }));
            // Install and maintenance are offered here only for the default, appliance and retail
            // flavors. Other flavors get repair alone.
            if (StoreFlags.isDefaultFlavor || StoreFlags.isApplianceFlavor || StoreFlags.isRetailFlavor) {
                actions.add(new PendingAction(R.drawable.ic_demo_install, installDemo, new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(SelectDeviceActivity.createIntent(activity, 2, "install", "Action"));
                        activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                    }
                }));
                actions.add(new PendingAction(R.drawable.ic_routine_service, maintenance, new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(SelectDeviceActivity.createIntent(activity, 2, "service", "Action"));
                        activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                    }
                }));
            }

        }


        // * Add estimator services
        if (!StoreFlags.hideServiceActions) {
            // The action variable is reused. With no product, the estimator first asks for a
            // device (mode 1); otherwise it opens directly for this product.
            action = new PendingAction(R.drawable.ic_service_estimator, serviceEstimator, new Runnable() {
                @Override
                public void run() {
                    if (product == null) {
                        activity.startActivity(SelectDeviceActivity.createIntent(activity, 1, "", "Action"));
                        activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                    } else {
                        activity.startActivity(ServiceEstimatorActivity.createIntent(activity, product, false));
                        activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                    }
                }
            });

            // A product is offered the estimator only when it is registered (unregistered ID zero
            // or below) and its own flag allows it.
            if (product == null)
                actions.add(action);
            else if (product.getConsumerUnregisteredProductID() <= 0 && product.isShowServiceEstimator())
                actions.add(action);
        }

        // Unlike the service actions, this entry ignores hideServiceActions. The label says
        // "brand" service center only when no product is set.
        boolean isShowServiceCentres = (appConfig != null && appConfig.isShowFindServiceCenter()) ? true : false;
        action = new PendingAction(R.drawable.ic_find_service_center, product != null ? findServiceCenter : findBrandServiceCenter, new Runnable() {
            @Override
            public void run() {
                if (product == null) {
                    // Mode 3 tells the device picker to continue into the service-center search.
                    activity.startActivity(SelectDeviceActivity.createIntent(activity, 3, "", "Action"));
                    activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                } else {
                    Intent intent = new Intent(activity, SearchAreaActivity.class);
                    intent.putExtra("ConsumerProduct", product);
                    // Flow 6 with IsReturnResult false opens the area search for browsing centers
                    // rather than returning a chosen place.
                    intent.putExtra("flow", 6);
                    intent.putExtra("IsReturnResult", false);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                }
            }
        });

        // Without a product, the appConfig flag decides. With a product, both
        // StoreFlags.showProductServiceCenter and the product's flag must be true.
        if (product == null) {
            if (isShowServiceCentres)
                actions.add(action);
        } else if (StoreFlags.showProductServiceCenter && product.isShowFindServiceCenter()) {
            actions.add(action);
        }


        // FAQs appear only on the general, no-device list, and only when the config allows it.
        if (product == null && appConfig != null && appConfig.isShowFAQs()) {
            actions.add(new PendingAction(R.drawable.ic_faq, faq, new Runnable() {
                @Override
                public void run() {
                    Intent intent = FAQActivity.createIntent(activity, "FAQTopic", null, null, false);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                }
            }));
        }

        action = new PendingAction(R.drawable.ic_get_in_touch, getInTouch, new Runnable() {
            @Override
            public void run() {
                showContactSheet();
            }
        });
        // Get in touch is always present without a product; for a product it follows the product's
        // flag.
        if (product == null) {
            actions.add(action);
        } else if (product.isShowGetInTouch()) {
            actions.add(action);
        }

        return actions;
    }

    /**
     * When the subcategory is null, only an error is logged: serviceCategory keeps its previous
     * value and no flow starts.
     */
    public void selectCategory(String category) {
        if(product.getProductSubCategory() != null) {
            this.serviceCategory = category;
            checkInvoiceRequired(this.product);
        } else
            Logger.e("Product sub category not found in config");
    }

    /**
     * Products that need an invoice first check for uploaded attachments. Others go straight to
     * the area search with screen type 121. The attachment check itself reads the product field,
     * not this parameter.
     */
    public void checkInvoiceRequired(ConsumerProduct product) {
        if(product.isInvoiceRequired()) {

            Logger.d("REQUIRED !!");
            Logger.d("DOCS : " + product.getDocuments());

            fetchBillDocuments();

        } else {
            Logger.d("REQUIRED FALSE");

            startServiceFlow(SearchAreaActivity.class, 121);
        }
    }

    /**
     * Queries attachments by ConsumerProductID, doing the work on the computation scheduler and
     * delivering results on the main thread. Nothing happens when activity is null.
     */
    public void fetchBillDocuments() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ConsumerProductID", product.getConsumerProductID());

        Logger.d("getBillDocuments called");

        if(activity != null) {

            // The loader is not cancelable. onCompleted hides it on success, and onError hides it
            // on failure.
            activity.showLoading(activity, "Processing", false);

            AlrelioRepository repository = ServiceLocator.createRepository(activity);
            SchedulerProvider schedulerProvider = ServiceLocator.provideSettings();

            repository.getAttachments(hashMap)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(new Observer() {
                @Override
                public void onCompleted() {

                    if(activity != null)
                        activity.hideLoading();

                    Logger.d("getBillDocuments call completed");
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the user is told, but the flow still continues to the area
                    // search, as if an invoice were already on file.
                    if(activity != null) {
                        activity.hideLoading();
                        activity.showToast(activity, "Something went wrong", -1, 0, true);

                        startServiceFlow(SearchAreaActivity.class, 121);
                    }

                    Logger.e("getBillDocuments call in error : " + e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    // The repository result arrives untyped and is cast to the expected response
                    // shape.
                    handleResponse((AlrelioResponse<ArrayList<AttachFile>>) o);
                }

                public void handleResponse(AlrelioResponse<ArrayList<AttachFile>> response) {
                    Logger.d("onNext : " + new Gson().toJson(response.getData()));

                    // An unsuccessful response starts no screen. Only the loader is cleared, when
                    // the stream completes.
                    if (activity != null && response.isSuccess()) {
                        Logger.d("getBillDocuments call successful");

                        ArrayList<AttachFile> files = response.getData();

                        // Existing attachments skip the upload step (screen 121 in the area
                        // search). A null or empty list sends the user to upload an invoice first
                        // (screen 120).
                        if(files != null && files.size() > 0)
                            startServiceFlow(SearchAreaActivity.class, 121);
                        else
                            startServiceFlow(UploadInvoiceActivity.class, 120);
                    }
                }
            });
        }
    }

    /**
     * Both service destinations receive the same extras: the product, the recorded category, flow
     * 4 and the given ScreenType (120 for invoice upload, 121 for area search).
     */
    private void startServiceFlow(Class startClass, int screenType) {
        Intent i = new Intent(activity, startClass);
        Bundle bundle = new Bundle();

        bundle.putParcelable("ConsumerProduct", product);
        bundle.putString("ServiceCategory", serviceCategory);
        bundle.putBoolean("IsReturnResult", false);
        bundle.putInt("flow", 4);
        bundle.putBoolean("isPushed", false);
        bundle.putInt("ScreenType", screenType);
        i.putExtras(bundle);

        Logger.d("Starting service flow");
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);

        // An analytics event is pushed after the screen starts, naming the device and category. It
        // reads the product's nested Product for the name.
        if(product != null) {
            HashMap<String, Object> map = new HashMap<>();

            map.put("DeviceName", product.getProduct().getProductName());
            map.put("ServiceName", serviceCategory);
            map.put("Source", "DeviceAction");

            CleverTapTracker.getInstance(activity).pushEvent("Initiate Request", map, false);
        }
    }

    public void startRepairFlow() {
        // Plans are offered only when no request is open and the product has plan details;
        // otherwise the flow goes straight to the repair category.
        if (product.getConsumerServiceRequestID() == 0 && product.getProductDetails() != null && product.getProductDetails().size() > 0) {
            Logger.d("Consumer product details found");

            ArrayList<ProductDetails> availablePlans = new ArrayList<>();

            for (ProductDetails plan : product.getProductDetails()) {
                // A plan is kept when AppUtils reports it covered and it is not marked to hide the
                // dialog. For example, with three plans of which one is covered and visible, the
                // sheet shows that plan plus Normal Repair.
                if (AppUtils.getInstance().isPlanCovered(plan) && !plan.isHideDialog()) {
                    Logger.d("Plan found : " + new Gson().toJson(plan));
                    availablePlans.add(plan);
                }
            }

            if (availablePlans.size() > 0)
                showPlanSheet(availablePlans);
            else {
                Logger.d("No available plans");
                selectCategory("repair");
            }
        } else {
            Logger.d("No product details found");
            selectCategory("repair");
        }

    }

    /**
     * The synthetic "Normal Repair" entry, with plan ID 0, is appended to the caller's list
     * itself, so it always appears last in the sheet.
     */
    public void showPlanSheet(ArrayList<ProductDetails> plans) {
        String descriptionNormalRepair = "Normal Repair";

        ProductDetails normalRepair = new ProductDetails();
        normalRepair.setPlanHeader(descriptionNormalRepair);
        normalRepair.setPlanID(0);

        plans.add(normalRepair);

        final BottomSheetLayout sheet = (BottomSheetLayout) activity.findViewById(R.id.bottomsheet);

        final View sheetView = LayoutInflater.from(activity).inflate(R.layout.bottomsheet_with_list, sheet, false);

        LinearLayout llBottomSheetTitle = (LinearLayout) sheetView.findViewById(R.id.llBottomSheetTitle);
        TextView tvBottomSheetTitle = (TextView) sheetView.findViewById(R.id.tvBottomSheetTitle);
        ListView bottomSheetList = (ListView) sheetView.findViewById(R.id.bottomSheetList);
        RecyclerView rvBottomSheetList = (RecyclerView) sheetView.findViewById(R.id.rvList);
        Button btnNext = (Button) sheetView.findViewById(R.id.btnNext);

        // This layout is shared with the choice sheet. Here only the RecyclerView stays visible,
        // so the title text set below is not shown.
        bottomSheetList.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        tvBottomSheetTitle.setVisibility(View.GONE);
        llBottomSheetTitle.setVisibility(View.GONE);

        rvBottomSheetList.setVisibility(View.VISIBLE);

        tvBottomSheetTitle.setText("Please choose plan to raise this request");

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);

        PlanSelectionAdapter adapter = new PlanSelectionAdapter(plans, activity, new ItemClickListener() {
            @Override
            public void onItemClick(final View view, final Object object) {
                ProductDetails productDetails = (ProductDetails) object;

                // Plan ID 0 (Normal Repair), or a plan without claim-introduction content, goes to
                // the plain repair category. Any other plan opens its claim introduction. The
                // sheet is dismissed in every case.
                if (productDetails.getPlanID() == 0)
                    selectCategory("repair");
                else if(productDetails.getClaimIntro() == null || productDetails.getClaimIntro().size() == 0) {
                    selectCategory("repair");
                } else
                    startClaimIntroduction(productDetails);


                sheet.dismissSheet();
            }
        });

        rvBottomSheetList.setLayoutManager(layoutManager);
        rvBottomSheetList.setAdapter(adapter);
        rvBottomSheetList.setHasFixedSize(true);

        sheet.showWithSheetView(sheetView);
    }

    /**
     * The selected plan travels with the product. serviceCategory is whatever selectCategory last
     * recorded, which may still be null.
     */
    public void startClaimIntroduction(ProductDetails productDetails) {
        Intent intent = new Intent(activity, ClaimIntroductionActivity.class);

        Bundle bundle = new Bundle();

        bundle.putParcelable("ConsumerProduct", product);
        bundle.putParcelable("SelectedProductDetails", productDetails);
        bundle.putString("ServiceCategory", serviceCategory);

        intent.putExtras(bundle);

        activity.startActivity(intent);

        if (activity != null)
            activity.overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }

    public void showContactSheet() {
        // The config is read again from Hawk at the moment the sheet opens, so it reflects the
        // current cache rather than the one buildActions saw.
        final Config config = (Config) Hawk.get("appConfig");

        final BrandConnect brandConnect = config != null ? config.getBrandConnect() : null;

        final BottomSheetLayout sheet = (BottomSheetLayout) activity.findViewById(R.id.bottomsheet);

        final View sheetView = LayoutInflater.from(activity).inflate(R.layout.bottomsheet_with_actions, sheet, false);

        TextView tvBottomSheetTitle = (TextView) sheetView.findViewById(R.id.tvBottomSheetTitle);

        // * Use the brand's own title when one is configured
        if (brandConnect != null && !TextUtils.isEmpty(brandConnect.getTitle())) {
            tvBottomSheetTitle.setText("" + brandConnect.getTitle());
        } else {
            tvBottomSheetTitle.setText("Contact Fixnest");
        }

        TextView tvBottomSheetDescription = (TextView) sheetView.findViewById(R.id.tvBottomSheetDescription);

        tvBottomSheetDescription.setVisibility(View.GONE);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatch goes by view ID, so each path below follows the R.id the button was
                // inflated with, not the Java variable it is stored in.
                switch (view.getId()) {
                    case R.id.btnYes:
                        // The call center number from the config is the fallback. A single brand
                        // number replaces it, and several brand numbers open a choice sheet
                        // instead. An empty phone array falls through to the fallback, and when
                        // both are missing nothing happens.
                        Long callCenter = config != null ? config.getCallCenterNumber() : null;

                        if (brandConnect != null && brandConnect.getPhone() != null) {

                            if (brandConnect.getPhone().length > 1) {
                                List<String> phoneNums = new ArrayList<String>();
                                for (long aPhone : brandConnect.getPhone()) {
                                    phoneNums.add(Long.toString(aPhone));
                                }

                                showChoiceSheet("Call Us", phoneNums, phoneMode);

                                return;
                            }

                            if (brandConnect.getPhone().length == 1) {
                                callCenter = brandConnect.getPhone()[0];
                            }

                        }

                        if (callCenter != null)
                            callNumber(Long.toString(callCenter));

                        break;

                    case R.id.btnNo:
                        // The default address is used unless the brand lists exactly one email,
                        // which replaces it. Two or more open a choice sheet, and an empty array
                        // keeps the default.
                        String email = "support@fixnest.example";

                        if (brandConnect != null && brandConnect.getEmail() != null) {

                            if (brandConnect.getEmail().length > 1) {
                                showChoiceSheet("Email Us", Arrays.asList(brandConnect.getEmail()), emailMode);

                                return;
                            } else if (brandConnect.getEmail().length == 1) {
                                email = brandConnect.getEmail()[0];
                            }
                        }


                        sendEmail(email);

                        break;
                }
            }
        };

        // The button with ID btnNo is labelled for email and the one with ID btnYes for calling,
        // matching the cases in the listener above.
        Button btnYes = (Button) sheetView.findViewById(R.id.btnNo);
        btnYes.setText("Email Us");

        Button btnNo = (Button) sheetView.findViewById(R.id.btnYes);
        btnNo.setText("Call Us");

        btnYes.setOnClickListener(onClickListener);
        btnNo.setOnClickListener(onClickListener);

        sheet.showWithSheetView(sheetView);
    }

    /**
     * Shows the options as plain list rows. A tap maps the row position back to its string, acts
     * on it by mode, then closes the sheet. An unknown mode only closes the sheet.
     */
    void showChoiceSheet(String title, final List<String> options, final String mode) {
        final BottomSheetLayout sheet = (BottomSheetLayout) activity.findViewById(R.id.bottomsheet);
        final View sheetView = LayoutInflater.from(activity).inflate(R.layout.bottomsheet_with_list, sheet, false);

        TextView tvBottomSheetTitle = (TextView) sheetView.findViewById(R.id.tvBottomSheetTitle);
        ListView listView = (ListView) sheetView.findViewById(R.id.bottomSheetList);

        tvBottomSheetTitle.setText(title);

        ArrayAdapter adapter = new ArrayAdapter<String>(activity, R.layout.item_bottom_sheet_with_list, options);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String option = options.get(position);

                switch (mode) {
                    case phoneMode:
                        callNumber(option);
                        break;

                    case emailMode:
                        sendEmail(option);
                        break;

                    default:
                        break;
                }

                if (sheet != null && sheet.isSheetShowing()) {
                    sheet.dismissSheet();
                }
            }
        });

        sheet.showWithSheetView(sheetView);
    }

    /**
     * Marks the permission as not mandatory, then passes the dialing step to PermissionHelper as
     * the Runnable to run for CALL_PHONE. ACTION_CALL dials directly with a tel: URI, and a
     * missing handler is only logged.
     */
    void callNumber(final String phone) {
        PermissionHelper.setMandatory(false);

        PermissionHelper.requestPermission(activity, Manifest.permission.CALL_PHONE, new Runnable() {
            @Override
            public void run() {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phone));
                    activity.startActivity(callIntent);
                } catch (ActivityNotFoundException activityException) {
                    Logger.e("Call failed", activityException);
                }
            }
        });
    }

    /**
     * ACTION_SENDTO with a mailto: URI targets email apps. When none is installed, the failure is
     * only logged and the user sees nothing.
     */
    void sendEmail(String toEmail) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + toEmail));

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException activityException) {
            Logger.e("Email failed", activityException);
        }
    }
}
