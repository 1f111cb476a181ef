/*
 * Tests the fingerprint sensor in steps the view drives. start reports whether hardware is
 * detected, and checkFingerprintSettings checks permission and enrolment, then either shows a
 * settings message or calls startFingerprintCheck. That method builds an AndroidKeyStore AES key
 * and cipher, starts listening through FingerprintAuthCallback and posts an 8000 ms timeout. Any
 * read, matching or not, goes to onAuthFinished, which stops listening and calls
 * onFingerprintPassed; the timeout instead shows a confirmation. The shared stopped flag and stop
 * keep these two endings apart.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.support.v4.app.ActivityCompat;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class FingerprintPresenterImpl implements DiagnosisContract.FingerprintPresenter {

    private KeyStore keyStore;
    /**
     * A non-null value means a listen was started and stop has not yet run.
     */
    FingerprintAuthCallback authCallback;
    public FingerprintManager.CryptoObject cryptoObject;
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    private final AlrelioRepository repository;
    public Handler handler;
    /**
     * Set to false when a check starts and to true by stop. The timeout and onAuthFinished read it
     * so that stop's work is not repeated.
     */
    boolean stopped;
    public Runnable timeoutRunnable;
    private Cipher cipher;
    private SchedulerProvider callback;
    Context context;
    DiagnosisFeature feature;
    private DiagnosisContract.DiagnosisView view;
    public FingerprintPresenterImpl(AlrelioRepository repository, DiagnosisContract.DiagnosisView view, SchedulerProvider callback, DiagnosisFeature feature, Context context) {
        this.context = context;
        this.repository = repository;
        this.callback = callback;
        this.view = view;
        this.feature = feature;
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // This may return null. Only start guards against that.
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        view.setPresenter(this);
        // Created in the constructor, so it posts to the looper of the thread that builds this
        // presenter, and that thread must have one.
        handler = new Handler();
        view.showFingerprintFeature(feature);


    }

    @Override
    public void execute2() {
    }

    @Override
    public void start() {
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
           view.onFingerprintResult(feature,true);
        }else
        {
            view.onFingerprintResult(feature,false);
        }
    }

    @Override
    public void checkFingerprintSettings() {
        Logger.d("checkFingerPrintSettingAndEnrollMent");
        // Messages go to showFingerprintSetting. The check itself begins only when permission is
        // granted and at least one fingerprint is enrolled.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {
            view.showFingerprintSetting(feature,"Fingerprint authentication permission not enabled");
        } else {
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                Logger.d("hasEnrolledFingerprints");
                view.showFingerprintSetting(feature,"To test the fingerprint sensor, you need to add at least one fingerprint. Please go to Settings > Screen lock & fingerprint > Add fingerprint to add your fingerprint.");

            } else {
                startFingerprintCheck();
            }
        }
    }


    public void startFingerprintCheck() {
        Logger.d("startCheckingFingerPrint");

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                == PackageManager.PERMISSION_GRANTED) {
            // createKey runs first on every check, because initCipher looks up the key under the
            // same alias. If initCipher fails, nothing starts and no timeout is posted.
            createKey();
            if (initCipher()) {

                cryptoObject=null;

                // Below API level M no CryptoObject is made, and null is passed on to
                // authenticate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cryptoObject = new FingerprintManager.CryptoObject(cipher);
                }

                authCallback=null;
                authCallback= new FingerprintAuthCallback(context);
                authCallback.startAuthentication(fingerprintManager,cryptoObject);

                stopped=false;
                // Gives up when no fingerprint was read within the timeout
                timeoutRunnable=new Runnable() {
                    @Override
                    public void run() {

                        Logger.i("WOW","run:STOP ");
                        // If stop already ran, the timeout does nothing.
                        if(!stopped)
                        {
                            view.showFingerprintConfirmation(feature,"");
                            stop();
                        }
                    }
                };

                // Fires after 8000 ms unless stop removes it first.
                handler.postDelayed(timeoutRunnable, 8000);

            }
        } else {
            Logger.d("Permission Not Granted");
        }





    }

    @Override
    public void stop() {
        Logger.d("stopCheckingFingerPrint");
        // Cancelling the signal ends the pending authenticate call. Nulling the callback and
        // crypto object lets the next check start fresh.
        if(authCallback!=null)
        {
            authCallback.cancelAuthentication();
            authCallback=null;
            cryptoObject=null;
        }

          stopped=true;

        // Removing the runnable keeps a later timeout from showing the confirmation after the
        // check has ended.
        if(handler!=null&&timeoutRunnable!=null)
        {
            handler.removeCallbacks(timeoutRunnable);
        }


    }

    /**
     * Makes an AES key for CBC mode with PKCS7 padding under the alias FingerPrintKey, usable only
     * after user authentication, to match the cipher initCipher builds. A missing algorithm or
     * provider returns early without a key; other failures are only logged.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {

            e.printStackTrace();
        }

        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            return;
        }


        try {
            // load(null) readies the AndroidKeyStore, which needs no input stream or password.
            keyStore.load(null);
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder("FingerPrintKey",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            exc.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds an AES/CBC/PKCS7Padding cipher and initialises it for encryption with the stored key,
     * returning true only when that step succeeds. Any listed exception, including
     * KeyPermanentlyInvalidatedException, gives false, and startFingerprintCheck then skips
     * listening.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean initCipher() {
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            return false;
        }



        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("FingerPrintKey",
                    null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;


        } catch (KeyPermanentlyInvalidatedException e) {

        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {

        } catch (IllegalStateException e) {

        }
        return false;

    }

    /**
     * Called from both the success and failure callbacks, so the check passes once the sensor
     * reports any read. stop is skipped if it already ran, but onFingerprintPassed is still
     * called.
     */
    public void onAuthFinished()
    {
        if(view!=null)
        {
            if(!stopped) {
                stop();
            }
            view.onFingerprintPassed(feature);
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

        private Context context;
        public CancellationSignal cancellationSignal;


        public FingerprintAuthCallback(Context context) {
            this.context = context;

        }


        // Starts listening for a fingerprint
        public void startAuthentication(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
            // A fresh CancellationSignal is made for each call, because a cancelled signal cannot
            // be reused and cancelAuthentication needs the current one.
            cancellationSignal = null;
            cancellationSignal = new CancellationSignal();
            // Without the USE_FINGERPRINT permission nothing listens, and only the timeout can end
            // the check.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                    == PackageManager.PERMISSION_GRANTED) {

                fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);


            }
        }


        public void cancelAuthentication()
        {
            if(cancellationSignal!=null) {
                cancellationSignal.cancel();
                cancellationSignal=null;
            }
        }


        /**
         * Errors and help messages are only logged; they leave the check running until the
         * timeout.
         */
        @Override
        public void onAuthenticationError(int errMsgId,
                                          CharSequence errString) {

            Logger.d((Object) ("onAuthenticationError "+errString.toString()));

        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

            Logger.d("onAuthenticationHelp");

        }


        @Override
        public void onAuthenticationFailed() {

            Logger.d("onAuthenticationFailed");
            onAuthFinished();
        }

        @Override
        public void onAuthenticationSucceeded(
                FingerprintManager.AuthenticationResult result) {

            Logger.d("onAuthenticationSucceeded");
            onAuthFinished();
        }

    }

}
