/*
 * Loads bitmaps off the main thread, serving cache hits at once and sharing one network request
 * among callers of the same cache key. get hands the work to a cached thread pool. requestImage
 * then checks the cache, joins a pending or batched holder, or sends a new request and records it
 * as pending. onResponse and onError move the holder from pendingRequests to batchedResponses and
 * post a delayed batch task, so start, cached and batch tasks all run on the main looper. Both
 * maps are keyed by the cache key from getCacheKey.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

   private final Handler mainHandler;
   /**
    * Holders whose request has finished, kept during the batch delay; requestImage still attaches
    * new containers to them.
    */
   final Map<String, RequestHolder> batchedResponses;
   private final ImageCache imageCache;
   /**
    * Holders whose request is still in flight, keyed by cache key.
    */
   private final Map<String, RequestHolder> pendingRequests;
   private final com.bytedance.sdk.adnet.core.r requestQueue;
   final ExecutorService threadPool = Executors.newCachedThreadPool();
   /**
    * Delay in milliseconds before a finished holder's batch task runs on the main looper.
    */
   private int batchDelayMs = 50;

   public ImageLoader(com.bytedance.sdk.adnet.core.r requestQueue, ImageCache imageCache) {
      pendingRequests = Collections.synchronizedMap(new HashMap<String, RequestHolder>());
      batchedResponses = Collections.synchronizedMap(new HashMap<String, RequestHolder>());
      mainHandler = new Handler(Looper.getMainLooper());
      this.requestQueue = requestQueue;
      // A null cache is replaced here, so the cache calls below never see null.
      if (imageCache == null) {
         imageCache = new DefaultImageCache();
      }

      this.imageCache = imageCache;
   }

   /**
    * Runs on a pool thread. The start notice is posted before the cache lookup, so on the main
    * looper it comes before a cached response. Synchronized so that callers of one uncached image
    * on different pool threads share one request.
    */
   final synchronized void requestImage(String requestUrlParam, ImageListener listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
      this.mainHandler.post(new StartNotifyTask(this, listener));
      String cacheKey = getCacheKey(requestUrlParam, maxWidth, maxHeight, scaleType);
      Bitmap cachedBitmap = this.imageCache.getBitmap(cacheKey);
      //缓存中已经有了, 直接调用监听器
      ImageContainer imageContainer;
      if (cachedBitmap != null) {
         imageContainer = new ImageContainer(cachedBitmap, requestUrlParam, null, null);
         this.mainHandler.post(new CachedResponseTask(this, listener, imageContainer));
      } else {
         //缓存中没有, 先创建缓存容器
         imageContainer = new ImageContainer(null, requestUrlParam, cacheKey, listener);
         //判断等待中的请求, 和已经发送出去的请求, 已有则将容器加入其中
         //如果没有则创建新的请求, 并存入等待队列
         RequestHolder existingRequest = this.pendingRequests.get(cacheKey);
         // A request that has finished but is still waiting in the batch also serves the new
         // container, so no second request is sent.
         if (existingRequest == null) {
            existingRequest = this.batchedResponses.get(cacheKey);
         }

         if (existingRequest != null) {
            existingRequest.addContainer(imageContainer);
         } else {
            Request<Bitmap> newRequest = this.makeRequest(requestUrlParam, maxWidth, maxHeight, scaleType, cacheKey);
            this.requestQueue.a(newRequest);
            this.pendingRequests.put(cacheKey, new RequestHolder(newRequest, imageContainer));
         }
      }

   }

   /**
    * Passes 0 for both size bounds.
    */
   public void get(String requestUrl, ImageListener listener) {
      get(requestUrl, listener, 0, 0);
   }

   /**
    * Defaults the scale type to CENTER_INSIDE, which also feeds into the cache key.
    */
   public void get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight) {
      get(requestUrl, listener, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE);
   }

   public void get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
      // Returns at once; the lookup and the request run later on a pool thread.
      this.threadPool.execute(new LoadImageTask(this, requestUrl, listener, maxWidth, maxHeight, scaleType));
   }

   protected Request<Bitmap> makeRequest(String requestUrl, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, String cacheKey) {
      // Decodes with RGB_565. The response listener receives the cache key, which is the same key
      // onResponse and onError use to find the holder.
      return new BitmapRequest(requestUrl, new ImageResponseListener(this, cacheKey), maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565);
   }

   protected void onResponse(String cacheKey, com.bytedance.sdk.adnet.core.s<Bitmap> response) {
      // The bitmap is cached even when no pending holder remains for the key.
      this.imageCache.putBitmap(cacheKey, response.a);
      // Moving the holder from pending to batched means later callers join it instead of sending
      // a new request.
      RequestHolder request = this.pendingRequests.remove(cacheKey);
      if (request != null) {
         request.bitmap = response.a;
         request.setResponse(response);
         this.addToBatch(cacheKey, request);
      }

   }

   /**
    * Puts the holder over any earlier one with the same key in batchedResponses, and each call
    * posts its own delayed task.
    */
   private void addToBatch(String cacheKey, RequestHolder request) {
      this.batchedResponses.put(cacheKey, request);
      this.mainHandler.postDelayed(new BatchResponseTask(this, cacheKey), this.batchDelayMs);
   }

   protected void onError(String cacheKey, com.bytedance.sdk.adnet.core.s<Bitmap> response) {
      RequestHolder request = this.pendingRequests.remove(cacheKey);
      if (request != null) {
         // response.c supplies the error object; the holder also keeps the whole response.
         request.setError(response.c);
         request.setResponse(response);
         this.addToBatch(cacheKey, request);
      }

   }

   /**
    * Uses the cache's key unless it is null or empty, and otherwise builds one from the sizes, the
    * scale type ordinal and the URL. For url a.png, 100 by 200, CENTER_INSIDE (ordinal 7), this
    * gives #W100#H200#S7a.png. The length plus 12 is only the builder's starting capacity.
    */
   private String getCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
      String cacheKey = this.imageCache.getCacheKey(url, maxWidth, maxHeight, scaleType);
      return !TextUtils.isEmpty(cacheKey) ? cacheKey : (new StringBuilder(url.length() + 12)).append("#W").append(maxWidth).
              append("#H").append(maxHeight).append("#S").append(scaleType.ordinal()).append(url).toString();
   }

   /**
    * Handed to listeners. A cache hit carries its bitmap but no cache key or listener, while a
    * miss carries the key and listener and no bitmap yet.
    */
   public class ImageContainer {
      Bitmap bitmap;
      private final String requestUrl;
      private final String cacheKey;
      final ImageListener listener;

      public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey, ImageLoader.ImageListener listener) {
         this.bitmap = bitmap;
         this.requestUrl = requestUrl;
         this.cacheKey = cacheKey;
         this.listener = listener;
      }

      public Bitmap getBitmap() {
         return this.bitmap;
      }
   }

   /**
    * Ties one request to every container waiting on its cache key, plus the decoded bitmap or the
    * error once it finishes.
    */
   static class RequestHolder {
      private com.bytedance.sdk.adnet.core.s<Bitmap> response;
      Bitmap bitmap;

      private VAdError error;
      /**
       * Synchronized because requestImage adds containers from pool threads.
       */
      final List<ImageContainer> containers = Collections.synchronizedList(new ArrayList<ImageContainer>());
      private final Request<?> request;

      public RequestHolder(Request<?> request, ImageContainer container) {
         this.request = request;
         this.containers.add(container);
      }

      public com.bytedance.sdk.adnet.core.s<Bitmap> getResponse() {
         return this.response;
      }

      public void setError(VAdError error) {
         this.error = error;
      }

      public VAdError getError() {
         return this.error;
      }

      public void setResponse(com.bytedance.sdk.adnet.core.s<Bitmap> response) {
         this.response = response;
      }

      public void addContainer(ImageLoader.ImageContainer container) {
         this.containers.add(container);
      }
   }

   public interface ImageListener extends com.bytedance.sdk.adnet.core.s.a<Bitmap> {
      void onStart();

      void onResponse(ImageLoader.ImageContainer container, boolean isCached);

      void onError();
   }

   /**
    * Pluggable cache; getCacheKey may return null or empty to fall back to the loader's own key
    * format.
    */
   public interface ImageCache {
      Bitmap getBitmap(String key);

      String getCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType);

      void putBitmap(String key, Bitmap bitmap);
   }
}
