/*
 * Single-method callback that receives one String result.
 */
package unnamed;

public interface ResultCallback {
  void onResult(String result);
}
