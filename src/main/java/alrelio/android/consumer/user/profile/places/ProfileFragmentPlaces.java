/*
 * Profile tab that lists the user's saved places. initView shows a list cached in Hawk right away
 * when one exists and asks the presenter to load the list; results arrive through showAddresses.
 * The edit screen posts "updatedPlaces" on save or delete, and that event sets a flag so the next
 * onResume reloads. Tapping a row opens an area search for an empty slot or the edit screen for a
 * filled one.
 */
package alrelio.android.consumer.user.profile.places;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import rx.functions.Action1;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.EventBus;

public class ProfileFragmentPlaces extends BaseFragment implements PlacesAdapter.OnPlaceClickListener ,
        AddressListContract.AddressListView
{
    @BindView(R.id.rvProfilePlaces)
    RecyclerView rvPlaces;
    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;

    PlacesAdapter adapter;
    AddressListContract.AddressListPresenter presenter;
    /**
     * Set by the event subscriber and cleared right after the reload in onResume, so several
     * changes made while away cause a single reload.
     */
    boolean needsRefresh = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_places, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is not stored here; the field is filled only when setPresenter is called.
        new AddressListPresenterImpl(ServiceLocator.createRepository(context),this,ServiceLocator.provideSettings());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            presenter.loadAddresses(String.valueOf(getConsumerId()),true);
            needsRefresh = false;
        }
    }

    @Override
    public void setPresenter(AddressListContract.AddressListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        // With a cached copy under "profilePlacesLocal", the load is requested with false and the
        // cached list is shown at once. Without one, the load is requested with true.
        if (Hawk.contains("profilePlacesLocal")) {
            presenter.loadAddresses(String.valueOf(getConsumerId()), false);
            showAddresses((ArrayList<ConsumerAddress>)Hawk.get("profilePlacesLocal"));
        } else {
            presenter.loadAddresses(String.valueOf(getConsumerId()), true);
        }

        // reload the list on the next resume once an address was changed
        EventBus.subscribe("updatedPlaces", ProfileFragmentPlaces.this, new Action1<Object>() {
            @Override
            public void call(Object t) {
                needsRefresh = true;
            }
        });
    }

    @Override
    public void showProgress() {
        loader.show();
    }

    @Override
    public void hideProgress() {
        loader.hide();
    }

    @Override
    public void showMessage(String message, boolean error) {
        showToast(context, message, -1, 0, error);
    }

    @Override
    public void showAddresses(ArrayList<ConsumerAddress> addresses) {
        // A null list leaves the current rows untouched. Each call builds a new adapter and layout
        // manager for the list, which is looked up again through the activity.
        if (addresses != null) {
            rvPlaces = (RecyclerView) getActivity().findViewById(R.id.rvProfilePlaces);
            adapter = new PlacesAdapter(addresses,this);
            rvPlaces.setLayoutManager(new LinearLayoutManager(context));
            rvPlaces.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(ConsumerAddress address, int position) {
        // Empty address text marks an unfilled slot. It goes to area search with its position as
        // rank and no result expected. A filled slot goes to EditPlaceActivity, where the
        // "EditAddress" flow means edit mode.
        if(address.getAddress() == null || address.getAddress().isEmpty()) {
            Intent intent = new Intent(context, SearchAreaActivity.class);
            intent.putExtra("AddressRank",position);
            intent.putExtra("IsReturnResult", false);
            intent.putExtra("flow", 5);
            context.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
        } else {
            Intent intent = new Intent(context, EditPlaceActivity.class);
            intent.putExtra("ConsumerAddress", address);
            intent.putExtra("AddressRank", position);
            intent.putExtra("flow", "EditAddress");
            context.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
        }
    }
}
