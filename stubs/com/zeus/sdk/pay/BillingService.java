// Stand-in for the billing service of purchases and the VIP subscription. It answers unpaid for
// every product and knows no subscription; only a test's own call marks a product paid or gives a
// subscription an expiry.
package com.zeus.sdk.pay;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BillingService {

    private static final Set<String> sPaid = new HashSet<>();
    private static final Map<String, Long> sExpiries = new HashMap<>();

    /** True when the product is paid. */
    public static boolean purchase(String productId) {
        return sPaid.contains(productId);
    }

    /** Expiry time in milliseconds of each subscription the player holds, by product id. */
    public static Map<String, Long> getSubscriptions() {
        return sExpiries;
    }

    public static void setPaid(String productId) {
        sPaid.add(productId);
    }

    public static void setSubscription(String productId, long expiry) {
        sExpiries.put(productId, expiry);
    }
}
