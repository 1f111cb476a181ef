/*
 * Collects details for two SIM slots and reports them to the view, and also writes them into a
 * NetworkEvent. The details are state, signal dBm, IMEI, number, operator, country, serial,
 * network type and phone type. runNetworkCheck resets the shared fields first. It then reads
 * active subscriptions on API 22 and up, or the single legacy SIM, adds IMEIs and the serial, and
 * copies every field into the event. findSignalStrength scans the registered cells for one
 * matching the SIM's MCC and MNC and returns its dBm. A missing READ_PHONE_STATE or
 * ACCESS_COARSE_LOCATION permission leaves fields at their reset values and adds a message to
 * errors, which are joined into the event's error text.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract.DiagnosisView;
import alrelio.android.consumer.diagnosis.DiagnosisContract.NetworkPresenter;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.NetworkSignalStrengthInfo;
import alrelio.android.consumer.diagnosis.models.events.NetworkEvent;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class NetworkCheck implements NetworkPresenter {
    private final AlrelioRepository repository;
    private SchedulerProvider permissionHelper;
    private DiagnosisView view;
    DiagnosisFeature feature;
    Context context;
    /**
     * Fetched in resetState. readSubscriptions, readLegacySim and findSignalStrength all use it,
     * so they have to run after resetState.
     */
    TelephonyManager telephony;
    /**
     * This is the feature's own event when it has one, otherwise a fresh one, and it is changed in
     * place.
     */
    NetworkEvent event;

    boolean sim1Active;
    String sim1State, iccId;
    String imei1, phone1Number, operator1, simCountry1, simSerial1;
    int sim1Signal;
    String networkType1, phoneType1;

    boolean sim2Active;
    String sim2State;
    String imei2, phone2Number, operator2, simCountry2, simSerial2;
    int sim2Signal;
    String networkType2, phoneType2;
    /**
     * resetState clears this list, so each run reports only its own messages.
     */
    ArrayList<String> errors = new ArrayList<>();
    public NetworkCheck(AlrelioRepository repository,
                        DiagnosisView view,
                        SchedulerProvider permissionHelper,
                        DiagnosisFeature feature, Context context) {
        this.context = context;
        this.repository = repository;
        this.permissionHelper = permissionHelper;
        this.view = view;
        this.feature = feature;
        view.setPresenter(this);
        view.bindNetwork(feature);

    }

    @Override
    public void execute2() {

    }

    @Override
    public void runNetworkCheck() {
        // The cast needs any event already on the feature to be a NetworkEvent. Another type
        // throws ClassCastException.
        if (feature.getEvent() != null) {
            event = (NetworkEvent) feature.getEvent();
        } else {
            event = new NetworkEvent();
        }
        // Resetting first keeps values from an earlier run from leaking into this one, and it also
        // fetches the TelephonyManager used below.
        resetState();

        // readSubscriptions does no permission check itself, so this guard is what protects its
        // telephony calls.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            readSubscriptions();
        }

        // This is also reached when the permission is missing, because sim1Active stays false
        // after the reset. sim2State stays empty in the same cases.
        if (!sim1Active) {
            sim1State = "No SIM detected in primary slot";
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            // getDeviceId() here overwrites any imei1 that readLegacySim stored. The lint
            // suppression only silences the warning, and the permission check above is what guards
            // the call.
            @SuppressLint("MissingPermission") String imei = telephony.getDeviceId();
            imei1 = imei;
            simSerial1 = telephony.getSimSerialNumber();

            // getPhoneCount exists only from API 23. A second IMEI is read only on multi-slot
            // devices, and otherwise imei2 stays "".
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && telephony.getPhoneCount() > 1) {
                @SuppressLint("MissingPermission") String imei_2 = telephony.getDeviceId(1);
                imei2 = imei_2;

            }

        } else {
            Logger.i("NETDEBUG", "no permission network");
            errors.add(Manifest.permission.READ_PHONE_STATE + " permission not granted");
        }
        // Status 1 is set whether or not a SIM was found or permissions were granted, and failures
        // show up only in the error text.
        event.setStatus(1);

        event.set_11Sim(sim1Active);
        event.set_22Sim(sim2Active);
        event.set_1signalStrength(sim1Signal);
        event.set_2signalStrength(sim2Signal);
        event.set_1stateOfService(sim1State);
        event.set_2stateOfService(sim2State);
        event.set_1networkType(networkType1);
        event.set_2networkType(networkType2);
        event.set_1phoneNumber(phone1Number);
        event.set_2phoneNumber(phone2Number);
        event.set_1operatorName(operator1);
        event.set_2operatorName(operator2);
        event.set_1simCountryCode(simCountry1);
        event.set_2simCountryCode(simCountry2);
        event.set_1simSerialNumber(simSerial1);
        event.set_2simSerialNumber(simSerial2);
        event.set_1iMEI(imei1);
        event.set_2iMEI(imei2);
        event.set_1phoneType(phoneType1);
        event.set_2phoneType(phoneType2);
        // Messages are joined with commas, so two errors "a" and "b" become "a,b".
        if (errors.size()>0) {
            event.setError(TextUtils.join(",", errors));
        }
        // The signal appears both as display text and as a bare number. For example, -85 gives
        // "-85 dBm" and "-85", and no reading gives "0 dBm" and "0".
        NetworkSignalStrengthInfo sim1 = new NetworkSignalStrengthInfo(sim1State, sim1Signal + " dBm", Integer.toString(sim1Signal), imei1, phone1Number, operator1, simCountry1, simSerial1, networkType1, phoneType1);
        NetworkSignalStrengthInfo sim2 = new NetworkSignalStrengthInfo(sim2State, sim2Signal + " dBm", Integer.toString(sim2Signal), imei2, phone2Number, operator2, simCountry2, simSerial2, networkType2, phoneType2);

        Logger.d(new Gson().toJson(sim1));
        Logger.d(new Gson().toJson(sim2));
        Logger.d("Is Sim 1 " + sim1Active);
        Logger.d("Is Sim 2 " + sim2Active);
        view.reportSignal(feature, sim1, sim1Active, sim2, sim2Active);

    }

    /**
     * Strings reset to empty rather than null and signal ints reset to 0. The iccId is not reset,
     * so it keeps its earlier value when a slot is not found.
     */
    public void resetState() {
        sim1State = "";
        imei1 = "";
        phone1Number = "";
        operator1 = "";
        simCountry1 = "";
        simSerial1 = "";

        networkType1 = "";
        phoneType1 = "";
        sim1Active = false;
        sim1Signal = 0;

        sim2State = "";
        imei2 = "";
        phone2Number = "";
        operator2 = "";
        simCountry2 = "";
        simSerial2 = "";
        networkType2 = "";
        phoneType2 = "";
        sim2Active = false;
        sim2Signal = 0;
        errors.clear();
        // The service is fetched again on each run, right after every field has been cleared.
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void readSubscriptions() {
        // SubscriptionManager exists from API 22. Older devices fall back to a single-SIM read.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            sim1Active = false;
            sim2Active = false;

            SubscriptionManager localSubscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            // Null when there are no active subscriptions, which leaves both slots inactive with
            // empty fields.
            List<SubscriptionInfo> localList = localSubscriptionManager.getActiveSubscriptionInfoList();
            if (localList != null) {
                for (int i = 0; i < localList.size(); i++) {
                    Logger.d(localList);
                    SubscriptionInfo localSubscriptionInfo = localList.get(i);
                    // Slot index 0 fills the sim1 fields and 1 fills the sim2 fields. Any other
                    // index is ignored.
                    int slotNum = localSubscriptionInfo.getSimSlotIndex();
                    if (slotNum == 0) {
                        sim1Active = true;
                        sim1State = "SIM Active";
                        iccId = localSubscriptionInfo.getIccId();
                        // Passing an empty operator string makes findSignalStrength match cells by
                        // the numeric MNC and MCC.
                        sim1Signal = findSignalStrength(localSubscriptionInfo.getMnc(), localSubscriptionInfo.getMcc(), "");
                        simCountry1 = localSubscriptionInfo.getCountryIso();
                        if (localSubscriptionInfo.getCarrierName() != null) {
                            operator1 = localSubscriptionInfo.getCarrierName().toString();
                        }
                        // Network and phone type come from the default TelephonyManager, not from
                        // this subscription, and only slot 0 sets them. networkType2 and
                        // phoneType2 stay "".
                        networkType1 = networkTypeName(telephony.getNetworkType());
                        phoneType1 = phoneTypeName(telephony.getPhoneType());

                    } else if (slotNum == 1) {
                        sim2Active = true;
                        sim2State = "SIM Active";
                        localSubscriptionInfo.getIccId();
                        sim2Signal = findSignalStrength(localSubscriptionInfo.getMnc(), localSubscriptionInfo.getMcc(), "");
                        simCountry2 = localSubscriptionInfo.getCountryIso();
                        if (localSubscriptionInfo.getCarrierName() != null) {
                            operator2 = localSubscriptionInfo.getCarrierName().toString();
                        }

                    }
                }
            }
        } else {

            readLegacySim();
        }
    }

    public void readLegacySim() {
        sim1Active = false;
        // Only SIM_STATE_READY counts as an active SIM. Any other state records just the IMEI.
        if (telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
            sim1Active = true;
            sim1State = "SIM Active";
            // getSimOperator gives the MCC and MNC as one string, so matching here is by string
            // and the 0 arguments are ignored. If that string is empty, cells are compared
            // numerically against 0 and 0.
            sim1Signal = findSignalStrength(0, 0, telephony.getSimOperator());
            @SuppressLint("MissingPermission") String imei = telephony.getDeviceId();
            imei1 = imei;
            phone1Number = telephony.getLine1Number();
            simCountry1 = telephony.getSimCountryIso();
            operator1 = telephony.getSimOperatorName();
            simSerial1 = telephony.getSimSerialNumber();
            networkType1 = networkTypeName(telephony.getNetworkType());
            phoneType1 = phoneTypeName(telephony.getPhoneType());


        } else {
            @SuppressLint("MissingPermission") String imei = telephony.getDeviceId();
            imei1 = imei;
        }
    }

    /**
     * UMTS, EDGE, GPRS, LTE and the HSPA family are named. Every other type yields "UNKNOWN".
     */
    private String networkTypeName(int networkType) {
        String result = "";

        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
                result = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                result = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                result = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                result = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                result = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                result = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                result = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                result = "HSPAP";
                break;
            default:
                result = "UNKNOWN";
                break;

        }

        return result;
    }

    /**
     * Only GSM is named. NONE, CDMA, SIP and every other value give "UNKNOWN".
     */
    private String phoneTypeName(int networkType) {

        String result = "";

        switch (networkType) {
            case TelephonyManager.PHONE_TYPE_GSM:
                result = "GSM";
                break;

            case TelephonyManager.PHONE_TYPE_NONE:
            default:
                result = "UNKNOWN";
                break;

        }

        return result;
    }

    /**
     * Returns the dBm of the first registered WCDMA, GSM or LTE cell whose identity matches. If
     * none matches, it returns the dBm of the last such registered cell it read. It returns 0 when
     * there is no such cell, no location permission, an API below 18, a null list or an exception.
     */
    int findSignalStrength(int mnc, int mcc, String operator) {

        int dbm = 0;
        try {
            // Cell info needs location permission. Without it the method adds an error and returns
            // 0.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    @SuppressLint("MissingPermission") List<CellInfo> cellInfoList = telephony.getAllCellInfo();
                    if (cellInfoList != null) {
                        for (int i = 0; i < cellInfoList.size(); i++) {
                            // Only registered cells are compared, so neighbouring cells are
                            // skipped.
                            if (cellInfoList.get(i).isRegistered()) {
                                if (cellInfoList.get(i) instanceof CellInfoWcdma) {
                                    CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfoList.get(i);
                                    dbm = cellInfoWcdma.getCellSignalStrength().getDbm();

                                    // match the cell by operator string
                                    if (!operator.isEmpty()) {
                                        // The key is the MCC followed by the MNC, so MCC 404 and
                                        // MNC 10 give "40410". It must equal the operator string,
                                        // ignoring case.
                                        String mncMcc = "" + cellInfoWcdma.getCellIdentity().getMcc() + cellInfoWcdma.getCellIdentity().getMnc();
                                        if (mncMcc.equalsIgnoreCase(operator)) {
                                            return dbm;

                                        }
                                    } else {// match the cell by MNC and MCC
                                        if (cellInfoWcdma.getCellIdentity().getMnc() == mnc &&
                                                cellInfoWcdma.getCellIdentity().getMcc() == mcc) {

                                            return dbm;

                                        }
                                    }

                                } else if (cellInfoList.get(i) instanceof CellInfoGsm) {
                                    CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfoList.get(i);
                                    dbm = cellInfoGsm.getCellSignalStrength().getDbm();

                                    // match the cell by operator string
                                    if (!operator.isEmpty()) {
                                        String mncMcc = "" + cellInfoGsm.getCellIdentity().getMcc() + cellInfoGsm.getCellIdentity().getMnc();
                                        if (mncMcc.equalsIgnoreCase(operator)) {
                                            return dbm;

                                        }
                                    } else {// match the cell by MNC and MCC
                                        if (cellInfoGsm.getCellIdentity().getMnc() == mnc &&
                                                cellInfoGsm.getCellIdentity().getMcc() == mcc) {
                                            return dbm;
                                        }
                                    }
                                } else if (cellInfoList.get(i) instanceof CellInfoLte) {
                                    CellInfoLte cellInfoGsm = (CellInfoLte) cellInfoList.get(i);
                                    dbm = cellInfoGsm.getCellSignalStrength().getDbm();
                                    // match the cell by operator string
                                    if (!operator.isEmpty()) {
                                        String mncMcc = "" + cellInfoGsm.getCellIdentity().getMcc() + cellInfoGsm.getCellIdentity().getMnc();
                                        if (mncMcc.equalsIgnoreCase(operator)) {
                                            return dbm;
                                        }
                                    } else {// match the cell by MNC and MCC
                                        if (cellInfoGsm.getCellIdentity().getMnc() == mnc &&
                                                cellInfoGsm.getCellIdentity().getMcc() == mcc) {
                                            return dbm;
                                        }
                                    }
                                }

                            }
                        }
                        // Reached only when no registered cell matched, so the logged value is the
                        // last cell's dBm or 0.
                        Logger.i("MONITORDEBUG", "network stats " + dbm);

                    }
                }

            } else {
                Logger.i("NETDEBUG", "no permission Location");
                errors.add(Manifest.permission.ACCESS_COARSE_LOCATION + " permission not granted");

            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException, is recorded in errors with its text, and
            // 0 is returned.
            Logger.e(e, "signal strength could not be read");
            errors.add("signal strength could not be read: " + e);
            dbm = 0;
        }
        return dbm;
    }
}
