/*
 * Carries one mutable integer status; HomeMapFragment's subscriber treats 1 to 5 as known values.
 */
package unnamed;

/**
 * 通知状态Event
 *
 */

public class UMessageEvent {

  private int status;

  public UMessageEvent(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
