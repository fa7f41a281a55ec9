/*
 * Holds the parsed ad list from the server; callers read only the list.
 */
package com.auto.cleaner.boost.datalayers.model;

import java.util.List;

/**
 * Answer of GET /app/getAds (Gson model, fields named as the JSON keys).
 */
public class AdDataResponse {

    private boolean status;
    private List<AdsOfThisCategory> data;

    public List<AdsOfThisCategory> getData() {
        return data;
    }
}
