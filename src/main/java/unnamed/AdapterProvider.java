/*
 * Produces a ClassAdapter for the given method return class.
 */
package unnamed;

public interface AdapterProvider {
    ClassAdapter createAdapter(Class<?> methodReturn);
}
