/*
 * A contract for cookie stores. Saving, loading and removing act on one url, while getAllCookies
 * and clearAll cover every stored cookie, and the removals return a boolean result.
 */
package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Where cookies are kept between requests, by the host of the url.
 */
public interface CookieStorage {
    void saveCookies(HttpUrl url, List<Cookie> cookies);

    void saveCookie(HttpUrl url, Cookie cookie);

    List<Cookie> loadCookies(HttpUrl url);

    List<Cookie> getCookies(HttpUrl url);

    List<Cookie> getAllCookies();

    boolean removeCookie(HttpUrl url, Cookie cookie);

    boolean removeCookies(HttpUrl url);

    boolean clearAll();
}
