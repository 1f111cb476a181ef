/*
 * Shows an FAQQuestion as one list row. bindItem casts the item, fills the question text and
 * attaches a click handler to the row container. A click reports the tapped view, the bound
 * question and the view type to the PositionClickListener given at construction.
 */
package alrelio.android.consumer.faqs.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.faqs.models.FAQQuestion;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class VH_FAQQuestion extends BetterViewHolder {
    @BindView(R.id.tvFAQQuestion)
    TextView tvFAQQuestion;
    @BindView(R.id.rlFAQHolder)
    RelativeLayout rlFAQHolder;

    @Override
    public void bindItem(Object data, int pos, int type) {
        // A data object of any other class throws ClassCastException here.
        FAQQuestion question = (FAQQuestion) data;
        bindQuestionAt(question, pos, type);
    }

    @Override
    public void onBindItem(Object data) {
        FAQQuestion question = (FAQQuestion) data;
        bindQuestion(question);
    }

    PositionClickListener listener;

    public VH_FAQQuestion(View itemView, PositionClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
    }

    public void bindQuestion(FAQQuestion question) {
    }

    public void bindQuestionAt(final FAQQuestion question, final int position, final int type) {
        // Calls the base bindItem directly; calling this class's override would loop back into
        // bindQuestionAt without end.
        super.bindItem(question, position, type);
        tvFAQQuestion.setText(question.getName());

        // Each bind replaces the row's listener, so a recycled row reports the question it shows
        // now rather than an earlier one.
        rlFAQHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                if (listener != null) {
                    listener.onItemClick(itemView, question,type);
                }
            }
        });
    }
}
