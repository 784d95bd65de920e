/*
 * Upload step run by a retry-delay strategy. It saves a fresh event batch once per send interval,
 * then sends each pending log pack and records which succeeded or failed. getNextTime schedules
 * the next run from the last fully successful run.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

class PeriodicUploader
  extends RetryDelayStrategy
{
  /**
   * Static, so one array is shared by every instance and rewritten by each getNextTime call.
   */
  private static final long[] intervals = {60000L};
  private long lastRunTime;
  private long lastSendTime;
  private final LogStorage storage;
  private final UploadConfig config;
  private final JsonUtil dataProvider;
  
  PeriodicUploader(Context context, LogStorage storage, UploadConfig config, JsonUtil dataProvider)
  {
    super(context);
    this.storage = storage;
    this.config = config;
    this.dataProvider = dataProvider;
  }
  
  @Override
  long getNextTime()
  {
    long interval = this.config.getSendInterval();
    // the configured interval is only used when it lies within (0, 60s]
    if ((interval > 60000L) || (interval <= 0L)) {
      interval = 60000L;
    }
    intervals[0] = interval;
    return this.lastRunTime + interval;
  }
  
  @Override
  long[] getRetryIntervals()
  {
    return intervals;
  }
  
  @Override
  public boolean performRequest()
  {
    // Uses the raw configured interval, not the clamped one. lastSendTime starts at 0, so the
    // first call normally builds a batch.
    if (System.currentTimeMillis() > this.lastSendTime + this.config.getSendInterval())
    {
      JSONObject batch = this.dataProvider.buildEventJson();
      HeaderProvider provider = LogEngine.getHeaderProvider();
      if (provider != null && batch != null)
      {
        LogHeader header = provider.getHeader();
        if (header != null)
        {
          this.storage.saveEvent(batch, header, provider.getExtra());
          // Updated only when the batch was actually saved.
          this.lastSendTime = System.currentTimeMillis();
        }
      }
    }
    // Pending packs are read before the current and history logs are packed, so the packs made
    // below wait for the next run.
    ArrayList packList = this.storage.getPendingPacks();
    ArrayList sendList = new ArrayList(packList.size());
    ArrayList failedList = new ArrayList(packList.size());
    
    this.storage.packCurrentLogs(this.context, this.dataProvider.getAppConfig());
    this.storage.packHistoryLogs(this.context);
    String[] sendUrls = UploadUrls.getSendUrls(this.context, this.dataProvider.getAppConfig());
    
    Iterator iterator = packList.iterator();
    while (iterator.hasNext())
    {
      LogPack pack = (LogPack)iterator.next();
      int status = LogSender.send(sendUrls, pack.data, this.config);
      if (status == HttpURLConnection.HTTP_OK)
      {
        sendList.add(pack);
      }
      else
      {
        pack.failCode = status;
        failedList.add(pack);
      }
    }
    // Storage is updated only when there was at least one pack.
    if ((sendList.size() > 0) || (failedList.size() > 0)) {
      this.storage.updatePacks(sendList, failedList);
    }
    com.bytedance.embedapplog.util.h.d(getTag() + sendList.size() + " " + packList.size(), null);
    // Returns true only if every pack got HTTP 200; an empty list also counts as success and moves
    // lastRunTime.
    if (sendList.size() == packList.size())
    {
      this.lastRunTime = System.currentTimeMillis();
      return true;
    }
    return false;
  }
  
  @Override
  boolean canRun()
  {
    return true;
  }
  
  @Override
  String getTag()
  {
    return "s";
  }
}
