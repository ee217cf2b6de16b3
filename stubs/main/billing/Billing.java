/*
 * Stand-in for the payment service that the login screen pays through. It takes no money and
 * reaches no server: every payment answers unpaid, unless a test has called setPaidForTest(true).
 */
package billing;

public final class Billing {

    public interface Listener {
        void onPaid(String referenceCode);

        void onFailed(String message);
    }

    private static boolean paid;

    private Billing() {
    }

    /** For tests only: makes the following payments succeed or fail. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static void pay(String description, int amount, Listener listener) {
        if (paid) {
            listener.onPaid(Long.toString(System.currentTimeMillis()));
        } else {
            listener.onFailed("پرداخت انجام نشد");
        }
    }
}
