/*
 * Runs one in-process AppServer for the whole test JVM and points each test's app at it. connect
 * starts the server lazily and writes its base URL into Hawk, login creates a user there and
 * stores that user's uid, and newPhone hands out numbers from one shared counter. The Hawk write
 * and the uid store both need the test's Application, so these calls belong inside a Robolectric
 * test. waitFor drives the main looper while server answers arrive on other threads, and
 * forgetFileProviderRoots clears a static FileProvider cache between tests.
 */
package com.garrilix.location;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garrilix.utils.UidManager;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.AppServer;
import unnamed.ApiHosts;

/**
 * The replacement server for tests and the start command: started once per JVM, and the app is
 * pointed at it through the Hawk setting under ApiHosts.hostConfigKey (call after the Application's
 * onCreate, i.e. inside a Robolectric test).
 */
public final class TestServer {
    private static AppServer server;
    /**
     * Shared by all tests in the JVM. incrementAndGet runs before the first number is built, so
     * the first number ends in 1001, not 1000.
     */
    private static final AtomicInteger phones = new AtomicInteger(1000);

    private TestServer() {
    }

    /**
     * Synchronized so two callers never start two servers. The Hawk write runs on every call, not
     * only after a start, because each Robolectric test gets its own application storage and would
     * otherwise lack the address.
     */
    public static synchronized AppServer connect() {
        if (server == null) {
            server = new AppServer();
            try {
                server.start();
            } catch (IOException e) {
                // Wrapped as an unchecked exception so test methods and setUp need no throws
                // clause for it.
                throw new IllegalStateException(e);
            }
        }
        Hawk.put(ApiHosts.hostConfigKey, server.baseUrl());
        return server;
    }

    /** A phone number no other test has used in this JVM. */
    public static String newPhone() {
        // The first call gives "13800001001": seven fixed digits plus the counter's four. Numbers
        // stay eleven digits long until the counter passes 9999.
        return "1380000" + phones.incrementAndGet();
    }

    /** Creates a user at the server and stores its uid as the logged-in user; returns the uid. */
    public static String login(String phone, String name) {
        String uid = connect().createUser(phone, name);
        // Stored after the server has created the user, so screens opened later send this uid in
        // their requests.
        UidManager.getInstance().saveUid(uid);
        return uid;
    }

    /**
     * FileProvider keeps the roots it read in a static cache, but every Robolectric test has its own
     * data folders: forget the roots of earlier tests before a test shares a file through it.
     */
    public static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            // sCache is private; setAccessible is what lets get(null) read this static field.
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once, rather than leaving roots from an
            // earlier test in place.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before anything else, so a condition that already holds returns
        // without idling the looper or sleeping.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // Runs every task posted to the main looper, which is where answers from request
            // threads are delivered. The 10 ms sleep then gives those threads time to post more
            // work.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
