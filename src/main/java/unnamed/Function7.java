package unnamed;

/**
 * A functional interface that receives seven values and returns a value.
 *
 * @param <T1> the first value type to convert from
 * @param <T2> the second value type to convert from
 * @param <T3> the third value type to convert from
 * @param <T4> the fourth value type to convert from
 * @param <T5> the fifth value type to convert from
 * @param <T6> the sixth value type to convert from
 * @param <T7> the seventh value type to convert from
 * @param <R> the output value type
 */
public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> {

    /**
     * Applies this function to the given values and returns a value.
     * @param t1 the first value
     * @param t2 the second value
     * @param t3 the third value
     * @param t4 the fourth value
     * @param t5 the fifth value
     * @param t6 the sixth value
     * @param t7 the seventh value
     * @return the returned value
     * @throws Exception on error
     */
    @io.reactivex.annotations.NonNull
    R apply(@io.reactivex.annotations.NonNull T1 t1, @io.reactivex.annotations.NonNull T2 t2,
            @io.reactivex.annotations.NonNull T3 t3, @io.reactivex.annotations.NonNull T4 t4,
            @io.reactivex.annotations.NonNull T5 t5, @io.reactivex.annotations.NonNull T6 t6,
            @io.reactivex.annotations.NonNull T7 t7) throws Exception;
}
