/*
 * Declares a class check, supports, beside convert, which turns an object into another value.
 */
package unnamed;

public interface TypeConverter {
    boolean supports(Class<?> type);
    Object convert(Object obj);
}
