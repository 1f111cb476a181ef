/*
 * Reads CPU facts from sysfs and reports them as a check that always passes. start counts the cpuN
 * directories and reads cpu0's minimum and maximum frequencies in GHz. It stores them as floats on
 * a CPUEvent and as text on a CPUInfo, then marks the feature and event with status 1 and calls
 * showResult. When a file cannot be opened or read, countCores falls back to 1 core and
 * readFrequency to 0.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;
import android.os.Handler;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.CPUInfo;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.events.CPUEvent;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class CpuPresenterImpl implements DiagnosisContract.CpuPresenter {
    String tag =this.getClass().getCanonicalName();

    private final AlrelioRepository repository;
    private SchedulerProvider callback;
    private DiagnosisContract.DiagnosisView view;
    Context context;
    DiagnosisFeature feature;
    Handler handler = new Handler();
    boolean  checking;




    public CpuPresenterImpl(AlrelioRepository repository, DiagnosisContract.DiagnosisView view, SchedulerProvider callback,DiagnosisFeature feature,Context context) {
        this.context=context;
        this.repository = repository;
        this.callback = callback;
        this.view = view;
        this.feature = feature;
        this.view.setPresenter(this);
        this.view.showCpuFeature(feature);
    }


    @Override
    public void start() {
        CPUEvent event ;

        // An event already on the feature is reused and must be a CPUEvent, otherwise the cast
        // fails.
        if (feature.getEvent() != null) {
            event = (CPUEvent) feature.getEvent();
        } else {
            event = new CPUEvent();
        }

        checking = false;
        int coreCount=countCores();
        float minFrequency= readFrequency(true);
        float maxFrequency= readFrequency(false);

        String min = "0.000";
        String max = "0.000";

        // An English-locale DecimalFormat with pattern #.### rounds to at most three decimals and
        // drops trailing zeros, so 0.3 GHz becomes 0.3, not 0.300.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
        if (format instanceof DecimalFormat) {
            DecimalFormat decimalFormat = (DecimalFormat) format;
            decimalFormat.applyPattern("#.###");
            min = decimalFormat.format(minFrequency);
            max = decimalFormat.format(maxFrequency);
        }

        // Any comma left as a decimal mark is swapped for a point, so Float.valueOf below can
        // parse the text.
        min = min.replace(",", ".");
        max = max.replace(",", ".");

        event.setTotalCores(coreCount);
        event.setMaxFrequency(Float.valueOf(max));
        event.setMinFrequency(Float.valueOf(min));



        // %.3f keeps three decimals, unlike the event values: a 300000 reading shows as 0.300 GHz
        // while the event holds 0.3.
        CPUInfo info = new CPUInfo(coreCount, String.format("%.3f",minFrequency)+" GHz", String.format("%.3f",maxFrequency)+" GHz");

        feature.setDisplayStatus("Seems to be working");
        feature.setStatus(1);
        event.setStatus(1);

        feature.setEvent(event);


        view.showResult(feature,true,info);

    }

    @Override
    public void execute2() {

    }


    private int countCores() {
        // Starts at 1 so a failed listing still reports one core. A null from listFiles makes
        // files.length throw, and the catch turns that into this fallback.
        int count=1;
        try {
            class CpuDirFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Matches only names with one digit, cpu0 to cpu9, so entries such as cpufreq
                    // or cpuidle are skipped.
                    return Pattern.matches("cpu[0-9]", pathname.getName());
                }}
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirFilter());
            Logger.i(tag, "CPU Count: " + files.length);
            count=files.length;
        } catch (Exception e) {
            Logger.i(tag, "CPU Count: Failed.");
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Reads cpuinfo_min_freq or cpuinfo_max_freq of cpu0 only, a value in kHz, and converts it to
     * GHz. When the file cannot be opened or read, strClock stays empty and 0 is returned.
     */
    float readFrequency(boolean min)
    {
        String strClock="";
        RandomAccessFile inputStream = null;
        try
        {
            if(min) {
                inputStream = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq", "r");
            }else {
                inputStream = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
            }
        }
        catch(FileNotFoundException e)
        {

        }

        try
        {
            if(inputStream!=null){

                strClock=inputStream.readLine();
            }

        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        // The file is closed in its own step, so a failed read still releases it.
        if(inputStream!=null){
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        Logger.i(tag, "CPU ==>" + strClock + "|");
        Float max = 0f;
        if(strClock!="")
        {
            // For example, a reading of 1804800 gives 1804800 / 1000000 ≈ 1.805.
            max = Float.valueOf(strClock) / 1000000f;
        }

        Logger.i(tag, "MAX CLOCK " + max + "MH");

        return (max);
    }

}
