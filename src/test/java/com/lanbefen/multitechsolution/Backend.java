package com.lanbefen.multitechsolution;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lanbefen.multitechsolution.activity.LoginActivity;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import backend.StandInServer;

/**
 * Starts the backend stand-in (stubs/server) once per classloader, i.e. once per Robolectric sandbox, and points the
 * app at it with settings only: both Retrofit base URLs, the module's registration URL and domain, and an HTTP proxy
 * for the fixed http://payments.example URL (loopback stays direct through the default http.nonProxyHosts).
 */
public final class Backend {
    private static StandInServer server;

    private Backend() {
    }

    /** The running stand-in. Every call points the app (and the proxy settings) at this sandbox's server again. */
    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                server = new StandInServer().start();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        String host = "127.0.0.1:" + server.port();
        com.lanbefen.multitechsolution.retrofit.RetrofitClient.BASE_URL = "http://" + host + "/api/";
        com.beltabex.retrofit.RetrofitClient.BASE_URL = "http://" + host + "/api/";
        com.beltabex.extra.Constant.registerremitter = "http://" + host + "/registrationRemitterAndroid";
        com.beltabex.extra.Constant.domain = host;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it); fails after 10 s. */
    public static void await(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Signs the demo user in through the login screen, as a user does; returns the login screen that started main. */
    public static LoginActivity signIn() {
        return signIn(StandInServer.DEMO_MOBILE, StandInServer.DEMO_PASSWORD);
    }

    public static LoginActivity signIn(String mobile, String password) {
        start();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editmobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.editpassword)).setText(password);
        login.findViewById(R.id.btnsignin).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }
}
