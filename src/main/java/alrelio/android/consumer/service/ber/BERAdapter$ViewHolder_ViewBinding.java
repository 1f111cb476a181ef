package alrelio.android.consumer.service.ber;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class BERAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BERAdapter.ViewHolder target;

  public BERAdapter$ViewHolder_ViewBinding(BERAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvBEROptionTitle = Utils.a(source, R.id.tvOptionTitle, "field 'tvBEROptionTitle'", TextView.class);
    target.tvBEROptionDescription = Utils.a(source, R.id.tvOptionDescription, "field 'tvBEROptionDescription'", TextView.class);
    target.rvOptionLists = Utils.a(source, R.id.rvOptionLists, "field 'rvOptionLists'", RecyclerView.class);
    target.rlBEROption = Utils.a(source, R.id.rlOption, "field 'rlBEROption'", RelativeLayout.class);
    target.llOption = Utils.a(source, R.id.llOption, "field 'llOption'", LinearLayout.class);
    // divider is typed as a plain View, so no cast class is passed.
    target.divider = Utils.findRequiredView(source, R.id.vBEROptionDivider, "field 'divider'");
    target.ivProceedOption = Utils.a(source, R.id.ivProceedOption, "field 'ivProceedOption'", ImageView.class);
  }
}
