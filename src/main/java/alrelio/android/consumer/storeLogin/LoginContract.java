/*
 * Pairs the store login presenter with its view: the presenter checks a username and then logs in
 * with a password, while the view shows the password step or opens the area search.
 */
package alrelio.android.consumer.storeLogin;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.UserDetails;

public interface LoginContract {

    interface LoginPresenter extends Callback{

        void validateUsername(String username);

        void loginWithPassword(String username, String password, UserDetails userDetails);
    }

    interface LoginView extends DataView<LoginPresenter> {


        void showPasswordStep(UserDetails userDetails);

        void openSearchArea();
    }
}
