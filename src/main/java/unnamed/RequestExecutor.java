/*
 * Contract for turning an ApiRequest into an ApiResponse and for checking a raw server response
 * string.
 */
package unnamed;

import org.json.JSONException;

public interface RequestExecutor {

    /**
     * webApi统一执行请求的handle
     */
    ApiResponse execute(ApiRequest request) throws InterruptedException;

    /**
     * 根据服务器返回数据判断是否合法
     */
    boolean isValid(String response) throws JSONException;
}
