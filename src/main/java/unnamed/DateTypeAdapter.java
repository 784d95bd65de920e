/*
 * Converts Date values to epoch-millisecond Long values and back, and claims Date and any subclass
 * of it.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateTypeAdapter
  implements ValueAdapter, TypeConverter
{
  @Override
  public final Object convert(Object obj)
  {
    return Long.valueOf(((Date)obj).getTime());
  }

  @Override
  public final Object deserialize(Object obj, Type type)
  {
    // Expects the Long produced by convert; any other type throws ClassCastException.
    return new Date(((Long) obj).longValue());
  }

  @Override
  public final boolean supports(Class<?> clazz)
  {
    return Date.class.isAssignableFrom(clazz);
  }
}
