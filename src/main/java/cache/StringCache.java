package cache;

/** Shared strings for the JSON reader; the readers are built without one. */
public interface StringCache {
}
