/*
 * Maps a fraction linearly between startValue and endValue. For example, start 2, end 10 and
 * factor 0.25 give 2 + 8 × 0.25 = 4.
 */
package unnamed;

public class StartEndInterpolator extends BaseInterpolator {

    //插值开始时的值
    private float startValue = 0;
    //插值结束时的值
    private float endValue = 1;

    public StartEndInterpolator(float startValue, float endValue,
                                float start, float end, float duration) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    //根据百分比获取插值
    @Override
    protected void applyStartEndValue(float factor, FloatOutput output) {
        output.value = startValue + (endValue - startValue) * factor;
    }
}
