package com.elvatra.yanyu.http;

/**
 * Simplified callback, where onSuccess carries the result and onFinished always follows.
 */
public interface XCallback<T> {

    /**
     * 成功回调
     *
     * @param data
     */
    void onSuccess(T data);

    /**
     * 完成
     */
    void onFinished();
}
