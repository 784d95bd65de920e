package unnamed;

/**
 * @描述 转换
 */
public interface Transformer<T, R> {
    /**
     * 转换
     *
     * @param flowable 输入形式
     * @param pipeline 管道对象
     * @return 返回转换后的形式
     */
    R transform(Flow<T> flowable, Pipeline pipeline);

}
