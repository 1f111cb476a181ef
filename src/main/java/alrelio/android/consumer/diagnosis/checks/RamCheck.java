/*
 * Measures device RAM for the memory check and reports it through the view. start reads total and
 * available bytes from ActivityManager, converts them to GB and rounds the total with roundToHalf.
 * It formats both values to at most three decimals in English locale, stores them as floats on the
 * feature's StorageEvent, and sends the feature together with a Memory display object to the view.
 * The constructor registers this object as the view's presenter and shows the check before any
 * start.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.app.ActivityManager;
import android.content.Context;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.Memory;
import alrelio.android.consumer.diagnosis.models.events.StorageEvent;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class RamCheck implements DiagnosisContract.RamPresenter {
  /**
   * Binary gigabyte, 1073741824 bytes. For example, a totalMem of 3900000000 bytes gives about
   * 3.632 GB.
   */
  float bytesPerGb = 1024.0f * 1024.0f * 1024.0f;
  DiagnosisFeature feature;
  Context context;
  boolean checked;
  private final AlrelioRepository repository;
  private DiagnosisContract.DiagnosisView view;
  private SchedulerProvider tracker;

  public RamCheck(
      AlrelioRepository alrelioRepository,
      DiagnosisContract.DiagnosisView view, SchedulerProvider tracker,
      DiagnosisFeature feature, Context context) {
    this.context = context;
    this.repository = alrelioRepository;
    this.tracker = tracker;
    this.view = view;
    this.feature = feature;
    view.setPresenter(this);
    view.showRamCheck(feature);
  }

  @Override
  public void onSelected() {

  }

  @Override
  public void start() {
    StorageEvent event = null;
    if (feature.getEvent() != null) {
      // Any event already on the feature is cast to StorageEvent, so an event of another type
      // throws ClassCastException.
      event = (StorageEvent) feature.getEvent();
    } else {
      event = new StorageEvent();
    }
    checked = false;
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);

    float totalRam = memoryInfo.totalMem / bytesPerGb;
    float availableRam = memoryInfo.availMem / bytesPerGb;
    // Computed from the unrounded total, so the displayed used value need not equal the displayed
    // rounded total minus available.
    float usedRam = totalRam - availableRam;

    com.orhanobut.logger.Logger.d((Object) (" W/O ROUND OFF " + totalRam));

    com.orhanobut.logger.Logger.d((Object) ("FINAL ROUND OFF " + roundToHalf(totalRam)));

    // For 3.632 the ceiling is 4 and the floor is 3. Its fraction 0.632 is farther from the floor
    // than 0.368 is from the ceiling, so the result is 4.0.
    float ramFinal = roundToHalf(totalRam);

    // These defaults are kept only if the number format is not a DecimalFormat.
    String availStr = "0.000";
    String totalStr = "0.000";

    NumberFormat format = NumberFormat.getNumberInstance(java.util.Locale.ENGLISH);

    if (format instanceof DecimalFormat) {
      DecimalFormat formatter = (DecimalFormat) format;
      // Allows up to three fraction digits and drops trailing zeros, so 4.0 becomes "4" and
      // 1.23456 becomes "1.235".
      formatter.applyPattern("#.###");
      totalStr = formatter.format(ramFinal);
      availStr = formatter.format(availableRam);
    }

    // Float.valueOf accepts only a dot as the decimal separator.
    availStr = availStr.replace(",", ".");
    totalStr = totalStr.replace(",", ".");

    event.setAvailable(Float.valueOf(availStr));
    event.setTotal(Float.valueOf(totalStr));

    com.orhanobut.logger.Logger.i("RAMPresenter", "TOTAl " + ramFinal + " GB");
    com.orhanobut.logger.Logger.i("RAMPresenter", "Used: " + usedRam + " GB");
    com.orhanobut.logger.Logger.i("RAMPresenter", "Available: " + availableRam + " GB");

    // Unlike the event values, these strings always show three decimals, as in "4.000 GB".
    Memory ramObject =
        new Memory("RAM", String.format(Locale.ENGLISH, "%.3f", ramFinal) + " GB",
            String.format(Locale.ENGLISH, "%.3f", availableRam) + " GB",
            String.format(Locale.ENGLISH, "%.3f", usedRam) + " GB");

    feature.setDisplayStatus("Seems to be working");
    // The check reports success on every run of start; no branch sets a failure status.
    feature.setStatus(1);
    event.setStatus(1);

    feature.setEvent(event);
    view.showMemoryResult(feature, true, ramObject);
  }

  // Rounds to the nearer of floor + 0.5 and ceil; values below 0.5 stay as they are
  public float roundToHalf(float d) {
    // Values below 0.5, such as 0.3, are returned unrounded. Exactly 0.5 is the only input that
    // maps to 0.512.
    if (d < 0.5) {
      return d;
    } else if (d == 0.5f) {
      return 0.512f;
    } else {
      float c = (float) Math.ceil(d);
      float f = (float) Math.floor(d);
      // The distance above the floor is compared with the distance below the ceiling. For a whole
      // number both bounds equal d, so the distance is zero and the ceiling branch returns d
      // unchanged.
      float dc = d - f;
      float df = c - d;
      com.orhanobut.logger.Logger.d((Object) ("ceil : " + c + ", floor : " + f + ", d1 : " + dc + ", d2 : " + df));
      // A nonzero fraction up to and including .5 gives floor + 0.5; a larger one gives ceil, and a
      // whole number stays as it is. For example, 2.5 stays 2.5 and 2.51 becomes 3.0.
      if (dc <= df && dc > 0)
        return (float) f + 0.5f;
      else
        return c;
    }
  }
}
