/*
 * Gson sets status from the JSON; the class has no getter.
 */
package com.auto.cleaner.boost.datalayers.model;

/**
 * Answer of POST consent/policy-button (Gson model): whether the server stored the choice.
 */
public class ConsentResponse {

    private boolean status;
}
