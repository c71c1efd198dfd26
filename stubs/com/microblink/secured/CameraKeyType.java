// Stand-in for Microblink's camera-key value type: the class of a vendor camera key's value.
package com.microblink.secured;

class CameraKeyType {
    private final Class<?> type;

    CameraKeyType(Class<?> type) {
        this.type = type;
    }

    Class<?> getType() {
        return type;
    }

    static class CameraKeyTypeBuilder extends CameraKeyType {
        CameraKeyTypeBuilder(Class<?> type) {
            super(type);
        }
    }
}
