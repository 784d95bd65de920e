/*
 * Finds a public method by name through reflection and calls it with no receiver, returning its
 * result.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Calls a static method found by class name, method name and arguments (the first overload that
 * takes them); null when there is none or it fails.
 */
public class ReflectUtils {

    public static Object invoke(String className, String methodName, Object[] args) {
        try {
            for (Method method : Class.forName(className).getMethods()) {
                // Candidates are matched by name and argument count only; for example, two
                // one-argument methods named m are both tried, in the order getMethods returns
                // them.
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    try {
                        // With a null receiver, only a static method can run; an instance method
                        // throws NullPointerException, which ends the search in the outer catch.
                        return method.invoke(null, args);
                    } catch (IllegalArgumentException otherOverload) {
                        // argument types differ: try the next overload
                    }
                }
            }
        } catch (Exception e) {
            // A missing class, a null args array or a target that throws all end here: the error
            // is reported and null is returned.
            ErrorReporter.report(e);
        }
        return null;
    }
}
