/*
 * Carries the privacy policy HTML that Gson reads from the server's JSON answer.
 */
package com.auto.cleaner.boost.datalayers.model;

/**
 * Answer of GET /consent/privacy-policy (Gson model): the policy text, in HTML.
 */
public class Consent {

    private String privacyPolicy;

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }
}
