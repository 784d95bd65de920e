package unnamed;

/**
 * Finishes the held activity when the runnable is run.
 */
class ActivityFinisher
  implements Runnable
{
  final ActivityHolder activity;
  
  ActivityFinisher(ActivityHolder holder)
  {
    this.activity = holder;
  }
  
  @Override
  public void run()
  {
    this.activity.hostActivity.finish();
  }
}
