package com.google.firebase.auth;

/**
 * Stand-in for Firebase's phone credential (see FirebaseAuth): the number and the code sent to it.
 */
public class PhoneAuthCredential {

    private final String phoneNumber;
    private final String smsCode;

    PhoneAuthCredential(String phoneNumber, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
    }

    String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
