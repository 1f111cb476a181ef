/*
 * Gathers device identity for the phone check and reports it through the view. On start it reuses
 * the feature's existing event or creates a new one, fills it from Build fields, reads IMEIs only
 * when READ_PHONE_STATE is granted, adds serial, Android release, SDK level and a root flag, then
 * stores it on the shared DiagnosisFeature and passes it to the view. The constructor registers
 * itself as the view's presenter and shows the check, so the view must be ready first. Root status
 * comes from a file-existence probe for "su" across fixed directories.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.events.PhoneEvent;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class PhoneCheck implements DiagnosisContract.CheckPresenter {

  private AlrelioRepository repository;
  private DiagnosisContract.DiagnosisView view;
  DiagnosisFeature feature; //contains the model object in which all the check feature details are stored
  Context context;
  private SchedulerProvider tracker;
  /**
   * Set true in the constructor and passed unchanged to showPhoneResult.
   */
  boolean ready;



  //constructor initialisation

  public PhoneCheck(AlrelioRepository alrelioRepository,
      DiagnosisContract.DiagnosisView diagnosisView, SchedulerProvider schedulerProvider,
      DiagnosisFeature diagnosisFeature, Context context) {
    this.repository = alrelioRepository;
    this.view = diagnosisView;
    this.tracker = schedulerProvider;
    this.feature = diagnosisFeature;
    this.context = context;
    this.ready = true;

    // Registering as presenter before showing the check lets the view call back into start as soon
    // as it is displayed.
    view.setPresenter(this);
    view.showPhoneCheck(diagnosisFeature);
  }




  @Override
  public void onSelected() {
  }

  @Override
  public void start() {
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
        Context.TELEPHONY_SERVICE);
    PhoneEvent event = null;
    // An event already on the feature is cast to PhoneEvent, so an event of any other type throws
    // ClassCastException.
    if (feature.getEvent() != null) {
      event = (PhoneEvent) feature.getEvent();
    } else {
      event = new PhoneEvent();
    }
    // Set before any reading, and no path in start changes it afterwards.
    feature.setDisplayStatus("Seems to be working");

    event.setBrand(Build.BRAND);
    event.setDevice(Build.DEVICE);
    event.setModel(Build.MODEL);
    event.setHardware(Build.HARDWARE);
    event.setProduct(Build.PRODUCT);
    event.setManufacturer(Build.MANUFACTURER);

    // Without the permission, both IMEI fields keep their earlier values: null on a new event, or
    // whatever a reused event already held.
    if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
      event.setImei1(DeviceInfo.readImei(context));
      // getPhoneCount needs API 23 (M); getImei needs API 26 (O), so a multi-SIM device below O
      // reads the second IMEI through getDeviceId. A single-SIM device has no second IMEI.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (telephonyManager.getPhoneCount() > 1) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // for imei of phone 2
            event.setImei2(telephonyManager.getImei(1));
          } else {
            event.setImei2(telephonyManager.getDeviceId(1));
            //imei of phone 2
          }
        }
      }
    }
    // Serial, version and root status are filled whether or not the permission was granted.
    event.setSerial(DeviceInfo.readSerial(context));
    event.setAndroidVersion(Build.VERSION.RELEASE);
    event.setSDKVersion(Build.VERSION.SDK_INT);
    event.setIsRooted(rootStatus());
    feature.setEvent(event);
    view.showPhoneResult(feature, ready);
  }

  /**
   * Turns the probe result into the "Yes"/"No" string the event stores.
   */
  private String rootStatus(){
    boolean deviceRooted = checkBinary("su");
    if(deviceRooted) return "Yes"; else return "No";
  }

  // Looks for the given binary in the usual locations of a rooted device
  private boolean checkBinary(String binaryName) {
    // Stops at the first directory that contains the binary. A missing or inaccessible path makes
    // exists() return false, so it counts as not found.
    boolean found = false;
    String[] paths = { "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/",
        "/system/bin/failsafe/", "/data/local/" };
    for (String path : paths) {
      if (new File(path + binaryName).exists()) {
        found = true;
        break;
      }
    }
    return found;
  }

}
