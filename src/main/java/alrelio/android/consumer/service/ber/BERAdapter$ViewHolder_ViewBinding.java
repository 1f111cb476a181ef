/*
 * Binds the seven views of one option row to its holder fields by id, each one required to exist,
 * and nulls them all on unbind; a second unbind throws. Some field names differ from their ids,
 * such as tvBEROptionTitle for tvOptionTitle and divider for vBEROptionDivider.
 */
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

    target.tvBEROptionTitle = Utils.findRequiredViewAsType(source, R.id.tvOptionTitle, "field 'tvBEROptionTitle'", TextView.class);
    target.tvBEROptionDescription = Utils.findRequiredViewAsType(source, R.id.tvOptionDescription, "field 'tvBEROptionDescription'", TextView.class);
    target.rvOptionLists = Utils.findRequiredViewAsType(source, R.id.rvOptionLists, "field 'rvOptionLists'", RecyclerView.class);
    target.rlBEROption = Utils.findRequiredViewAsType(source, R.id.rlOption, "field 'rlBEROption'", RelativeLayout.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.llOption, "field 'llOption'", LinearLayout.class);
    // The divider is bound as a plain View with no cast, since only its visibility is set.
    target.divider = Utils.findRequiredView(source, R.id.vBEROptionDivider, "field 'divider'");
    target.ivProceedOption = Utils.findRequiredViewAsType(source, R.id.ivProceedOption, "field 'ivProceedOption'", ImageView.class);
  }

  @Override
  public void unbind() {
    BERAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above instead of clearing again.
    this.target = null;

    target.tvBEROptionTitle = null;
    target.tvBEROptionDescription = null;
    target.rvOptionLists = null;
    target.rlBEROption = null;
    target.llOption = null;
    target.divider = null;
    target.ivProceedOption = null;
  }
}
