// Holder under the shrunk name of lifecycle's LifecycleOwner (androidx.lifecycle.s): the camera
// and scanner fragments that name it are bound to their own lifecycle.
package androidx.lifecycle;

public interface s_2 extends LifecycleOwner {
}
