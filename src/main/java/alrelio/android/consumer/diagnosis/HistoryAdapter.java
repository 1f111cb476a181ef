/*
 * Lists past diagnosis runs. Each row shows an overall status with an icon, plus one line that
 * joins the run type with how long ago the run was created. The creation time is parsed in one of
 * two formats, and the separator is dropped when either part of the line is empty. Tapping a row
 * opens DiagnosisResultActivity with that run's results grouped by DiagnosisManager.
 */
package alrelio.android.consumer.diagnosis;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.diagnosis.models.events.DiagnosisData;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.DiagnosisManager;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {


    private Context context;
    /**
     * The list is held by reference and not copied. The item count follows whatever the caller's
     * list holds.
     */
    private List<DiagnosisData> historyList;

    HistoryAdapter(Context context, List<DiagnosisData> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup vg, int position) {
        HistoryViewHolder gvh = createHistoryViewHolder(vg, position);
        return gvh;
    }

    public HistoryViewHolder createHistoryViewHolder(ViewGroup vg, int position) {
        View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.item_diagnosis_history, vg, false);
        HistoryViewHolder hvh = new HistoryViewHolder(v);
        return hvh;
    }


    @Override
    public void onBindViewHolder(HistoryViewHolder historyViewHolder, int position) {
        bindHistoryViewHolder(historyViewHolder, position);
    }

    public void bindHistoryViewHolder(HistoryViewHolder hvh, int position) {
        final DiagnosisData data = historyList.get(position);

        // Status 1 shows All Good and 2 shows Issues Found in red. Every other value, including -1
        // and 0, shows Not Available, using the same icon as a pass.
        if (data.getStatus() == 1) {
            hvh.statusText.setText("All Good");
            hvh.statusIcon.setImageResource(R.drawable.perfect);
            hvh.statusText.setTextColor(ContextCompat.getColor(context, R.color.general_text));
        } else if (data.getStatus() == 2) {
            hvh.statusText.setText("Issues Found");
            hvh.statusIcon.setImageResource(R.drawable.issues);
            hvh.statusText.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            hvh.statusText.setText("Not Available");
            hvh.statusIcon.setImageResource(R.drawable.perfect);
            hvh.statusText.setTextColor(ContextCompat.getColor(context, R.color.general_text));
        }

        String getCreatedDateTxt = "";
        Date createdDate = null;

        // A null date leaves the date text empty, which later also removes the separator.
        if (data.getCreatedDate() != null) {


            // The first attempt expects a T between date and time, milliseconds and a numeric zone
            // offset. A string without these throws ParseException and falls through to the plain
            // form. A new formatter is built on each bind, so no formatter instance is shared.
            try {
                SimpleDateFormat mDateFormat3 =
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
                createdDate = mDateFormat3.parse(data.getCreatedDate());
                if (createdDate != null) {
                    getCreatedDateTxt = DateUtils2.getRelativeTime(context, createdDate.getTime());
                }

            } catch (ParseException e) {
                e.printStackTrace();

                // The plain form has no zone, so it is read in the device's default time zone. If
                // this parse also fails, createdDate stays null and the date text stays empty.
                DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH);
                try {
                    createdDate = mDateFormat.parse(data.getCreatedDate());
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                if (createdDate != null) {
                    getCreatedDateTxt = DateUtils2.getRelativeTime(context, createdDate.getTime());
                }

            }
        }

        // As an example, a type T with date text D gives "T | D". An empty date gives just "T",
        // and a null or empty type gives just "D".
        String seperator = " | ";
        if (getCreatedDateTxt.equalsIgnoreCase("")) {
            seperator = "";
        }

        String getTypeTxt = "";
        if (data.getType() == null || data.getType().equalsIgnoreCase("")) {
            getTypeTxt = "";
            seperator = "";
        } else {
            getTypeTxt = data.getType().trim();
        }

        hvh.typeAndDateText.setText(getTypeTxt + seperator + getCreatedDateTxt);

         // A new listener is set on every bind and replaces the one left from the row's earlier
         // position. data is final, so the listener captures this row's item.
         hvh.container.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 Intent intent = new Intent(context, DiagnosisResultActivity.class);
                 // The grouped results travel as a parcelable list extra under
                 // selected_diagnosis_array. screenTag is set to FullDiagnosisAdapter.
                 intent.putParcelableArrayListExtra("selected_diagnosis_array",DiagnosisManager.getInstance().getDiagnosisGroups(data));
                 intent.putExtra("screenTag","FullDiagnosisAdapter");
                 context.startActivity(intent);
                 // context must be a BaseActivity. Any other Context makes this cast throw
                 // ClassCastException, and by then the activity has already been started.
                 BaseActivity activity = (BaseActivity)context;
                 if(activity!=null){
                     activity.overridePendingTransition(R.anim.slide_up_bottom,R.anim.stay);
                 }

             }
         });

    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView statusText;
        ImageView statusIcon;
        TextView typeAndDateText;
        RelativeLayout container;

        HistoryViewHolder(View v) {
            super(v);
            statusText = (TextView) v.findViewById(R.id.tvDiagnosisStatus);
            statusIcon = (ImageView) v.findViewById(R.id.ivDiagnosis);
            typeAndDateText = (TextView) v.findViewById(R.id.tvDiagnosisTypeAndDate);
            container = (RelativeLayout) v.findViewById(R.id.rlDiagnosisHistory);

        }

    }

}
