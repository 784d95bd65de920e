/*
 * Implementations receive the stored object and the target Type, generic parameters included.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * Rebuilds a value of the given type from its stored form.
 */
public interface ValueAdapter {
    Object deserialize(Object stored, Type type);
}
