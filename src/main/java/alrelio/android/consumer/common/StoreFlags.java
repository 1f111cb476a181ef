package alrelio.android.consumer.common;

/**
 * The variant switches of this build. The code carries several builds of one app: the plain
 * consumer app, brand apps, store and kiosk builds, warranty and preloaded builds. This file holds
 * the values of one of them, the plain consumer app (the default flavor): a phone owner signs in
 * with a mobile number and an OTP, the catalogue comes from the app config, and nothing is
 * preloaded on the phone or installed as a system app.
 *
 * The choice, flag by flag:
 * - defaultFlavor and isDefaultFlavor are on: this is the default flavor (back arrow and "add one"
 *   row when picking a brand, install and maintenance actions without a product).
 * - isAlrelio is on: the platform's own consumer app. Of the flags that show the "add a device"
 *   row when choosing a device, it is the one whose add path is the generic one (category, then
 *   brand, then model) rather than a fixed brand.
 * - isDirectionsEnabled and showProductServiceCenter are on: finding a service centre (also from
 *   a device's own actions) ends with directions in the maps app.
 * - Every other flag is off: no store, kiosk, partner or retail build (storeMode, is*Store,
 *   is*Build, partner flavors), no brand variant (is*Brand, the brand names), no warranty
 *   registration or preloaded/system-app behaviour, no legacy token migration, and the full home
 *   with tracking and history; labels keep title case and the default look.
 */
public class StoreFlags {

    // Flavor of this build
    public static boolean defaultFlavor = true;
    public static boolean isDefaultFlavor = true;
    public static boolean partnerFlavor = false;
    public static boolean secondPartnerFlavor = false;
    public static boolean isApplianceFlavor = false;
    public static boolean isRetailFlavor = false;

    // The platform's own app and the brand apps
    public static boolean isAlrelio = true;
    public static boolean isOneplus = false;
    public static boolean isKangaroo = false;
    public static boolean isKarbonn = false;
    public static boolean isMicromax = false;
    public static boolean isLenovo = false;
    public static boolean isGodrej = false;
    public static boolean isMedion = false;

    // Store, kiosk and partner builds
    public static boolean storeMode = false;
    public static boolean partnerStore = false;
    public static boolean isOneplusStore = false;
    public static boolean isAlrelioStore = false;
    public static boolean isBrandStore = false;
    public static boolean isPlatformStore = false;
    public static boolean isUmbrellaStore = false;
    public static boolean isHooliStore = false;
    public static boolean isAcmeStore = false;
    public static boolean isSoylentStore = false;
    public static boolean isVandelayStore = false;
    public static boolean isWonkaStore = false;
    public static boolean isInitechStore = false;
    public static boolean isTyrellStore = false;
    public static boolean isGlobexStore = false;
    public static boolean isDefaultStore = false;
    public static boolean isBrandRestrictedStore = false;
    public static boolean isPartnerStore = false;
    public static boolean isVendorStore = false;
    public static boolean isOwnStore = false;
    public static boolean isResellerStore = false;
    public static boolean isAccountBannerStore = false;
    public static boolean isLightToolbarStore = false;
    public static boolean isWarrantyRegistrationStore = false;
    public static boolean isPreloadedStore = false;
    public static boolean isThreeColumnStore = false;
    public static boolean isManufacturerWarrantyStore = false;
    public static boolean isPlanBannerStore = false;
    public static boolean isAddDeviceBannerStore = false;
    public static boolean hideStoreOptions = false;
    public static boolean hideSellerOptions = false;

    // Build kinds
    public static boolean isManufacturerBuild = false;
    public static boolean isDirectRegistrationBuild = false;
    public static boolean isSimRegistrationBuild = false;
    public static boolean isSystemAppBuild = false;
    public static boolean isPartnerBuild = false;
    public static boolean isBrandedBuild = false;
    public static boolean isOemBuild = false;
    public static boolean isRetailBuild = false;
    public static boolean isStoreBuild = false;
    public static boolean isGermanyBuild = false;
    public static boolean isGermanyStoreBuild = false;

    // Brand variants (splash, onboarding, warranty registration, colours)
    public static boolean isPlanIntroBrand = false;
    public static boolean isAlphaBrand = false;
    public static boolean isBetaBrand = false;
    public static boolean isGammaBrand = false;
    public static boolean isDeltaBrand = false;
    public static boolean isEpsilonBrand = false;
    public static boolean isDeviceWarrantyBrand = false;
    public static boolean isPagerOnboardingBrand = false;
    public static boolean isWarrantyBrand = false;
    public static boolean isCroppedSplashBrand = false;
    public static boolean isCroppedStoreBrand = false;
    public static boolean isStoreBrand = false;
    public static boolean isLightBrand = false;
    public static boolean isLightSubBrand = false;
    public static boolean isDarkBrand = false;

    // Sign-in and profile
    public static boolean useLegacyToken = false;
    public static boolean emailRequired = false;
    public static boolean emailOptional = false;
    public static boolean skipEmailCheck = false;
    public static boolean showTerms = false;

    // Home and lists
    public static boolean isLimitedHome = false;
    public static boolean isTrackingDisabled = false;
    public static boolean isHistoryDisabled = false;
    public static boolean hideServiceActions = false;
    public static boolean showProductServiceCenter = true;
    public static boolean isDirectionsEnabled = true;
    public static boolean showSingleDeviceLabel = false;

    // Look
    public static boolean useSentenceCase = false;
    public static boolean useActionMinLines = false;
    public static boolean useBrandHomeIcon = false;
    public static boolean useGreenAccent = false;
}
