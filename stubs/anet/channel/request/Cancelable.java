// Stand-in for Alibaba's network library (anet.channel.request.Cancelable): something that can be
// cancelled.
package anet.channel.request;

public interface Cancelable {
    void cancel();
}
