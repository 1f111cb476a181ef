/*
 * Serves a list of strings to a ListView, filling one row layout per label, hiding the divider on
 * the last row and passing row taps with the tapped label to the listener.
 */
package alrelio.android.consumer.service.issues.issueGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class IssueGroupAdapter extends BaseAdapter {

    private ArrayList<String> issueGroups;
    private ItemClickListener listener;


    public IssueGroupAdapter(ArrayList<String> issueGroups, ItemClickListener listener) {
        this.issueGroups = issueGroups;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return issueGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return issueGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are told apart by position and by the label handed to the
        // listener.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View itemView;
        Logger.d("Setting up issue group : " + issueGroups.get(position) + " convertView :" + ((convertView != null) ? "true" : "false"));
        // Text, divider and click target are set on every call, so a recycled
        // convertView is rebound to the row it now shows.
        if (convertView == null) {
            // Inflated with a null root, so the layout's own root layout parameters are not
            // resolved against the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_issue_group, null);
        }

        TextView tvIssueGroupText = (TextView) convertView.findViewById(R.id.tvIssueGroupText);
        tvIssueGroupText.setText(issueGroups.get(position));

        View vDivider = convertView.findViewById(R.id.vDivider);
        // With five labels, only position 4 hides its divider.
        if (position == issueGroups.size() - 1) {
            vDivider.setVisibility(View.GONE);
        } else {
            vDivider.setVisibility(View.VISIBLE);
        }
        itemView = convertView;

        // A null listener leaves taps with no effect; the label is read by position at tap time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(itemView, issueGroups.get(position));
            }
        });


        return itemView;
    }
}
