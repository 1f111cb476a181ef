/*
 * Looks up each feature card and the scroll view of a DiagnosisActivity by resource ID and stores
 * them in the activity's fields, and clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument form searches any root view
 * that holds the IDs. findRequiredViewAsType throws when a view is missing or has another type,
 * naming the field in its message, so a layout that drops or changes an ID fails at bind time.
 * unbind may run only once.
 */
package alrelio.android.consumer.diagnosis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

/**
 * Binds the feature cards and the scroll view of DiagnosisActivity.
 */
public class DiagnosisActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private DiagnosisActivity target;

  public DiagnosisActivity_ViewBinding(DiagnosisActivity target) {
    // The decor view is the root of the whole window, so the activity's content view must be set
    // before this runs or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DiagnosisActivity_ViewBinding(DiagnosisActivity target, View source) {
    this.target = target;
    // Each card field is a LinearLayout, so each card root in the layout must be a LinearLayout or
    // the type check throws.
    target.llBackCamera = Utils.findRequiredViewAsType(source, R.id.llBackCamera, "field 'llBackCamera'", LinearLayout.class);
    target.llBattery = Utils.findRequiredViewAsType(source, R.id.llBattery, "field 'llBattery'", LinearLayout.class);
    target.llBluetooth = Utils.findRequiredViewAsType(source, R.id.llBluetooth, "field 'llBluetooth'", LinearLayout.class);
    target.llCPU = Utils.findRequiredViewAsType(source, R.id.llCPU, "field 'llCPU'", LinearLayout.class);
    target.llDeadspot = Utils.findRequiredViewAsType(source, R.id.llDeadspot, "field 'llDeadspot'", LinearLayout.class);
    target.llFingerPrint = Utils.findRequiredViewAsType(source, R.id.llFingerPrint, "field 'llFingerPrint'", LinearLayout.class);
    target.llFlashlight = Utils.findRequiredViewAsType(source, R.id.llFlashlight, "field 'llFlashlight'", LinearLayout.class);
    target.llFrontCamera = Utils.findRequiredViewAsType(source, R.id.llFrontCamera, "field 'llFrontCamera'", LinearLayout.class);
    target.llGps = Utils.findRequiredViewAsType(source, R.id.llGps, "field 'llGps'", LinearLayout.class);
    target.llHeadphone = Utils.findRequiredViewAsType(source, R.id.llHeadphone, "field 'llHeadphone'", LinearLayout.class);
    target.llInternalMemory = Utils.findRequiredViewAsType(source, R.id.llInternalMemory, "field 'llInternalMemory'", LinearLayout.class);
    target.llMicrophone = Utils.findRequiredViewAsType(source, R.id.llMicrophone, "field 'llMicrophone'", LinearLayout.class);
    target.llNetworkSignalStrength = Utils.findRequiredViewAsType(source, R.id.llNetworkSignalStrength, "field 'llNetworkSignalStrength'", LinearLayout.class);
    target.llProximity = Utils.findRequiredViewAsType(source, R.id.llProximity, "field 'llProximity'", LinearLayout.class);
    target.llRAM = Utils.findRequiredViewAsType(source, R.id.llRAM, "field 'llRAM'", LinearLayout.class);
    target.llSensors = Utils.findRequiredViewAsType(source, R.id.llSensors, "field 'llSensors'", LinearLayout.class);
    target.llSpeaker = Utils.findRequiredViewAsType(source, R.id.llSpeaker, "field 'llSpeaker'", LinearLayout.class);
    target.llTouchScreen = Utils.findRequiredViewAsType(source, R.id.llTouchScreen, "field 'llTouchScreen'", LinearLayout.class);
    target.llUsbCharging = Utils.findRequiredViewAsType(source, R.id.llUsbCharging, "field 'llUsbCharging'", LinearLayout.class);
    target.llVibrator = Utils.findRequiredViewAsType(source, R.id.llVibrator, "field 'llVibrator'", LinearLayout.class);
    target.llVolume = Utils.findRequiredViewAsType(source, R.id.llVolume, "field 'llVolume'", LinearLayout.class);
    target.llWifi = Utils.findRequiredViewAsType(source, R.id.llWifi, "field 'llWifi'", LinearLayout.class);
    // Only this view is checked as a ScrollView rather than a LinearLayout.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    DiagnosisActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so this binding no longer holds the activity.
    this.target = null;

    // Nulling each field drops the activity's references to the views of its layout.
    target.llBackCamera = null;
    target.llBattery = null;
    target.llBluetooth = null;
    target.llCPU = null;
    target.llDeadspot = null;
    target.llFingerPrint = null;
    target.llFlashlight = null;
    target.llFrontCamera = null;
    target.llGps = null;
    target.llHeadphone = null;
    target.llInternalMemory = null;
    target.llMicrophone = null;
    target.llNetworkSignalStrength = null;
    target.llProximity = null;
    target.llRAM = null;
    target.llSensors = null;
    target.llSpeaker = null;
    target.llTouchScreen = null;
    target.llUsbCharging = null;
    target.llVibrator = null;
    target.llVolume = null;
    target.llWifi = null;
    target.scrollview = null;
  }
}
