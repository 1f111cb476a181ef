/*
 * Feeds a RecyclerView with PendingAction rows; each row shows the action's title, wrapped after
 * its first word, and an image loaded by Picasso, and a tap runs the action's callback. The
 * adapter keeps the caller's list and changes it in place through addAction, pairing each insert
 * with the matching RecyclerView notification. The context used by Picasso is captured in
 * onCreateViewHolder, so binding relies on a holder having been created by this adapter first.
 */
package alrelio.android.consumer.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.StoreFlags;

public class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<PendingAction> actions;
    private final int minLines;
    private int selectedPosition =-1;

   public ActionsAdapter(ArrayList<PendingAction> actions, int minLines) {
        this.actions = actions;
        this.minLines=minLines;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action, parent, false);
        context = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final PendingAction action = actions.get(position);
        String getActionTitle = action.getTitle();
        //标题多于一个词时，在第一个词后加换行符
        String[] name = action.getTitle().split(" ");
        // Example: "Book a repair" becomes "Book", a line break, then "a repair " with a trailing
        // space after every later word; a one-word title is shown unchanged.
        if (name.length > 1) {
            String s1 = name[0] + "\n";
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < name.length; i++) {
                sb.append(name[i]);
                sb.append(" ");
            }
            getActionTitle = s1 + sb.toString();
        }
        holder.tvActionName.setText(getActionTitle);
        // A positive action id is handed to Picasso as a resource id; otherwise the key is loaded
        // instead, with the fade-in turned off.
        if (action.getActionId() > 0) {
            Picasso.with(context)
                    .load(action.getActionId())
                    .into(holder.ivActionImage);
        } else {
            Picasso.with(context)
                    .load(action.getKey())
                    .noFade()
                    .into(holder.ivActionImage);
        }

        holder.rlActionHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 action.getCallback().run();
                 // Records the position captured when the row was bound, and only after the
                 // callback has run.
                 selectedPosition = position;
            }
        });
        // The minimum line count is applied only when the store flag is set; otherwise the
        // TextView keeps the value from its layout.
        if(StoreFlags.useActionMinLines) {
            holder.tvActionName.setMinLines(minLines);
        }
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvActionName)
        TextView tvActionName;
        @BindView(R.id.ivActionImage)
        ImageView ivActionImage;
        @BindView(R.id.rlActionHolder)
        RelativeLayout rlActionHolder;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void addAction(PendingAction action, boolean isAddedAtLast) {
        if (!isAddedAtLast) {
            actions.add(0, action);
            notifyItemInserted(0);
        } else {
            // Appending at actions.size() and then notifying size() - 1 reports the index the new
            // item now holds; for example, a list of 3 grows to 4 and index 3 is announced.
            actions.add(actions.size(), action);
            notifyItemInserted(actions.size() - 1);
        }
    }
}
