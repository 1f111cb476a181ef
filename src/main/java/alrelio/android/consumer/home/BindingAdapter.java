/*
 * Feeds a RecyclerView from a list of Typeable items. Each item's type(viewHolderFactory) result
 * is used as the view type, then as the layout to inflate, and is then passed to the factory to
 * build a BetterViewHolder. Binding gives the holder its item, the list size and its position.
 */
package alrelio.android.consumer.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public class BindingAdapter extends RecyclerView.Adapter
{

	private final List<? extends Typeable> items;
	private final HomeTypeFactory          viewHolderFactory;

	public BindingAdapter(final List<? extends Typeable> items, final HomeTypeFactory viewHolderFactory)
	{
		this.items = items;
		this.viewHolderFactory = viewHolderFactory;
	}

	public BetterViewHolder createHolder(final ViewGroup parent, final int type)
	{
		// The view type is used directly as a layout resource id, so each type() result must name
		// a layout.
		final View view = LayoutInflater.from(parent.getContext()).inflate(type, parent, false);
		return viewHolderFactory.createViewHolder(view, type);
	}

	public void bindHolder(final BetterViewHolder holder, final int position)
	{
		Typeable viewModel = items.get(position);

		holder.bindItem(viewModel, items.size(), position);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public int getItemViewType(final int position)
	{
		return items.get(position).type(viewHolderFactory);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
	{
		return createHolder(parent, viewType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		// Every holder comes from createHolder, so the cast to BetterViewHolder holds for holders
		// this adapter made.
		bindHolder(((BetterViewHolder) holder), position);
	}


}
