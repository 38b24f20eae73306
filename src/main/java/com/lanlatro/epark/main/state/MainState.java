package com.lanlatro.epark.main.state;

/**
 * Process-wide state of the main screen.
 */
public final class MainState {

    /**
     * Whether the app's main part is running; cleared when the user leaves the app.
     */
    public static boolean active;

    /**
     * Whether a payment the user started is waiting for the login to finish.
     */
    public static boolean isAppirativePay;

    /**
     * What the user asked for before being sent to log in (run or dropped once the login ends); null when none.
     */
    public static Runnable pendingAction;

    private MainState() {
    }
}
