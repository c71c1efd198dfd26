package app.options;

/** Options of the JSON writer; the writers are built without any. */
public interface WriterOptions {
}
