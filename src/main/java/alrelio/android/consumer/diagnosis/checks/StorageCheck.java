/*
 * Measures total and free space on the data partition and reports it as a working storage
 * diagnosis. runStorageCheck converts the StatFs byte counts to gigabytes and stores them in the
 * feature's StorageEvent, rounded to at most three decimals. It also builds a Memory with total,
 * free and used strings for the view.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract.DiagnosisView;
import alrelio.android.consumer.diagnosis.DiagnosisContract.StoragePresenter;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.Memory;
import alrelio.android.consumer.diagnosis.models.events.StorageEvent;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class StorageCheck implements StoragePresenter {
    private final AlrelioRepository repository;
    private SchedulerProvider permissionHelper;
    private DiagnosisView view;
    DiagnosisFeature feature;
    boolean finished;
    Context context;

    public StorageCheck(AlrelioRepository repository,
                        DiagnosisView view,
                        SchedulerProvider permissionHelper, DiagnosisFeature feature,
                        Context context) {
        this.context = context;
        this.repository = repository;
        this.permissionHelper = permissionHelper;
        this.view = view;
        this.feature = feature;
        view.setPresenter(this);
        view.bindStorage(feature);

    }

    @Override
    public void execute2() {

    }

    @Override
    public void runStorageCheck() {
        StorageEvent storageEvent;
        if (feature.getEvent() != null) {
            storageEvent = (StorageEvent) feature.getEvent();
        } else {
            storageEvent = new StorageEvent();
        }


        finished = false;

        String formatted, formattedFree;
        // 1073741824 is 2^30, so the values are binary gigabytes. For example, 34359738368 bytes
        // gives 32.0.
        float totalC = (float) (getTotalBytes() / 1073741824f);
        float freeC = (float) (getAvailableBytes() / 1073741824f);
        // Used space is total minus free. For example, 32.0 total and 12.5 free give 19.5.
        float allC = totalC - freeC;
        NumberFormat df = NumberFormat.getNumberInstance(Locale.ENGLISH);
        if (df instanceof DecimalFormat) {
            DecimalFormat decimalFormat = (DecimalFormat) df;
            // "#.###" keeps at most three decimals and drops trailing zeros, so 12.34567 becomes
            // "12.346" and 12.5 stays "12.5". Locale.ENGLISH already uses a dot as the decimal
            // separator.
            decimalFormat.applyPattern("#.###");
            formatted = decimalFormat.format(totalC);
            formattedFree = decimalFormat.format(freeC);
        } else {
            formatted = "0.000";
            formattedFree = "0.000";
        }
        formattedFree = formattedFree.replace(",", ".");
        formatted = formatted.replace(",", ".");
        storageEvent.setAvailable(Float.valueOf(formattedFree));
        storageEvent.setTotal(Float.valueOf(formatted));

        // String.format uses the default locale, so some locales show a comma here. It always
        // prints three decimals, as in "12.346 GB".
        Memory memory = new Memory("INTERNAL_MEMORY", String.format("%.3f", totalC) + " GB", String.format("%.3f", freeC) + " GB", String.format("%.3f", allC) + " GB");

        // The feature is marked as working whatever the measured sizes are.
        feature.setDisplayStatus("Seems to be working");
        feature.setStatus(1);
        storageEvent.setStatus(1);
        feature.setEvent(storageEvent);

        view.reportStorage(feature, true, memory);

    }

    public static float getAvailableBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The block count is cast to float before the multiply, so large sizes do not overflow
        // int. For example, 2,000,000 blocks of 4096 bytes give 8,192,000,000 bytes.
        long blockSize = stat.getBlockSize();
        // Available blocks are the ones usable by apps, which can be fewer than the free blocks.
        return (float) stat.getAvailableBlocks() * blockSize;
    }

    public static float getTotalBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        return (float) stat.getBlockCount() * blockSize;
    }
}
