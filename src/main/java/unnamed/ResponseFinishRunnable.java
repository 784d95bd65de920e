package unnamed;

class ResponseFinishRunnable
  implements Runnable
{
  final ResponseDelivery owner;
  final com.lzy.okgo.model.c response;
  
  ResponseFinishRunnable(ResponseDelivery delivery, com.lzy.okgo.model.c response)
  {
    this.owner = delivery;
    this.response = response;
  }
  
  @Override
  public void run()
  {
    // The response is handled before onFinish, so the finish callback always follows the result.
    this.owner.callback.handleResponse(this.response);
    this.owner.callback.onFinish();
  }
}
