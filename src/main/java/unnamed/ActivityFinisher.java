/*
 * Runnable that finishes the holder's host activity when it runs.
 */
package unnamed;

class ActivityFinisher
  implements Runnable
{
  final ActivityHolder holder;
  
  ActivityFinisher(ActivityHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public void run()
  {
    this.holder.hostActivity.finish();
  }
}
