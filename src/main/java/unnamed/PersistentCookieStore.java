/*
 * Cookie store that keeps cookies in memory per host and mirrors them to the okgo_cookie
 * SharedPreferences file. That file holds two kinds of entries. A host key holds a comma-joined
 * list of cookie keys, and a "cookie_" plus cookie key entry holds one encoded cookie. The
 * constructor rebuilds the memory map from these entries. Every public method is synchronized on
 * the instance. Expired cookies are removed when they are saved or loaded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lzy.okgo.cookie.SerializableCookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStorage {
    private static final String COOKIE_PREFIX = "cookie_";
    private static final String PREF_NAME = "okgo_cookie";
    private final SharedPreferences prefs;
    /**
     * Maps host to (name@domain key to cookie).
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookieMap;

    public PersistentCookieStore(Context context) {
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.cookieMap = new HashMap();
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
            // Null values and the cookie_ entries themselves are skipped, and every other entry is
            // read as a host list. A host entry "sid@d,uid@d" makes the loop read "cookie_sid@d"
            // and "cookie_uid@d".
            if (!(entry.getValue() == null || entry.getKey().startsWith(COOKIE_PREFIX))) {
                for (String name : TextUtils.split((String) entry.getValue(), ",")) {
                    String encodedCookie = this.prefs.getString(COOKIE_PREFIX + name, null);
                    // Keys whose entry is missing or fails to decode are skipped, and a host map
                    // is created only once one of its cookies decodes.
                    if (encodedCookie != null) {
                        Cookie decodedCookie = SerializableCookie.decodeCookie(encodedCookie);
                        if (decodedCookie != null) {
                            if (!this.cookieMap.containsKey(entry.getKey())) {
                                this.cookieMap.put(entry.getKey(), new ConcurrentHashMap());
                            }
                            this.cookieMap.get(entry.getKey()).put(name, decodedCookie);
                        }
                    }
                }
            }
        }
    }

    /**
     * Including the domain keeps same-named cookies from different domains apart within one host,
     * e.g. name sid with domain d gives "sid@d".
     */
    private String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    private static boolean isExpired(Cookie cookie) {
        // expiresAt is in epoch milliseconds and is compared with the current time.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized boolean removeCookies(HttpUrl url) {
        // An unknown host returns false without touching prefs; otherwise the whole host is
        // dropped from memory along with its cookie entries and host list.
        if (!this.cookieMap.containsKey(url.host())) {
            return false;
        }
        Set<String> set = this.cookieMap.remove(url.host()).keySet();
        SharedPreferences.Editor prefsWriter = this.prefs.edit();
        for (String name : set) {
            if (this.prefs.contains(COOKIE_PREFIX + name)) {
                prefsWriter.remove(COOKIE_PREFIX + name);
            }
        }
        prefsWriter.remove(url.host());
        prefsWriter.apply();
        return true;
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            saveCookie(url, cookie);
        }
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        // The host map is created even when the cookie turns out to be expired.
        if (!this.cookieMap.containsKey(url.host())) {
            this.cookieMap.put(url.host(), new ConcurrentHashMap());
        }
        // Saving an expired cookie deletes any stored copy with the same key instead of storing
        // it.
        if (isExpired(cookie)) {
            removeCookie(url, cookie);
        } else {
            storeCookie(url, cookie, cookieKey(cookie));
        }
    }

    private void storeCookie(HttpUrl url, Cookie cookie, String name) {
        this.cookieMap.get(url.host()).put(name, cookie);
        SharedPreferences.Editor prefsWriter = this.prefs.edit();
        // The host list is rewritten from the full current key set so the persisted list matches
        // memory.
        prefsWriter.putString(url.host(), TextUtils.join(",", this.cookieMap.get(url.host()).keySet()));
        prefsWriter.putString(COOKIE_PREFIX + name, SerializableCookie.encodeCookie(url.host(), cookie));
        // apply writes asynchronously, but the memory map is already updated, so reads see the
        // change at once.
        prefsWriter.apply();
    }

    @Override
    public synchronized boolean clearAll() {
        // Clearing the editor removes every entry in the preferences file, not only cookie
        // entries.
        this.cookieMap.clear();
        SharedPreferences.Editor prefsWriter = this.prefs.edit();
        prefsWriter.clear();
        prefsWriter.apply();
        return true;
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> ret = new ArrayList<>();
        if (this.cookieMap.containsKey(url.host())) {
            Collection<Cookie> itemCookies = this.cookieMap.get(url.host()).values();
            // Removing entries while iterating is allowed because ConcurrentHashMap iterators are
            // weakly consistent and do not throw ConcurrentModificationException.
            for (Cookie cookie : itemCookies) {
                if (isExpired(cookie)) {
                    removeCookie(url, cookie);
                } else {
                    ret.add(cookie);
                }
            }
        }
        return ret;
    }

    @Override
    public synchronized List<Cookie> getCookies(HttpUrl url) {
        // Unlike loadCookies, this returns expired cookies too and prunes nothing.
        List<Cookie> cookies = new ArrayList<>();
        Map<String, Cookie> listMap = this.cookieMap.get(url.host());
        if (listMap != null) {
            cookies.addAll(listMap.values());
        }
        return cookies;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        String name;
        // Returns false, leaving prefs unchanged, when either the host or the cookie key is
        // unknown.
        if (!this.cookieMap.containsKey(url.host())) {
            return false;
        }
        name = cookieKey(cookie);
        if (!this.cookieMap.get(url.host()).containsKey(name)) {
            return false;
        }
        this.cookieMap.get(url.host()).remove(name);
        SharedPreferences.Editor prefsWriter = this.prefs.edit();
        if (this.prefs.contains(COOKIE_PREFIX + name)) {
            prefsWriter.remove(COOKIE_PREFIX + name);
        }
        prefsWriter.putString(url.host(), TextUtils.join(",", this.cookieMap.get(url.host()).keySet()));
        prefsWriter.apply();
        return true;
    }

    @Override
    public synchronized List<Cookie> getAllCookies() {
        // Returns a fresh list over all hosts, including expired cookies.
        List<Cookie> cookies = new ArrayList<>();
        for (String key : this.cookieMap.keySet()) {
            cookies.addAll(this.cookieMap.get(key).values());
        }
        return cookies;
    }
}
