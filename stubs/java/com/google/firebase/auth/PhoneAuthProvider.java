package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase's phone verification, which no registry serves. A number in +<digits> form
 * gets a fresh random 6-digit code: onCodeSent, then onVerificationCompleted with that code, as a
 * phone that reads the SMS by itself would. Any other number fails. Callbacks come on the main
 * thread after the call returns, as the service's do.
 */
public class PhoneAuthProvider {

    /**
     * What happens to the SMS: the phone READs it by itself, its user TYPEs it in (from sentCode;
     * only onCodeSent comes), or it FAILs to be sent. Only a test sets other than READ.
     */
    public enum Sms { READ, TYPE, FAIL }

    public static Sms sms = Sms.READ;

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> numbers = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit,
                                  Activity activity, final OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (sms == Sms.FAIL || phoneNumber == null || !phoneNumber.matches("\\+[0-9]{6,15}")) {
            final FirebaseException error = sms == Sms.FAIL
                    ? new FirebaseNetworkException("The SMS could not be sent")
                    : new FirebaseAuthInvalidCredentialsException(
                            "ERROR_INVALID_PHONE_NUMBER", "The phone number is malformed: " + phoneNumber);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(error);
                }
            });
            return;
        }
        final String code = String.format("%06d", random.nextInt(1000000));
        final String verificationId = UUID.randomUUID().toString();
        sentCodes.put(phoneNumber, code);
        numbers.put(verificationId, phoneNumber);
        final boolean read = sms == Sms.READ;
        main.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
                if (read) {
                    callbacks.onVerificationCompleted(new PhoneAuthCredential(phoneNumber, code));
                }
            }
        });
    }

    /** The credential for the code a user typed in, after onCodeSent gave the verification id. */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(INSTANCE.numbers.get(verificationId), smsCode);
    }

    /** The code last sent to the number, as its user reads it off the SMS. */
    public String sentCode(String phoneNumber) {
        return sentCodes.get(phoneNumber);
    }

    boolean isSentCode(PhoneAuthCredential credential) {
        String code = sentCodes.get(credential.getPhoneNumber());
        return code != null && code.equals(credential.getSmsCode());
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
