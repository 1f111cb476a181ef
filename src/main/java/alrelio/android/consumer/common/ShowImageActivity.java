/*
 * Shows a document image full screen and returns a result to the caller. The image loads through
 * Picasso, either from an https URL or from a local file, and the result carries the image path
 * and an "action" of "close" or "delete". Intent extras decide whether deleting is offered and
 * which of three repository calls removes the document. Back, the No button and a tap on the image
 * container all end in onBackPressed. Yes sets the delete result and starts the request, and a
 * successful response records the deletion and finishes the screen.
 */
package alrelio.android.consumer.common;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.HashMap;

import oneplus.consumer.store.R;

import rx.Observer;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.TouchImageView;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class ShowImageActivity extends BaseActivity {
    @BindView(R.id.ivDialogImage)
    TouchImageView ivDialogImage;

    @BindView(R.id.btnNo)
    Button btnNo;
    @BindView(R.id.btnYes)
    Button btnYes;

    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;
    /**
     * Stays empty only when the activity has no intent; otherwise it takes whatever the "image"
     * extra holds, which may be null.
     */
    String imagePath="";
    /**
     * locale makes delete finish the screen at once; readOnly hides the Yes button.
     */
    boolean readOnly,locale;
    int documentId,documentRank;
    /**
     * Chooses the delete call: 0, 1 or 2, or -1 when the extra is missing.
     */
    int documentType;
    String documentTypeName;
    AlrelioRepository repository;
    SchedulerProvider schedulerProvider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_image);
        toolbar.setVisibility(View.GONE);
        // The extras must be read before the readOnly check and before imagePath is used to load
        // the image.
        readIntentExtras();
        if(readOnly==true){
            btnYes.setVisibility(View.GONE);
        }
        repository = ServiceLocator.createRepository(context);
        schedulerProvider = ServiceLocator.provideSettings();
        // Only success hides the loader, so a failed load leaves the indicator showing.
        com.squareup.picasso.Callback callback = new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                loader.hide();
            }

            @Override
            public void onError() {

            }
        };

        com.orhanobut.logger.Logger.d((Object) ("Filepath : "+imagePath));
        // A placeholder that draws nothing keeps the view blank while a remote image downloads.
        Drawable placeHolder = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
            }
            @Override
            public void setAlpha(int alpha) {
            }
            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }
            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
        if(imagePath!=null && imagePath.contains("https://")){
            Picasso.with(context).load(imagePath).noFade().placeholder(placeHolder).into(ivDialogImage, callback);
        }else{
            File f = new File(imagePath);
            Picasso.with(context).load(f).noFade().into(ivDialogImage, callback);
        }

    }

    public void readIntentExtras() {
        final Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("image");
            // Missing numeric extras default to 0, except the type, which defaults to -1 so that
            // no delete case matches.
            documentId =intent.getIntExtra("docID",0);
            documentRank = intent.getIntExtra("documentRank",0);
            documentType = intent.getIntExtra("type",-1);
            documentTypeName = intent.getStringExtra("documentType");
            readOnly = intent.getBooleanExtra("IsReadOnly",false);
            locale = intent.getBooleanExtra("IsLocale",false);
        }
    }

    /**
     * This has no view id here; the binding class attaches it to the image container.
     */
    @OnClick
    public void dismiss(){
        onBackPressed();
    }

    @OnClick(R.id.btnNo)
    public void close(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with action "close", so callers tell outcomes apart by the
        // "action" extra, not by the result code. The superclass is not called;
        // finishAfterTransition closes the screen instead.
        Intent intent = new Intent();
        intent.putExtra("image",imagePath);
        intent.putExtra("action","close");
        setResult(RESULT_OK, intent);
        android.support.v4.app.ActivityCompat.finishAfterTransition(this);
    }

    /**
     * The "delete" result is set before any request. If the request fails, the screen stays open
     * and the result goes back to "close".
     */
    @OnClick(R.id.btnYes)
    public void delete(){
        Intent intent = new Intent();
        intent.putExtra("image",imagePath);
        intent.putExtra("action","delete");
        setResult(RESULT_OK, intent);
        // finish() only schedules the close; the switch below still runs, so a document of a
        // matching type is also deleted through the repository.
        if(locale){
            finish();
        }
        // 0: user document, 1: consumer product document, 2: service request document
        switch (documentType){
            case 0:
                deleteUserDocument();
                break;
            case 1:
                deleteConsumerProductDocument();
                break;
            case 2:
                deleteServiceRequestDocument();
                break;
        }
    }

    /**
     * A failed delete puts back the "close" result and shows the error in a toast; the screen
     * stays open.
     */
    private void onDeleteFailed(Throwable e) {
        com.orhanobut.logger.Logger.e(e.getLocalizedMessage());
        Intent intent = new Intent();
        intent.putExtra("image",imagePath);
        intent.putExtra("action","close");
        setResult(RESULT_OK, intent);
        // String.valueOf turns a null message into the text "null" for the toast.
        android.widget.Toast.makeText(ShowImageActivity.this, String.valueOf(e.getLocalizedMessage()), android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Of the three deletes, only this one posts "updatedDocument" with the server message. An error
     * puts back the "close" result and is shown in a toast.
     */
    public void deleteUserDocument(){
        HashMap<String,Object> objectHashMap = new HashMap<>();
        // documentId comes from the "docID" extra and is 0 when that extra was missing.
        objectHashMap.put("UserDocumentID",documentId);
        repository
                .deleteUserDoc(objectHashMap)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onDeleteFailed(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse response) {
                        // A response without success changes nothing: the "delete" result stays
                        // set and the screen stays open.
                        if (response.isSuccess()) {
                            // The server message is posted before finish(), while the activity is
                            // still running.
                            EventBus.post("updatedDocument",response.getMsg());
                            com.orhanobut.logger.Logger.i("Deleted");
                            trackDocumentUpdate();
                            finish();
                        }
                    }
                });
    }

    /**
     * An error puts back the "close" result and is shown in a toast. The screen stays open unless
     * the response reports success.
     */
    public void deleteConsumerProductDocument(){
        HashMap<String,Object> objectHashMap = new HashMap<>();
        objectHashMap.put("ConsumerProductDocumentID",documentId);
        repository
                .removeDocument(objectHashMap)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onDeleteFailed(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse response) {
                        if (response.isSuccess()) {
                            com.orhanobut.logger.Logger.i("Deleted");
                            trackDocumentUpdate();
                            finish();
                        }
                    }
                });
    }

    /**
     * Same flow as the consumer product delete, keyed by the service request document id. An error
     * restores the "close" result, and a non-success response leaves the screen open.
     */
    public void deleteServiceRequestDocument(){

        HashMap<String,Integer> objectHashMap = new HashMap<>();
        objectHashMap.put("ConsumerServiceRequestDocumentID",documentId);
        repository
                .deleteServiceDoc(objectHashMap)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onDeleteFailed(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse response) {
                        if (response.isSuccess()) {
                            com.orhanobut.logger.Logger.i("CLAIM Doc Deleted");
                            trackDocumentUpdate();
                            finish();
                        }
                    }
                });
    }

    /**
     * Records the deletion as an "Update Documents" event with the caller's document type name and
     * rank; the three delete methods call this only after a successful response.
     */
    public void trackDocumentUpdate(){
        HashMap<String,Object> objectHashMap = new HashMap<>();
        objectHashMap.put("DocumentType",documentTypeName);
        objectHashMap.put("DocumentRank",documentRank);
        objectHashMap.put("Type","Delete");
        CleverTapTracker.getInstance(this).pushEvent("Update Documents",objectHashMap,false);
    }
}
