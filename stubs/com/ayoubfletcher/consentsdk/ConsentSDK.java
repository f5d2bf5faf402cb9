// Stand-in for the ad consent library, which is not rebuilt here: it asks for no consent.
package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String url) {
            return this;
        }

        public Builder addPublisherId(String id) {
            return this;
        }

        /**
         * This stub ignores every builder setting, whereas the library keeps them to ask for
         * consent.
         */
        public ConsentSDK build() {
            return new ConsentSDK();
        }
    }
}
