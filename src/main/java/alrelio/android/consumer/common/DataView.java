package alrelio.android.consumer.common;

import android.content.Context;

/**
 * Base of the contracts' views. Every member has a default body, so a view overrides only what it
 * shows. The presenter reaches its view through setPresenter; a presenter that calls
 * view.showData(this) hands itself over the same way.
 */
public interface DataView<T> {

    default void setPresenter(T presenter) {
    }

    default void showData(T data) {
        setPresenter(data);
    }

    default void showProgress() {
    }

    default void showProgress(String message) {
    }

    default void hideProgress() {
    }

    default void showEmpty() {
    }

    default void showMessage(String message) {
    }

    /**
     * isError picks the error style where a view has one; by default the message is shown as
     * showMessage(String) shows it.
     */
    default void showMessage(String message, boolean isError) {
        showMessage(message);
    }

    /**
     * Told about an upload's outcome through a toast, in the context the toast needs.
     */
    interface ToastHost {
        void showToast(String message);

        Context getContext();
    }

    /**
     * Told the path of an image once its upload is done.
     */
    interface UploadListener {
        void onImageUploaded(String path);

        Context getViewContext();
    }
}
