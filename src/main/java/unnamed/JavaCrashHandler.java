/*
 * Crash handler for Java crashes. The short constructor fixes the crash type to JAVA. assemble
 * adds app fields, common params and a header to the body that CrashHandler built.
 */
package unnamed;

import android.content.Context;

class JavaCrashHandler
  extends CrashHandler
{
  JavaCrashHandler(Context context, LogCollector commonParams, ExtraCollector extraCollector)
  {
    this(com.bytedance.tea.crash.c.JAVA, context, commonParams, extraCollector);
  }

  /**
   * The crash type given here is the one attachUniqueKey uses later in assemble.
   */
  JavaCrashHandler(com.bytedance.tea.crash.c crashType, Context context, LogCollector commonParams, ExtraCollector extraCollector)
  {
    super(crashType, context, commonParams, extraCollector);
  }
  
  /**
   * Order matters: the base fields are filled first, then the header is built and set, and the
   * unique key is attached last from that header and crash type.
   */
  @Override
  public CrashBody assemble(CrashBody body)
  {
    body = super.assemble(body);
    // Each report is marked with a count of one app and a fixed magic tag.
    body.put("app_count", 1);
    body.put("magic_tag", "ss_app_log");
    // Common params go on the body itself before the header exists; the header gets its own extra
    // info below.
    addCommonParams(body);
    CrashHeader header = CrashHeader.create(context);
    header.addParams(com.bytedance.tea.crash.h.a().a());
    header.addParams(com.bytedance.tea.crash.h.c().a());
    header.addExtraInfo(commonParams.getExtraInfo());
    body.setHeader(header);
    CrashReportUtils.attachUniqueKey(body, header, crashType);
    return body;
  }
}
