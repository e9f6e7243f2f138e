// Stand-in for Google Mobile Ads' AdRequest and its Builder: no ad network here, so a request
// is never sent anywhere; it only carries the no-fill code every load reports.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
