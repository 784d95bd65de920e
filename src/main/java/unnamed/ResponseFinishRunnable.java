/*
 * Delivers a successful response to the owner's callback, then calls onFinish on it, in that
 * order.
 */
package unnamed;

class ResponseFinishRunnable
  implements Runnable
{
  final RequestTask owner;
  final com.lzy.okgo.model.Response response;
  
  ResponseFinishRunnable(RequestTask owner, com.lzy.okgo.model.Response response)
  {
    this.owner = owner;
    this.response = response;
  }
  
  @Override
  public void run()
  {
    this.owner.callback.onSuccessResponse(this.response);
    this.owner.callback.onFinish();
  }
}
