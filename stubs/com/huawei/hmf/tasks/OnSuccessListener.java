// Stand-in for Huawei's OnSuccessListener (result callback of a Task).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
